// Stand-in for MPAndroidChart 3.0 (not served): what the x and y axes share: the axis line, the
// labels (how many, how far apart, how written) and the grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected int axisLineColor = Color.GRAY;
    protected float[] axisLineDash;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float granularity;
    protected boolean centerAxisLabels;
    protected IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        axisLineDash = new float[] {lineLength, spaceLength, phase};
    }

    public float[] getAxisLineDash() {
        return axisLineDash;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force set, exactly count labels are spread evenly from the lowest to the highest value. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The label written for a value: the formatter's, or the value with at most one decimal. */
    public String getFormattedLabel(float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value, this);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /**
     * The values that get a label between min and max: labelCount of them spread evenly when
     * forced, else steps of (max - min) / (labelCount - 1) rounded up to the granularity and
     * starting at a multiple of the step; centred labels sit half a step further on.
     */
    public float[] computeLabelValues(float min, float max) {
        float range = max - min;
        if (range <= 0) {
            return new float[] {min};
        }
        if (forceLabels) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + range * i / (labelCount - 1);
            }
            return values;
        }
        float step = range / (labelCount - 1);
        if (granularity > 0) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        float first = (float) Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + step * i + (centerAxisLabels ? step / 2 : 0);
        }
        return values;
    }
}
