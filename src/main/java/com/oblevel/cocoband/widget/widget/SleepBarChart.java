package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oblevel.cocoband.mvp.model.bean.SleepDayDateBean;
import com.oblevel.util.DateUtils;

/**
 * One night of sleep as a row of bars: each sleep item starts at its time point (minute of the
 * day) and lasts its duration (minutes); its status picks the colour and the height, so the
 * kinds of sleep stand apart. The first and last times are written below.
 */
public class SleepBarChart extends View {
    private static final int[] COLORS = {Color.rgb(80, 120, 200), Color.rgb(150, 130, 220), Color.rgb(255, 180, 0)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SleepDayDateBean bean;

    public SleepBarChart(Context context) {
        super(context);
    }

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSleepDataBean(SleepDayDateBean bean) {
        this.bean = bean;
        invalidate();
    }

    public void clearData() {
        bean = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] status = bean == null ? null : bean.getSleepStatusArray();
        int[] start = bean == null ? null : bean.getTimePointArray();
        int[] duration = bean == null ? null : bean.getDurationTimeArray();
        if (status == null || start == null || duration == null || status.length == 0) {
            return;
        }
        // The arrays may differ in length; only items present in all three are drawn.
        int count = Math.min(status.length, Math.min(start.length, duration.length));
        // Minutes from the first item; an item before the one ahead of it lies past midnight.
        int[] offsets = new int[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            offsets[i] = start[i] - start[0];
            // Adds whole days until the item is not before the previous one. Starts 1380 then 30
            // give offsets 0, then -1350 + 1440 = 90.
            while (i > 0 && offsets[i] < offsets[i - 1]) {
                offsets[i] += 1440;
            }
            // total is the furthest end of any item and sets the horizontal scale.
            total = Math.max(total, offsets[i] + duration[i]);
        }
        float textSize = getResources().getDisplayMetrics().density * 10;
        float bottom = getHeight() - textSize * 2;
        // A zero total gives zero scale rather than a division by zero.
        float scale = total == 0 ? 0 : getWidth() / (float) total;
        int maxStatus = 0;
        for (int i = 0; i < count; i++) {
            maxStatus = Math.max(maxStatus, status[i]);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            // Math.abs and the modulo keep any status inside the three colours.
            paint.setColor(COLORS[Math.abs(status[i]) % COLORS.length]);
            // A higher status draws a shorter bar. With statuses 0 to 2, the bars are full, two
            // thirds and one third of the height.
            float height = bottom * (maxStatus + 1 - status[i]) / (maxStatus + 1);
            canvas.drawRect(offsets[i] * scale, bottom - height, (offsets[i] + duration[i]) * scale, bottom, paint);
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(DateUtils.formatTime("HH:mm", start[0] % 1440), 0, getHeight() - textSize / 2, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The end time is wrapped back into a single day for display.
        canvas.drawText(DateUtils.formatTime("HH:mm", (start[0] + total) % 1440), getWidth(), getHeight() - textSize / 2, paint);
    }
}
