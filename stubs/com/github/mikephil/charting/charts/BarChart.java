// Stand-in for MPAndroidChart 3.0 (not served): a bar chart; each entry is a bar of the data's
// bar width centred on its x, rising from zero (or the bottom of the range) to its y.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No shadow is drawn behind the bars. */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Widens the x range by half a bar on each side, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float xPadding() {
        return fitBars ? data.getBarWidth() / 2 : 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        float base = toPixelY(Math.max(yMin, Math.min(0, yMax)));
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            for (BarEntry entry : set.getValues()) {
                float top = toPixelY(Math.min(entry.getY(), yMax));
                float left = Math.max(content.left, toPixelX(entry.getX() - half));
                float right = Math.min(content.right, toPixelX(entry.getX() + half));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (data.isDrawValues(set) && drawValueTexts()) {
                    float y = drawValueAboveBar ? top - dp(2) : top + dp(data.getValueTextSize()) + dp(2);
                    drawValueText(canvas, entry.getY(), (left + right) / 2, y);
                }
            }
        }
    }
}
