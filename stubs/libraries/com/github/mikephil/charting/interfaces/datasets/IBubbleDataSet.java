// Stand-in for MPAndroidChart's IBubbleDataSet (only on JitPack, not served here): what a BubbleChart reads from a series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IDataSet<BubbleEntry> {

    boolean isNormalizeSizeEnabled();
}
