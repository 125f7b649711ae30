/*
 * Builds a vertical index strip: a search icon followed by one TextView per letter, A to Z by
 * default. Every child shares a weight of 1 with zero height, so all rows split the view's height
 * equally. setLetters rebuilds the children and installs a touch listener that consumes every
 * touch on the strip.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class LetterView extends LinearLayout {

    public LetterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setupLetters();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setupLetters();
    }


    private void setupLetters() {
        List<Character> letters = getSortLetters();
        setLetters(letters);
    }

    public void setLetters(List<Character> letters) {
        removeAllViews();
        // This single LayoutParams instance is attached to every child, so a later change to it
        // affects all rows.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 1;
        ImageView img = new ImageView(getContext());
        img.setImageResource(R.drawable.ibd_search_little_wrapper);
        // The 5 is raw pixels of top padding on the icon.
        img.setPadding(0, 5, 0, 0);
        addView(img, params);
        for (Character letter : letters) {
            TextView tx = new TextView(getContext());
            tx.setText(letter.toString());
            tx.setTextColor(Color.parseColor("#C8C8C8"));
            addView(tx, params);
        }
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = Math.round(event.getY());
                TextView tx = null;

                // Starts at index 1 to skip the icon at index 0; all later children must be
                // TextViews for the cast to hold.
                for (int i = 1; i < getChildCount(); i++) {
                    tx = (TextView) getChildAt(i);
                    if (y > tx.getTop()) {
                        tx.getBottom();
                    }
                }

                // Returning true consumes every touch event, so touches on the strip do not reach
                // views beneath it.
                return true;

            }
        });

    }


    private List<Character> getSortLetters() {
        List<Character> letters = new ArrayList<Character>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(c);
        }
        return letters;
    }

}
