// Stand-in for MPAndroidChart's ValueFormatter (not served here): turns a chart value or an axis
// position into the text drawn for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
