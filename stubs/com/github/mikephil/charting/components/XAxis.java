// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.XAxis (the chart's x
// axis); it keeps what the app sets, nothing is drawn.
package com.github.mikephil.charting.components;

public class XAxis {
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int labelsToSkip;
    private boolean drawGridLines = true;
    private float gridLineWidth = 1f;
    private int gridColor;

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setLabelsToSkip(int count) {
        this.labelsToSkip = count;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }
}
