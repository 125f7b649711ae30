/*
 * Draws a line chart from a list of ChartItem values and tracks one selected index. setData
 * replaces the list and selects its last point without notifying; selectPosition, also reached
 * from a tap, changes the selection and notifies the PositionListener. The same pointX spacing
 * places points, labels and tap targets, so a tap maps to the drawn point nearest to it
 * horizontally. The vertical scale is fitted to each list's own minimum and maximum.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through values at equal steps, each labelled below; one point is selected (the last
 * after setData) and a tap selects the nearest one, which is reported to the listener. With no
 * values it shows the empty text.
 */
public class SelectedLineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ChartItem> items = new ArrayList<>();
    private String emptyText = "";
    /**
     * Index into items, or -1 when the list is empty.
     */
    private int selected = -1;
    private PositionListener listener;

    public SelectedLineChart(Context context) {
        super(context);
    }

    public SelectedLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyText(String text) {
        emptyText = text;
        invalidate();
    }

    public void setData(List<ChartItem> items) {
        this.items = items;
        // An empty list gives -1, so no point is highlighted; the listener is not called here.
        selected = items.size() - 1;
        invalidate();
    }

    public void setOnSelectedPositionChanged(PositionListener listener) {
        this.listener = listener;
    }

    /** Selects a point, as a tap on it does. */
    public void selectPosition(int position) {
        // Out-of-range positions are ignored; an in-range one notifies the listener even when it
        // is already selected.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    private float pointX(int index) {
        float pad = getResources().getDisplayMetrics().density * 24;
        // Points sit between 24dp margins at equal steps; at width 1000px, density 2 and five
        // items, index 2 is at 48 + 904 * 2 / 4 = 500. One item is centred, which also avoids
        // dividing by zero.
        return items.size() == 1 ? getWidth() / 2f : pad + (getWidth() - 2 * pad) * index / (items.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger selects, and only horizontal distance counts.
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int nearest = 0;
            for (int i = 1; i < items.size(); i++) {
                // A strict comparison keeps the lower index when a tap falls exactly between two
                // points.
                if (Math.abs(pointX(i) - event.getX()) < Math.abs(pointX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            selectPosition(nearest);
        }
        // Always consuming the event, ACTION_DOWN included, is what makes the view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(density * 10);
        paint.setTextAlign(Paint.Align.CENTER);
        if (items.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            canvas.drawText(emptyText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Minimum and maximum give the vertical scale, so the lowest value lies on the bottom line
        // and the highest on the top line.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ChartItem item : items) {
            min = Math.min(min, item.value);
            max = Math.max(max, item.value);
        }
        float top = density * 16;
        // Leaves 24dp at the bottom for the labels and 16dp at the top for the selected dot's
        // radius.
        float bottom = getHeight() - density * 24;
        Path path = new Path();
        for (int i = 0; i < items.size(); i++) {
            // Equal values would divide by zero, so a flat series is drawn halfway between top and
            // bottom.
            float y = max == min ? (top + bottom) / 2 : bottom - (items.get(i).value - min) / (max - min) * (bottom - top);
            if (i == 0) {
                path.moveTo(pointX(i), y);
            } else {
                path.lineTo(pointX(i), y);
            }
            // Fill style is set for every point because the path stroke later changes the shared
            // paint.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? Color.rgb(255, 180, 0) : Color.LTGRAY);
            canvas.drawCircle(pointX(i), y, density * (i == selected ? 6 : 3), paint);
            paint.setColor(Color.GRAY);
            // A null label is drawn as an empty string.
            canvas.drawText(items.get(i).label == null ? "" : items.get(i).label, pointX(i), getHeight() - density * 6, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 2);
        paint.setColor(Color.rgb(255, 180, 0));
        // The line is drawn after the dots, so it lies over them.
        canvas.drawPath(path, paint);
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }

    /**
     * Fields are private but read directly by the enclosing chart.
     */
    public static class ChartItem {
        private float value;
        private String label;

        public void setValue(float value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
