/*
 * LineChart that, on every touch event, tells its parent not to intercept the gesture, so drags
 * stay with the chart instead of scrolling an enclosing container; calcModulus only defers to
 * LineChart.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class InterceptTouchLineChart extends LineChart {
    public InterceptTouchLineChart(Context context) {
        super(context);
    }

    public InterceptTouchLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcModulus() {
        super.calcModulus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(event);
    }
}
