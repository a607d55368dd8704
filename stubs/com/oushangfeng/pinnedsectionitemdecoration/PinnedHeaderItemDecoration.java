// Stand-in for PinnedSectionItemDecoration's
// com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration (keeps the header of the
// section at the top of a RecyclerView drawn over the list, pushed up by the next header). The
// RecyclerView's adapter says which rows are headers by implementing PinnedHeaderNotifyer. Only
// the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.PinnedHeaderNotifyer;

public class PinnedHeaderItemDecoration<T> extends RecyclerView.ItemDecoration {

    /**
     * The header drawn now, and the header data it was bound with.
     */
    private RecyclerView.ViewHolder pinnedHolder;
    private T pinnedInfo;

    private PinnedHeaderItemDecoration() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof PinnedHeaderNotifyer) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderNotifyer<T> notifyer = (PinnedHeaderNotifyer<T>) adapter;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = -1;
        for (int i = first; i >= 0; i--) {
            if (notifyer.isPinnedHeaderType(adapter.getItemViewType(i))) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        T info = notifyer.getPinnedHeaderInfo(headerPosition);
        int viewType = adapter.getItemViewType(headerPosition);
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != viewType || pinnedInfo != info) {
            if (pinnedHolder == null || pinnedHolder.getItemViewType() != viewType) {
                pinnedHolder = adapter.createViewHolder(parent, viewType);
            }
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedInfo = info;
        }
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's header pushes the pinned one up as it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && notifyer.isPinnedHeaderType(adapter.getItemViewType(position))) {
                offset = Math.min(0, child.getTop() - header.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder<T> {

        public Builder() {
        }

        public PinnedHeaderItemDecoration<T> create() {
            return new PinnedHeaderItemDecoration<T>();
        }
    }
}
