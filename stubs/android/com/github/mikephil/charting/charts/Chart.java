// Stand-in for MPAndroidChart's chart base (not served here): a view that keeps the data it is
// given with its axes, description and legend, and draws it plainly: y labels on the enabled y
// axes, x labels from the x axis formatter, the data sets (drawn by the subclass), the values from
// the data's formatter and the data set labels as legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Draws only in onDraw and handles no touch, zoom, highlight or animation, unlike MPAndroidChart's
 * charts, which respond to touch and pinch zoom by default.
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    private static final DecimalFormat PLAIN = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));

    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    /**
     * Kept so callers can switch it off, but never drawn, unlike MPAndroidChart, which draws an
     * enabled description's text in the chart's corner.
     */
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;
    private D data;
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    /** Room left of the first and right of the last x value, in x units. */
    abstract float xSpace();

    /** Whether the y range always takes in 0 (bars grow from it). */
    abstract boolean fromZero();

    abstract void drawDataSet(Canvas canvas, DataSet<?> set, Paint paint);

    float px(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    float py(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    private static String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : PLAIN.format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, unlike MPAndroidChart, which writes a no-data message in
        // the view.
        if (data == null)
            return;
        boolean any = false;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                any = true;
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (!any)
            return;
        if (fromZero()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        if (yMax == yMin) {
            yMax += 1f;
            if (!fromZero())
                yMin -= 1f;
        }
        yMax += (yMax - yMin) * 0.1f;
        xMin -= xSpace();
        xMax += xSpace();
        if (xMax == xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }

        float text = 10 * density, pad = 8 * density;
        paint.setTextSize(text);
        float[] yTicks = new float[5];
        String[] yLabels = new String[5];
        float labelWidth = 0;
        // Always five ticks evenly spaced from yMin to yMax, whatever the axis settings, unlike
        // MPAndroidChart, which works out rounded tick intervals from the axis label count.
        for (int i = 0; i < 5; i++) {
            yTicks[i] = yMin + i * (yMax - yMin) / 4;
            yLabels[i] = PLAIN.format(yTicks[i]);
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]) + pad / 2);
        }
        plot.set(pad + (axisLeft.isEnabled() ? labelWidth : 0), pad + text,
                getWidth() - pad - (axisRight.isEnabled() ? labelWidth : 0),
                getHeight() - pad - (xAxis.isEnabled() ? text + pad / 2 : 0) - (legend.isEnabled() ? text + pad / 2 : 0));
        if (plot.width() <= 0 || plot.height() <= 0)
            return;

        drawYAxis(canvas, axisLeft, plot.left, Paint.Align.RIGHT, -pad / 4, yTicks, yLabels);
        drawYAxis(canvas, axisRight, plot.right, Paint.Align.LEFT, pad / 4, yTicks, yLabels);
        if (xAxis.isEnabled()) {
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            while ((xMax - xMin) / step > 12)
                step *= 2;
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            // "+ 0f" turns a -0 first tick (ceil of -0.5) into 0.
            for (float x = (float) Math.ceil(xMin / step) * step + 0f; x <= xMax; x += step) {
                if (xAxis.isDrawGridLinesEnabled())
                    canvas.drawLine(px(x), plot.top, px(x), plot.bottom, linePaint);
                canvas.drawText(format(xAxis.getValueFormatter(), x), px(x), plot.bottom + pad / 2 + text, paint);
            }
            if (xAxis.isDrawAxisLineEnabled())
                canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, linePaint);
        }

        float legendX = plot.left;
        for (DataSet<?> set : data.getDataSets()) {
            paint.setStyle(Paint.Style.FILL);
            drawDataSet(canvas, set, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getEntries())
                canvas.drawText(format(data.getValueFormatter(), e.getY()), px(e.getX()), py(e.getY()) - pad / 2, paint);
            if (legend.isEnabled() && set.getLabel() != null && !set.getLabel().isEmpty()) {
                paint.setTextSize(text);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(set.getColor());
                canvas.drawRect(legendX, getHeight() - pad - text, legendX + text, getHeight() - pad, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), legendX + text + pad / 2, getHeight() - pad, paint);
                legendX += text + pad + paint.measureText(set.getLabel()) + pad;
            }
        }
    }

    private void drawYAxis(Canvas canvas, AxisBase axis, float x, Paint.Align align, float offset,
                           float[] ticks, String[] labels) {
        if (!axis.isEnabled())
            return;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(align);
        for (int i = 0; i < ticks.length; i++) {
            if (axis.isDrawGridLinesEnabled())
                canvas.drawLine(plot.left, py(ticks[i]), plot.right, py(ticks[i]), linePaint);
            canvas.drawText(labels[i], x + offset, py(ticks[i]) + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled())
            canvas.drawLine(x, plot.top, x, plot.bottom, linePaint);
    }
}
