/*
 * Groups the rows of mDatas by the letter that IndexBar.getTag gives each name. getItemOffsets
 * reserves mTitleHeight above each row that starts a group, and onDraw paints the header into that
 * gap. onDrawOver paints the first visible row's letter over the top of the list. mDatas must
 * match the adapter's order and is read live, so it must change together with the adapter. The
 * sticky header is drawn only under a LinearLayoutManager.
 */
package net.belnora.merchant.ui.widgets.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import net.belnora.merchant.bean.AllCommunityBean;
import net.belnora.merchant.ui.widgets.IndexBar.widget.IndexBar;

/**
 * Letter headers for the community list: a header bar above each row whose index letter
 * (IndexBar.getTag of the name) differs from the row before, and the current letter kept at the
 * top of the list while it scrolls, pushed up by the next header.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#FFEEEEEE");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF999999");

    private List<AllCommunityBean.DataBean.ItemBean> mDatas;
    private Paint mPaint;
    private Rect mBounds = new Rect();
    /**
     * 30 dp converted to pixels and truncated. drawTitle centres text using this height, so every
     * header band must be this tall.
     */
    private int mTitleHeight;
    private int mTextPaddingLeft;

    public TitleItemDecoration(Context context, List<AllCommunityBean.DataBean.ItemBean> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    private String tagAt(int position) {
        return IndexBar.getTag(mDatas.get(position).getGard_name());
    }

    /**
     * For example, tags A, A, B give headers at positions 0 and 2. A position outside the list,
     * such as −1 for a view without one, gets no header.
     */
    private boolean hasTitle(int position) {
        return position > -1 && position < mDatas.size()
                && (position == 0 || !tagAt(position).equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, hasTitle(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (hasTitle(position)) {
                // Draws the header into the gap getItemOffsets reserved, ending just above the
                // child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The first visible row may be partly scrolled off; its letter is the one kept at the top.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = tagAt(position);
        boolean pushed = false;
        // The next letter's header pushes the sticky one up as the last row of this letter leaves.
        if (position + 1 < mDatas.size() && !tag.equals(tagAt(position + 1))
                && child.getHeight() + child.getTop() < mTitleHeight) {
            // save and restore keep the translation from reaching anything drawn on the canvas
            // afterwards.
            c.save();
            pushed = true;
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), parent.getPaddingTop() + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Baseline at top + (header height + text height) / 2 roughly centres the glyphs. For
        // example, with a 90 px header and 40 px text the baseline is at top + 65.
        c.drawText(tag, left + mTextPaddingLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
