// Stand-in for the small CircleProgressView library (not served): a ring whose highlighted arc
// shows a progress from 0 to 1, clockwise from the top, with a text in its middle.
package com.ivan.circleprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int circleColor = Color.LTGRAY;
    private int highLightLineColor = Color.BLUE;
    private float progress;
    private String middleText = "";

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setHighLightLineColor(int color) {
        highLightLineColor = color;
        invalidate();
    }

    /** Fraction of the ring to highlight; values outside 0..1 are clamped. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setMiddleText(String text) {
        middleText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getResources().getDisplayMetrics().density * 6;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        ring.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(highLightLineColor);
        canvas.drawArc(ring, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        canvas.drawText(middleText, getWidth() / 2f, getHeight() / 2f + size / 12, paint);
    }
}
