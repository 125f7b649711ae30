/*
 * Draws expanding, fading circles behind its children while an animator runs. startRipple and
 * stopRipple create and drop that animator, and a non-null animator is also the rippling state
 * that onDraw checks. Each frame, the animated progress is stored and the view redrawn, so the
 * rings grow out from the centre.
 */
package com.oblevel.cocoband.widget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that draws rings spreading from its centre while rippling.
 */
public class RippleLayout extends FrameLayout {
    /**
     * Rings are spaced evenly through one cycle, a third of the way apart.
     */
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Latest animated value from 0 to 1, written by the animator and read by onDraw.
     */
    private float progress;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the rings would never appear.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public boolean isRippling() {
        return animator != null;
    }

    public void startRipple() {
        // Dropping any running animator first keeps just one animator driving progress.
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redraws even when nothing was running, so rings already on screen are erased.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here or it would keep invalidating a
        // detached view.
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Offsets wrap into 0 to 1; at progress 0.5 the rings sit at fractions 0.5, 0.833 and
            // 0.167 of maxRadius.
            float fraction = (progress + (float) i / RINGS) % 1f;
            // Rings fade as they grow: fraction 0.5 gives alpha 127, and 0.833 gives 42.
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
