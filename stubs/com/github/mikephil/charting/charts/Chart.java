// Stand-in for MPAndroidChart 3.0 (not served): what bar and line charts share. It draws, on the
// Canvas, the no-data text when there is nothing to show, otherwise the left axis's limit lines,
// the x axis line with its labels (written by the axis's formatter) and then the data. The value
// range is the data's, or the left axis's fixed minimum and maximum. It takes no touch input.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private final ComponentBase description = new ComponentBase();
    /**
     * The legend, description and right axis are only kept for their settings: onDraw never draws
     * them, unlike MPAndroidChart, which draws all three while they are enabled.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn; set before drawData. */
    protected final RectF content = new RectF();
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** The chart takes no touch input, so these three settings change nothing. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Value texts are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setData(T data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean drawValueTexts() {
        return data.getEntryCount() < maxVisibleValueCount;
    }

    /** Extra room on each side of the x range, in x units. */
    protected float xPadding() {
        return 0;
    }

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRange();
        float labelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 2 : 0;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + dp(8), getPaddingTop() + dp(8) + (bottom ? 0 : labelRoom),
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - dp(8) - (bottom ? labelRoom : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        // Only the left axis's limit lines are drawn, not its labels or grid lines, whereas
        // MPAndroidChart draws those too while the axis is enabled.
        if (axisLeft.isEnabled()) {
            for (LimitLine line : axisLeft.getLimitLines()) {
                drawLimitLine(canvas, line);
            }
        }
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, bottom);
        }
        drawData(canvas);
    }

    private void computeRange() {
        xMin = data.getXMin() - xPadding();
        xMax = data.getXMax() + xPadding();
        if (xMax == xMin) {
            xMin -= 1;
            xMax += 1;
        }
        Float fixedMin = axisLeft.getAxisMinimum();
        Float fixedMax = axisLeft.getAxisMaximum();
        yMin = fixedMin != null ? fixedMin : Math.min(0, data.getYMin());
        yMax = fixedMax != null ? fixedMax : data.getYMax() + (data.getYMax() - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    private void drawLimitLine(Canvas canvas, LimitLine line) {
        if (line.getLimit() < yMin || line.getLimit() > yMax) {
            return;
        }
        float y = toPixelY(line.getLimit());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(line.getLineColor());
        paint.setPathEffect(dash(line.getDash()));
        Path path = new Path();
        path.moveTo(content.left, y);
        path.lineTo(content.right, y);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(line.getTextColor());
        paint.setTextSize(dp(line.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(line.getLabel(), content.right, y - dp(2), paint);
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        float axisY = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(xAxis.getAxisLineColor());
            paint.setPathEffect(dash(xAxis.getAxisLineDash()));
            Path path = new Path();
            path.moveTo(content.left, axisY);
            path.lineTo(content.right, axisY);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
        }
        float[] values = xAxis.computeLabelValues(xMin, xMax);
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            for (float value : values) {
                canvas.drawLine(toPixelX(value), content.top, toPixelX(value), content.bottom, paint);
            }
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? axisY + dp(xAxis.getTextSize()) * 1.5f : axisY - dp(xAxis.getTextSize()) / 2;
        for (float value : values) {
            canvas.drawText(xAxis.getFormattedLabel(value), toPixelX(value), textY, paint);
        }
    }

    private DashPathEffect dash(float[] spec) {
        return spec == null ? null : new DashPathEffect(new float[] {dp(spec[0]), dp(spec[1])}, dp(spec[2]));
    }

    protected void drawValueText(Canvas canvas, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value), x, y, paint);
    }
}
