// Stand-in for MPAndroidChart's ValueFormatter (only on JitPack, not served here): turns axis and point values into label text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.##");

    /** By default the value with at most two decimals. */
    public String getFormattedValue(float value) {
        // MPAndroidChart's own default is String.valueOf(value), unrounded.
        return format.format(value);
    }
}
