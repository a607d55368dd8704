/*
 * Grid whose cells the user reorders by long-press drag, sized to show every row. ACTION_DOWN
 * records the touch point and installs a long-click listener; the long click, which GridView
 * detects from the same events, hides the pressed cell and floats a half-transparent copy in a
 * WindowManager window. ACTION_MOVE moves the copy with the finger and, on entering a new cell
 * other than the last, slides the cells in between one slot toward the dragged one; when the
 * hovered cell's slide ends, the MyNewAdapter reorders its list. ACTION_UP or ACTION_CANCEL
 * removes the copy and shows the hidden cell.
 */
package net.belnora.merchant.ui.widgets.Drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import net.belnora.merchant.utils.LogUtils;

public class DragGridView extends GridView {
    /**
     * Screen position of the grid's own origin, as raw minus local touch coordinates, taken on
     * each ACTION_DOWN.
     */
    int offsetX, offsetY;
    /**
     * Offset from the touch point to the pressed cell's top-left corner, so the floating copy
     * keeps the finger where it first grabbed the cell.
     */
    int itemOffsetX, itemOffsetY;
    int downX, downY;
    /**
     * Adapter position of the cell being dragged; after each finished move it becomes the hover
     * position, so later slides count from the new slot.
     */
    int dragPosition;

    private WindowManager windowManager;
    ImageView dragView;
    private WindowManager.LayoutParams dragParams;

    /**
     * Set only by a long click on a cell other than the last; cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    public boolean isDragging = false;

    int hoverPosition = -1;
    /**
     * True from the start of a slide animation until the hovered cell's slide ends and the move is
     * applied; while true, ACTION_MOVE starts no new slides.
     */
    boolean animating = false;

    /**
     * Last cell that triggered slides, so staying over one cell starts them only once; -1 means
     * none since the last release.
     */
    private int lastHoverPosition = -1;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //子item全部显示，不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init() {
        // The window manager hosts the floating copy made in createDragView and moved on
        // ACTION_MOVE.
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                // The listener is set again on every press so it uses the offsets of this press;
                // the long click itself fires later from GridView's own handling in
                // super.onTouchEvent.
                setLongItemClick(ev);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                isDragging = false;

                // dragView keeps its last value after a drag ends, so a later release can reach
                // removeView for a view already removed; the catch absorbs the exception this
                // raises.
                if (dragView != null) {
                    try {
                        windowManager.removeView(dragView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // While a slide is running the hovered cell is the hidden one, otherwise the
                // dragged cell is; subtracting the first visible position turns adapter positions
                // into child indices.
                if (animating) {
                    if (getChildAt(hoverPosition - getFirstVisiblePosition()) != null) {
                        getChildAt(hoverPosition - getFirstVisiblePosition()).setVisibility(
                                View.VISIBLE);
                    }

                } else {
                    if (getChildAt(dragPosition - getFirstVisiblePosition()) != null) {
                        getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
                    }

                }
                lastHoverPosition = -1;
                // Lets parent views intercept touches again once the drag is over.
                requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                int rawX = (int) ev.getRawX();
                int rawY= (int) ev.getRawY();

                if(isDragging){
                    // Example: a cell whose left edge is at 100 pressed at x 130 gives itemOffsetX
                    // -30, so with the finger at raw x 500 the copy's window sits at x 470.
                    dragParams.x = rawX + itemOffsetX;
                    dragParams.y = rawY + itemOffsetY;
                    windowManager.updateViewLayout(dragView, dragParams);
                }

                if (!animating && isDragging) {
                    hoverPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Slides start only when the finger reaches a new cell, is over some cell, and
                    // that cell is not the last one, which is the add cell.
                    if (hoverPosition != lastHoverPosition &&
                            hoverPosition != AdapterView.INVALID_POSITION &&
                            hoverPosition != getAdapter().getCount() - 1) {
                        getChildAt(hoverPosition).setVisibility(View.INVISIBLE);
                        // Example with dragPosition 1 and hoverPosition 3: cells 2 and 3 slide to
                        // slots 1 and 2, and only cell 3's slide, the one at the hovered cell,
                        // applies the move when it ends. Hovering over 0 instead slides cell 0 to
                        // slot 1.
                        if (hoverPosition > dragPosition) {
                            for (int i = dragPosition + 1; i <= hoverPosition; i++) {
                                if (hoverPosition != lastHoverPosition &&
                                        hoverPosition != AdapterView.INVALID_POSITION &&
                                        hoverPosition != getAdapter().getCount() - 1) {
                                    animateItem(getChildAt(i), i, i - 1, i == hoverPosition);
                                }
                            }
                        } else {
                            for (int i = dragPosition - 1; i >= hoverPosition; i--) {
                                if (hoverPosition != lastHoverPosition &&
                                        hoverPosition != AdapterView.INVALID_POSITION &&
                                        hoverPosition != getAdapter().getCount() - 1) {
                                    animateItem(getChildAt(i), i, i + 1, i == hoverPosition);
                                }
                            }
                        }
                        lastHoverPosition = hoverPosition;
                    }
                }
                break;
            }
        }
        // Every event still reaches GridView so it can detect the long click and item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * @param view
     *            动画执行的item
     * @param originPosition
     *            item原先的position
     * @param targetPosition
     *            item现在的position
     * @param moveOnEnd
     *            boolean, move item on the end or not
     */
    private void animateItem(final View view, final int originPosition,
                             final int targetPosition, final boolean moveOnEnd) {
        // Offsets come from the column and row differences times the cell size plus spacing.
        // Example with 3 columns, moving 3 to 2: from column 0 row 1 to column 2 row 0, so xOffset
        // is 2 times (width plus horizontal spacing) and yOffset is minus (height plus vertical
        // spacing).
        int itemHeight = view.getHeight();
        int itemWidth = view.getWidth();

        int originCoordPosition = originPosition % getNumColumns(); // 0 , 1, 2, 0, 1, 2
        int originXPosition = originCoordPosition; // 0 , 1, 2, 0, 1, 2
        int originYPosition = originPosition / getNumColumns(); // 0, 0, 0, 1, 1, 1

        int targetCoordPosition = targetPosition % getNumColumns(); // 0, 1, 2, 0, 1, 2
        int targetXPosition = targetCoordPosition;

        int targetYPosition = targetPosition / getNumColumns(); // 0, 0, 0, 1, 1, 1

        int xOffset = itemWidth * (targetXPosition - originXPosition) + getHorizontalSpacing() * (targetXPosition - originXPosition);
        int yOffset = itemHeight * (targetYPosition - originYPosition) + getVerticalSpacing() * (targetYPosition - originYPosition);

        // Without fillAfter the cell jumps back when the animation ends; the adapter move and
        // rebind then show the new order.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, xOffset, 0, yOffset);
        translateAnimation.setDuration(300);
        view.startAnimation(translateAnimation);
        if (hoverPosition != lastHoverPosition &&
                hoverPosition != AdapterView.INVALID_POSITION &&
                hoverPosition != getAdapter().getCount() - 1) {
            translateAnimation
                    .setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Only the hovered cell's slide moves the item, and the cast requires
                            // the grid's adapter to be a MyNewAdapter. dragPosition then follows
                            // the item to its new slot, and clearing animating lets the next
                            // ACTION_MOVE start slides again.
                            if (moveOnEnd && hoverPosition != AdapterView.INVALID_POSITION) {
                                getChildAt(dragPosition).setVisibility(View.VISIBLE);
                                ((MyNewAdapter) getAdapter()).moveItem(
                                        dragPosition, hoverPosition);
                                dragPosition = hoverPosition;
                                animating = false;

                            }
                        }
                    });
        }
    }

    /**
     * 处理onitem长按事件
     * @param ev
     */
    private void setLongItemClick(MotionEvent ev) {
        // Raw minus local coordinates gives where the grid sits on screen, used to place the
        // floating copy in screen coordinates.
        offsetX = (int) (ev.getRawX() - ev.getX());
        offsetY = (int) (ev.getRawY() - ev.getY());

        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(":::Position::"+position+"::::getAdapter().getCount()::"+parent.getCount());
                // The last position is the add cell, which cannot be dragged.
                if (position + 1 == parent.getCount()) {
                    // Image+ 的点击事件
                    isDragging = false;

                } else {
                    isDragging = true;
                    dragPosition = position;
                    getChildAt(position).setVisibility(View.INVISIBLE);
                    Bitmap bitmap = captureItem(position);
                    View itemView = getChildAt(position);
                    itemOffsetX = itemView.getLeft() - downX;
                    itemOffsetY = itemView.getTop() - downY;
                    // The cell's position in the grid plus the grid's screen origin places the
                    // copy over the cell.
                    dragView = createDragView(bitmap, itemView.getX() + offsetX, itemView.getY() + offsetY);
                    requestDisallowInterceptTouchEvent(true);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

    }

    /**
     * 创建长按后的镜像视图
     * @param itemBitamp
     * @param locationX
     * @param locationY
     * @return
     */
    final ImageView createDragView(Bitmap itemBitamp, float locationX,float locationY) {
        // Gravity START|TOP makes x and y offsets from the screen's top-left corner, matching the
        // raw coordinates used on ACTION_MOVE. The window is half transparent and 1.2 times the
        // bitmap, so 200 by 200 becomes 240 by 240, and it is neither focusable nor touchable, so
        // touches keep reaching the grid.
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.START | Gravity.TOP;
        dragParams.x = (int) locationX;
        dragParams.y = (int) locationY;
        dragParams.alpha = 0.5f;
        dragParams.width = (int) (itemBitamp.getWidth() * 1.2f);
        dragParams.height = (int) (itemBitamp.getHeight() * 1.2f);
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(itemBitamp);
        windowManager.addView(imageView, dragParams);
        return imageView;
    }

    /**
     * 获取镜像
     * @param position
     * @return
     */
    final Bitmap captureItem(int position) {
        ViewGroup view = (ViewGroup) getChildAt(position
                - getFirstVisiblePosition());
        // Destroying the old cache first makes the capture reflect the cell's current look.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        return bm;
    }
}
