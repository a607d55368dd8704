/*
 * ScrollView whose single child can be dragged past the top or bottom edge and springs back on
 * release. Each touch goes through handleTouch before normal scrolling: a move at an edge first
 * records the child's resting bounds in originalRect, later moves shift the child by a third of
 * the finger travel, and lifting or cancelling animates the child back and clears the record. A
 * non-empty originalRect is the shared marker that the child is currently displaced.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    private Rect originalRect = new Rect();
    private final static int size = 3;// 移动的阻尼系数
    private float y; // 手指Y坐标的临时变量
    private View childView;

    public ReboundScrollView(Context context) {
        super(context);
        // 取消水平边缘渐隐效果
        setHorizontalFadingEdgeEnabled(false);
        // 关闭系统的越界滚动效果
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 取消水平边缘渐隐效果
        setHorizontalFadingEdgeEnabled(false);
        // 关闭系统的越界滚动效果
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is tracked; with no child, touches fall through to plain
            // ScrollView behaviour.
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (childView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = y;// 上一次的y坐标

                float nowY = ev.getY();
                // 按阻尼系数缩小移动距离
                int deltaY = (int) (preY - nowY) / size;
                y = nowY;

                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isAtEdge()) {
                    // 初始化头部矩形
                    if (originalRect.isEmpty()) {
                        // The first move at an edge only captures the resting position; the child
                        // starts moving on the next one.
                        originalRect.set(childView.getLeft(), childView.getTop(),
                                childView.getRight(), childView.getBottom());
                    } else {
                        // 移动布局
                        childView.layout(childView.getLeft(), childView.getTop()
                                        - deltaY, childView.getRight(),
                                childView.getBottom() - deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指松开或触摸取消时恢复
                if (isMoved()) {
                    resetPosition();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 手指松开后恢复滚动布局位置
     */
    public void resetPosition() {
        // The animation runs from the current displacement back to zero, so although the child is
        // laid out at its original bounds at once, it is drawn sliding home over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                childView.getTop() - originalRect.top, 0);
        anim.setDuration(200);
        childView.startAnimation(anim);


        // 设置回到正常的布局位置
        childView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);

        originalRect.setEmpty();

    }

    /**
     * 布局是否移动了
     */
    public boolean isMoved() {
        return !originalRect.isEmpty();
    }

    /**
     * 当滚动到最上或者最下时
     */
    public boolean isAtEdge() {
        // The bottom edge is reached when the scroll offset equals the child's height minus this
        // view's height; a 1500 px child in a 1000 px view is at its bottom at scrollY 500.
        int offset = childView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // 0是顶部，后面那个是底部
        return scrollY == 0 || scrollY == offset;
    }
}
