// Stand-in for MPAndroidChart 3.0 (not served): a line chart; each series is a line through its
// entries in x order (straight, or smoothed horizontally), optionally filled down to the bottom,
// with a circle (and hole) at each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float prevX = toPixelX(values.get(0).getX());
            float prevY = toPixelY(values.get(0).getY());
            line.moveTo(prevX, prevY);
            for (int j = 1; j < values.size(); j++) {
                float x = toPixelX(values.get(j).getX());
                float y = toPixelY(values.get(j).getY());
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = (prevX + x) / 2;
                    line.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes along the bottom edge of the content area; the library
                // instead asks the set's fill formatter for the y to fill down to.
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(toPixelX(values.get(0).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            for (Entry entry : values) {
                float x = toPixelX(entry.getX());
                float y = toPixelY(entry.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(set.getCircleHoleColor());
                        // The hole here is always half the circle radius, whereas the library
                        // takes it from the set's own hole radius, which this stub has no setter
                        // for.
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled() && drawValueTexts()) {
                    drawValueText(canvas, entry.getY(), x, y - dp(4));
                }
            }
        }
    }
}
