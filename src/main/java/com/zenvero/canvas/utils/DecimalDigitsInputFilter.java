package com.zenvero.canvas.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits typing in an amount field to one decimal point with at most the given number of digits
 * after it. Only edits of existing text are judged, so text set as a whole (setText) passes.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        int dot = dest.toString().indexOf('.');
        if (dot < 0 || typed.isEmpty()) {
            return null;
        }
        if (typed.contains(".")) {
            return "";
        }
        if (dend <= dot) {
            return null;
        }
        int decimals = dest.length() - dot - 1 - (dend - dstart);
        return decimals + typed.length() > decimalDigits ? "" : null;
    }
}
