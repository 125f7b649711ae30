/*
 * Draws a pulse-like trace that shifts one sample each step. startWave resets the phase and posts
 * tick, and tick repeats itself on the view's handler until the step count runs out, then calls
 * stopWave. onDraw samples BEAT across the width starting at the phase, so each phase increment
 * moves the trace one sample to the left. When not running, it draws a flat midline.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pulse trace that scrolls while a measurement runs: startWave moves it one beat-step every
 * stepMs until totalMs have passed (or stopWave), then it lies flat again.
 */
public class WaveView extends View {
    /** One beat's shape, as heights from -1 to 1 at equal steps. */
    private static final float[] BEAT = {0, 0, 0.1f, 0, -0.15f, 1, -0.6f, 0, 0.15f, 0.2f, 0, 0};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs on the view's message queue; it counts down stepsLeft and reposts itself until the
     * count reaches zero.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            phase++;
            invalidate();
            // With totalMs 3000 and stepMs 100, stepsLeft is 30, so tick runs 30 times before
            // stopping.
            if (--stepsLeft > 0) {
                postDelayed(this, stepMs);
            } else {
                stopWave();
            }
        }
    };
    private boolean running;
    private int phase;
    private int stepsLeft;
    private int stepMs;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWave(int totalMs, int stepMs) {
        // Removing a pending tick first keeps a restart from running two chains of ticks.
        removeCallbacks(tick);
        // Clamping to 1 keeps the division below from dividing by zero.
        this.stepMs = Math.max(1, stepMs);
        stepsLeft = totalMs / this.stepMs;
        running = true;
        phase = 0;
        invalidate();
        // When totalMs is shorter than one step, nothing is posted, and the trace stays drawn but
        // still until stopWave is called.
        if (stepsLeft > 0) {
            postDelayed(tick, this.stepMs);
        }
    }

    public void stopWave() {
        removeCallbacks(tick);
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(Color.rgb(255, 100, 100));
        if (!running) {
            canvas.drawLine(0, mid, getWidth(), mid, paint);
            return;
        }
        float step = getResources().getDisplayMetrics().density * 6;
        Path path = new Path();
        // Samples are 6dp apart, and the loop goes one past points so the path reaches the right
        // edge.
        int points = (int) (getWidth() / step) + 1;
        for (int i = 0; i <= points; i++) {
            // A height of 1 rises to 80% of the way from the midline to the top.
            float y = mid - BEAT[(i + phase) % BEAT.length] * mid * 0.8f;
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
