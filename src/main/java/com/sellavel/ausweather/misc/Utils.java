package com.sellavel.ausweather.misc;

import android.content.res.Resources;

/**
 * Small helpers shared by views that size themselves in code.
 */
public class Utils {

    /**
     * Converts density-independent pixels to pixels with the system's display density.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
