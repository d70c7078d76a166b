// Stand-in for MPAndroidChart's Description (only on JitPack, not served here): the callers only remove it (setDescription(null)), so it holds nothing.
package com.github.mikephil.charting.components;

public class Description {
}
