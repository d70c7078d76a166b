// Stand-in for MPAndroidChart's BubbleDataSet (only on JitPack, not served here): the bubbles of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {
    private boolean normalizeSize = true;

    public BubbleDataSet(List<BubbleEntry> entries, String label) {
        super(entries, label);
    }

    /** When enabled, each bubble's area is its size relative to the largest size in the set. */
    public void setNormalizeSizeEnabled(boolean normalizeSize) {
        this.normalizeSize = normalizeSize;
    }

    @Override
    public boolean isNormalizeSizeEnabled() {
        return normalizeSize;
    }
}
