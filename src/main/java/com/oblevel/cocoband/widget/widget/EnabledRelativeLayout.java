/*
 * A RelativeLayout whose setEnabled also reaches its direct children. ImageView children are faded
 * instead of being disabled, while every other child gets setEnabled; deeper descendants are left
 * to those children.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class EnabledRelativeLayout extends RelativeLayout {
    public EnabledRelativeLayout(Context context) {
        super(context);
    }

    public EnabledRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnabledRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                // Images only change alpha, to 0.4 when disabled, and their own enabled state is
                // left as it was.
                child.setAlpha(enabled ? 1.0f : 0.4f);
            } else {
                child.setEnabled(enabled);
            }
        }

        super.setEnabled(enabled);
    }
}
