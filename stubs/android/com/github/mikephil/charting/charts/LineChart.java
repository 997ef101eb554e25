// Stand-in for MPAndroidChart's LineChart (not served here): a chart view usable from layout XML
// that draws each data set of its LineData as a polyline through its entries, with a dot on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float xSpace() {
        return 0f;
    }

    @Override
    boolean fromZero() {
        return false;
    }

    @Override
    void drawDataSet(Canvas canvas, DataSet<?> set, Paint paint) {
        paint.setColor(set.getColor());
        Path path = new Path();
        boolean first = true;
        for (Entry e : set.getEntries()) {
            if (first)
                path.moveTo(px(e.getX()), py(e.getY()));
            else
                path.lineTo(px(e.getX()), py(e.getY()));
            first = false;
            canvas.drawCircle(px(e.getX()), py(e.getY()), 3 * density, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawPath(path, paint);
    }
}
