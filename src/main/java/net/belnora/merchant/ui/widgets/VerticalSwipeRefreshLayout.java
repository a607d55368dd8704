/*
 * SwipeRefreshLayout that stops intercepting a gesture once the finger has moved far enough
 * sideways, so horizontally scrolling children keep the gesture instead of it starting a pull to
 * refresh.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float preX;
    /**
     * 系统认定的最小滑动距离
     */
    private int scaleTouchSlop;


    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = ev.getX();
                float dif = Math.abs(nowX - preX);
                // Sideways travel from the down point must exceed the system touch slop plus a
                // fixed 60 px; with a slop of 24 px that means more than 84 px.
                if (dif > (scaleTouchSlop + 60)) {
                    /**
                     * Horizontal scrolling list moved, ignore to control the super SwipeRefreshLayout
                     */
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

}
