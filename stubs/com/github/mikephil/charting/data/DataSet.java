// Stand-in for MPAndroidChart 3.0 (not served): one series of entries, drawn in one colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    private List<T> values;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawValues = true;

    /**
     * The label is dropped here; MPAndroidChart keeps it.
     */
    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Highlighting follows touch, which the charts do not take, so this changes nothing. */
    public void setHighlightEnabled(boolean enabled) {
    }
}
