// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend (the chart's
// legend); it keeps what the app sets, nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
