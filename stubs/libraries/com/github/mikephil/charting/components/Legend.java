// Stand-in for MPAndroidChart's Legend (only on JitPack, not served here): only its switch; these charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Stored only; nothing reads it.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
