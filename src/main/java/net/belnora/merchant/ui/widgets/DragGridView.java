/*
 * Lets a long-pressed grid item be dragged as a floating snapshot to reorder the adapter.
 * ACTION_DOWN saves the raw screen point. The long-press listener then copies the item's drawing
 * cache into an ImageView, adds it to the WindowManager around that point and hides the cell. Each
 * ACTION_MOVE moves that overlay and asks the adapter to move the item under the finger, and
 * ACTION_UP or ACTION_CANCEL unhides the cell and removes the overlay. The adapter must be a
 * GridViewAdapter, since each step casts to it.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import net.belnora.merchant.ui.adapter.GridViewAdapter;

public class DragGridView extends GridView {
    private static final String LOG_TAG = "DragGridView";
    private static final float DRAG_SCALE = 1.0f;
    /**
     * 空闲状态
     */
    private static final int STATE_IDLE = 0;
    /**
     * 拖动状态，拖动的view已添加到窗口
     */
    private static final int STATE_DRAGGING = 1;
    /**
     * 是否正在拖动
     */
    boolean isDragging = false;
    /**
     * 长按的position
     */
    int dragPosition = AdapterView.INVALID_POSITION;
    /**
     * 窗口管理器
     */
    WindowManager windowManager;
    /**
     * 拖动的view
     */
    ImageView dragImageView;
    /**
     * item的布局params
     */
    WindowManager.LayoutParams dragLayoutParams;
    /**
     * 相对当前屏幕的x
     */
    int downX;
    /**
     * 相对当前屏幕的y
     */
    int downY;

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DragGridView(Context context) {
        this(context, null);
    }

    public void initView() {
        setOnItemLongClickListener(onItemLongClickListener);
        dragImageView = new ImageView(getContext());
        // The tag holds STATE_IDLE or STATE_DRAGGING as an Integer and records whether the overlay
        // is currently in the window; it is unboxed and checked before each removeView.
        dragImageView.setTag(STATE_IDLE);
        dragLayoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Asked on every event so that an enclosing scroll container doesn't take over the gesture
        // while the item is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isDragging) {

            Log.i(LOG_TAG, ev.getRawX() + " " + ev.getRawY());
            // Centers the overlay on the finger: with raw point (500, 800) and a 200 by 100
            // overlay, x becomes 400 and y becomes 750.
            dragLayoutParams.x = (int) (ev.getRawX() - dragImageView.getWidth() / 2);
            dragLayoutParams.y = (int) (ev.getRawY() - dragImageView.getHeight() / 2);
            windowManager.updateViewLayout(dragImageView, dragLayoutParams);
            // pointToPosition uses view-local coordinates and gives -1 when the finger is over no
            // item. The last position is never a drop target, and dragPosition follows the moved
            // item so the next move starts from its new index.
            int condition = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (condition != -1 && condition != dragPosition && condition != getAdapter().getCount() - 1){
                ((GridViewAdapter) getAdapter()).moveItem(dragPosition, condition);
                dragPosition = condition;
            }


        } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && isDragging) {
            ((GridViewAdapter) getAdapter()).clearHiddenPosition();
            if ((Integer) dragImageView.getTag() == STATE_DRAGGING) {
                windowManager.removeView(dragImageView);
                dragImageView.setTag(STATE_IDLE);
            }
            isDragging = false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid
        // measures its full content height instead of scrolling internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {

        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            dragPosition = position;
            // Destroying the cache first makes the snapshot show the item as it is now, not a
            // stale cached image.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            Bitmap dragBitmap = Bitmap.createBitmap(view.getDrawingCache());


            dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            dragLayoutParams.width = (int) (DRAG_SCALE * dragBitmap.getWidth());
            dragLayoutParams.height = (int) (DRAG_SCALE * dragBitmap.getHeight());
            dragLayoutParams.x = downX - dragLayoutParams.width / 2;
            dragLayoutParams.y = downY - dragLayoutParams.height / 2;
            // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to the grid, which keeps
            // receiving the MOVE and UP events that drive the drag.
            dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            dragLayoutParams.format = PixelFormat.TRANSLUCENT;
            dragLayoutParams.windowAnimations = 0;
            // An overlay left over from a drag that ended without UP or CANCEL is removed first,
            // since the same view can't be added to the window twice.
            if ((Integer) dragImageView.getTag() == STATE_DRAGGING) {
                windowManager.removeView(dragImageView);
                dragImageView.setTag(STATE_IDLE);
            }
            dragImageView.setImageBitmap(dragBitmap);
            windowManager.addView(dragImageView, dragLayoutParams);
            dragImageView.setTag(STATE_DRAGGING);
            isDragging = true;
            ((GridViewAdapter) getAdapter()).hideView(position);
            return true;
        }
    };
}
