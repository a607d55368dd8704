// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.LineChart (a line chart
// view). It draws nothing: it keeps the data and settings the app gives it, answers the getters
// the app calls, and highlights values (from highlightTouch or a touch on the chart) telling the
// app's OnChartValueSelectedListener, as the chart does. Only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private LineData data;
    private Highlight highlighted;
    private OnChartValueSelectedListener selectionListener;

    private String description = "Description";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Works out how many x labels to step over between drawn ones. No labels are drawn here, so
     * there is no spacing to work out.
     */
    protected void calcModulus() {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * Space in pixels between the view's edges and the plotted area.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * New data clears any highlight.
     */
    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        calcModulus();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public String getXValue(int index) {
        if (data == null || index < 0 || index >= data.getXVals().size()) {
            return null;
        }
        return data.getXVals().get(index);
    }

    /**
     * Highlights the value the highlight points at and tells the listener about it; a null
     * highlight, or one that points at no value, clears the highlight and the listener hears
     * onNothingSelected.
     */
    public void highlightTouch(Highlight highlight) {
        Entry entry = null;
        if (highlight != null && data != null) {
            entry = data.getEntryForHighlight(highlight);
        }
        highlighted = entry != null ? highlight : null;
        invalidate();
        if (selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight.getDataSetIndex(), highlight);
            }
        }
    }

    /**
     * Nothing is drawn, so there is nothing to animate.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * A tap (or, with dragging on, a drag) highlights the x index under the finger, on the line
     * nearest to it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            Highlight highlight = highlightAt(event.getX(), event.getY());
            if (highlight != null) {
                highlightTouch(highlight);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    private Highlight highlightAt(float x, float y) {
        int count = data.getXVals().size();
        if (count == 0 || data.getDataSets().isEmpty()) {
            return null;
        }
        float width = getWidth() - offsetLeft - offsetRight;
        int xIndex = 0;
        if (count > 1 && width > 0) {
            xIndex = Math.round((x - offsetLeft) / width * (count - 1));
            xIndex = Math.max(0, Math.min(count - 1, xIndex));
        }
        // The value range the lines are plotted over, from the lowest value (or zero) to the
        // highest.
        float min = axisLeft.isStartAtZeroEnabled() ? 0f : Float.MAX_VALUE;
        float max = axisLeft.isStartAtZeroEnabled() ? 0f : -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        float height = getHeight() - offsetTop - offsetBottom;
        int nearestSet = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            float val = data.getDataSets().get(i).getYValForXIndex(xIndex);
            if (Float.isNaN(val)) {
                continue;
            }
            float fraction = max > min ? (val - min) / (max - min) : 0.5f;
            float lineY = offsetTop + height * (1 - fraction);
            float distance = Math.abs(lineY - y);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestSet = i;
            }
        }
        return nearestSet < 0 ? null : new Highlight(xIndex, nearestSet);
    }
}
