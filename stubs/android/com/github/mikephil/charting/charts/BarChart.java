// Stand-in for MPAndroidChart's BarChart (not served here): a chart view usable from layout XML
// that draws each entry of its BarData as a bar from 0 to the entry's value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float xSpace() {
        return 0.5f;
    }

    @Override
    boolean fromZero() {
        return true;
    }

    @Override
    void drawDataSet(Canvas canvas, DataSet<?> set, Paint paint) {
        paint.setColor(set.getColor());
        for (Entry e : set.getEntries())
            canvas.drawRect(px(e.getX() - 0.4f), py(Math.max(e.getY(), 0f)), px(e.getX() + 0.4f), py(Math.min(e.getY(), 0f)), paint);
    }
}
