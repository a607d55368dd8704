/*
 * Lays out square tiles in rows of `columns`, each tile built from a MainInfo. Tile width is the
 * measured width divided by columns, and it is known only after a measure pass has stored a width.
 * Until then setItems just keeps the list and flags it, and onLayout inflates the views later.
 * onMeasure sets an exact height from the row count, and layoutItems places the children itself
 * instead of using LinearLayout's layout. Set the listener before giving items, since click
 * handlers are attached only when a tile is inflated.
 */
package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import net.belnora.merchant.R;

/**
 * 首页自定义的模块item
 */
public class MainItemView extends LinearLayout {
    /**
     * 每个item之间的verticalSpacing
     */
    private final int ITEM_SPACING = 20;
    /**
     * Zero until a measure pass finds a stored width; both layout and tile creation wait for it to
     * be non-zero.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * 记录所有的数据
     */
    private LinkedList<MainInfo> items;
    /**
     * Reassigned by each inflated tile, so it ends up holding the count view of the last tile, the
     * only one setMessageNum changes.
     */
    private TextView msgNumView;
    private boolean needsAddItems = false;
    /**
     * 每行最多item数量
     */
    private int columns = 2;
    /**
     * 布局最多布局的行数
     */
    private int maxRows = 3;
    OnItemViewListener listener;

    public MainItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MainItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainItemView(Context context) {
        this(context, null);
    }


    public void setItems(LinkedList<MainInfo> items) {
        this.items = items;
        if (itemWidth != 0) {
            addItemViews();
        } else {
            needsAddItems = true;
        }

    }

    private void addItemViews() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                addView(createItemView(items.get(i)), getChildCount());
            }
            // The list is let go once its views exist, so a later clearItems only removes views
            // and leaves the caller's list alone.
            items = null;

        }
    }

    public void clearItems() {
        if (items != null) {
            // This is the caller's own list, so items not yet inflated are removed from it as
            // well.
            items.clear();
        }
        removeAllViews();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (itemWidth != 0) {
            layoutItems();
            if (needsAddItems) {
                needsAddItems = false;
                addItemViews();
            }
        }
    }

    private void layoutItems() {
        int childCount = getChildCount();
        int lastRight = 0;
        int line = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // A new row starts once the previous child's right edge reaches the last column's end.
            if (lastRight >= itemWidth * columns) {
                line++;
            }
            int left = itemWidth * (i - columns * line);
            lastRight = left + itemWidth;
            int top = line * itemHeight;
            child.layout(left, top, lastRight, top + itemHeight);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (itemWidth == 0) {
            // getMeasuredWidth here is the result of the previous measure, so the first pass
            // leaves itemWidth at 0; once set, tiles are square.
            if (getMeasuredWidth() != 0) {
                itemWidth = getMeasuredWidth() / columns;
                itemHeight = itemWidth;
            }
        }

        int childCount = getChildCount();
        // For example, 5 children and 2 columns give 3 rows and a height of 3 * itemHeight + 2 *
        // 20.
        int rows = (int) Math.ceil(childCount * 1.0f / columns);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                rows * itemHeight + Math.max(rows - 1, 0) * ITEM_SPACING, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View createItemView(final MainInfo info) {
        LayoutInflater from = LayoutInflater.from(getContext());
        // Inflated without a parent, so the LayoutParams set at the end are what size the tile.
        final View itemView = from.inflate(R.layout.main_item, null);
        // The tag carries the MainInfo id, which is also what the click listener passes on.
        itemView.setTag(info.getId());
        if (listener != null) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(itemView, info.getId());
                }
            });
        }
        ImageView itemImage = (ImageView) itemView.findViewById(R.id.itemimg);
        itemImage.setImageResource(info.getBitmap());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        itemImage.setLayoutParams(layoutParams);
        msgNumView = (TextView) itemView.findViewById(R.id.msgnum);
        // The title goes into the count view, which stays hidden until setMessageNum shows a
        // number in its place.
        msgNumView.setText(info.getTitle());
        /*默认隐藏消息数*/
        msgNumView.setVisibility(GONE);

        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        itemView.setLayoutParams(itemLayoutParams);
        return itemView;
    }

    /**
     * 0 hides the count; any other value, negative included, is shown as text. Before any item
     * view exists the call does nothing.
     */
    public void setMessageNum(int num) {
        if (msgNumView == null) {
            return;
        }
        if (num == 0) {
            msgNumView.setVisibility(GONE);
        } else {
            msgNumView.setVisibility(VISIBLE);
            msgNumView.setText(num + "");
        }
    }


    public static class MainInfo {
        /**
         * item要显示的图片
         */
        private int bitmap;
        /**
         * item要显示的标题
         */
        private String title;
        /**
         * item要点击的对应的id
         */
        private int id;

        public int getBitmap() {
            return bitmap;
        }

        public void setBitmap(int bitmap) {
            this.bitmap = bitmap;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public void setOnItemViewListener(OnItemViewListener listener){
        this.listener =listener;
    }

    public interface OnItemViewListener {
        void onItemClick(View view, int id);
    }
}
