// Stand-in for MPAndroidChart 2.x
// com.github.mikephil.charting.listener.OnChartValueSelectedListener (told when a value is
// highlighted by touch or by highlightTouch, or when nothing is).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
