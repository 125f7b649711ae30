/*
 * Draws two horizontal bands, a gray one across the top third of the view and a lighter gray one
 * across the bottom third, leaving the middle third undrawn. onMeasure stores the given size,
 * which onDraw uses to place the bands.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oblevel.watchassistant.R;

public class CardTimeLineView extends View {
    private Paint paint;
    private RectF rect;
    private int width, height;

    public CardTimeLineView(Context context) {
        this(context, null);
    }

    public CardTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a height of 90 px, the top band covers 0 to 30 and the bottom band covers 60 to 90.
        rect.set(0, 0, width, height / 3.0F);
        paint.setColor(getResources().getColor(R.color.gray));
        canvas.drawRect(rect, paint);
        paint.setColor(getResources().getColor(R.color.gray_light));
        rect.set(0, height / 3.0F * 2.0F, width, height);
        canvas.drawRect(rect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the mode, so wrap_content gets the full
        // size the parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
