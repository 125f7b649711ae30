// Stand-in for MPAndroidChart 3.0 (not served): one point of a chart, x and y.
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * There is no setX here, unlike MPAndroidChart.
     */
    private final float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
