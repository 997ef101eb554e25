// Stand-in for MPAndroidChart's LineDataSet (not served here): the points of one line of a
// LineChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
