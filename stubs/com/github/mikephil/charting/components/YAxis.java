// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.YAxis (a y axis of the
// chart); it keeps what the app sets. Whether the value range starts at zero also decides which
// line a touch lands on.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean startAtZero = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }
}
