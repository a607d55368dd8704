/*
 * ViewGroup that measures every child but places at most the first one, pinned to the bottom-left
 * inside the padding. A gravity attribute read at construction can suppress even that placement.
 */
package com.yx.epa.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.yx.epa.baselibrary.R;

public class PullToRefreshViewContainer extends ViewGroup {

    private int gravity = Gravity.NO_GRAVITY;

    public PullToRefreshViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only one attribute is requested, so index 0 is that gravity; a missing value defaults to
        // NO_GRAVITY, and recycle releases the array.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.gravity});
        gravity = array.getInt(0, Gravity.NO_GRAVITY);
        array.recycle();
    }

    public PullToRefreshViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshViewContainer(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    // 只布局第一个子视图
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();
        int paddingLeft = this.getPaddingLeft();
        int childLeft = paddingLeft;

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            // Only index 0 is placed, and only when it is not GONE; later children are measured
            // but never laid out.
            if (child.getVisibility() != View.GONE && i == 0) {
                // A gravity value of 1 skips the first child as well, leaving it unplaced.
                if (gravity == 1)
                    continue;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = b - t - this.getPaddingBottom();
                // Bottom-aligned: with b - t of 800, bottom padding of 20 and a child 100 tall,
                // the child spans from 680 to 780.
                int childTop = childBottom - child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                childLeft = childRight;
            }
        }
    }
}
