/*
 * Draws a vertical gauge: a gray column 156dp tall, a gradient fill from a marker height down to
 * the column's bottom, a triangular pointer at the marker, and evenly spaced strips over the
 * column. highY is the marker's y in pixels. setHigh sets it directly, while setData moves it up
 * by a fraction of its argument, and both then redraw. Sizes are converted from dp with the
 * application context.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oblevel.App;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.R;

public class HistogramView extends View {

    private Paint gradientPaint = new Paint();
    private Paint trackPaint = new Paint();
    private Paint arrowPaint = new Paint();
    private Paint barPaint = new Paint();
    private Path arrowPath = new Path();

    /**
     * Field initializers run after the View superclass constructor, so getResources is already
     * usable here.
     */
    private int[] gradientColors = {getResources().getColor(R.color.color_f24e22),
            getResources().getColor(R.color.color_ffc814), getResources().getColor(R.color.color_00b4ff),
            getResources().getColor(R.color.color_3cdca5)};

    private int barCount = 20;
    private int barMax = (int) CommonUtil.dipToPx(156, App.getContext()) + 10;
    private int arrowHeight = (int) CommonUtil.dipToPx(8, App.getContext());
    /**
     * The marker starts at the column's bottom edge, because the column spans y 10 to 10 + 156dp.
     */
    private int highY = (int) CommonUtil.dipToPx(156, App.getContext()) + 10;
    private int barLeft = (int) CommonUtil.dipToPx(10, App.getContext());
    private int barRight = (int) CommonUtil.dipToPx(30, App.getContext());


    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The paints are set up again, so the gradient shader is built from the custom colors.
     */
    public HistogramView(Context context, AttributeSet attrs, int barCount, int[] gradientColors) {
        this(context, attrs, 0);
        this.barCount = barCount;
        this.gradientColors = gradientColors;
        initPaints();
    }

    private void initPaints() {
        // The gradient runs diagonally from the origin to (bar width, barMax). It is built only
        // here, so a later barMax from setData does not change it.
        LinearGradient gradient = new LinearGradient(0, 0, barRight - barLeft, barMax, gradientColors, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);

        trackPaint.setColor(getResources().getColor(R.color.color_f5f5f5));
        trackPaint.setStyle(Paint.Style.FILL);

        arrowPaint.setColor(getResources().getColor(R.color.color_9f9f9f));
        arrowPaint.setStyle(Paint.Style.FILL);

        barPaint.setColor(getResources().getColor(R.color.color_c8c8c8));
        barPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each call lowers highY by barMax / 20, so the effect adds up over calls. For example, with
     * highY at 478 px, setData(200) leaves it at 468. Once it reaches 0 or less, it resets to the
     * bottom.
     */
    public void setData(int barMax) {
        this.barMax = barMax;
        highY -= barMax / 20;
        if (highY <= 0) {
            highY = (int) CommonUtil.dipToPx(156, App.getContext()) + 10;
        }
        invalidate();
    }

    /**
     * The value is an absolute y in pixels, and the column's top is at 10.
     */
    public void setHigh(int high) {
        highY = high;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int topY = 10;
        int bottomY = 18;
        int barHeight = (int) CommonUtil.dipToPx(156, App.getContext());
        canvas.drawRect(barLeft, topY, barRight, topY + barHeight, barPaint);
        // Only the part from the marker down to the bottom gets the gradient; above the marker,
        // the gray column stays visible.
        canvas.drawRect(barLeft, highY, barRight, topY + barHeight, gradientPaint);

        arrowPath.reset();
        // The triangle's base sits on the left edge, arrowHeight tall and centred on highY, and
        // its tip lies 7dp to the right.
        arrowPath.moveTo(0, highY - arrowHeight / 2);
        arrowPath.lineTo(CommonUtil.dipToPx(7, App.getContext()), highY);
        arrowPath.lineTo(0, highY + arrowHeight / 2);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);

        for (int i = 0; i < barCount; i++) {
            // Each strip is 8 px tall, from topY to bottomY, and is drawn in the track colour over
            // the column.
            canvas.drawRect(barLeft, topY, barRight, bottomY, trackPaint);
            if (barCount > 100 || barCount < 0) {
                barCount = 100;
            }
            // The step does not depend on barCount. With a 468 px column it is 478 / 20 = 23,
            // giving strips at 10, 33, 56, and so on.
            topY += (barHeight + 10) / 20;
            bottomY += (barHeight + 10) / 20;
        }
    }
}
