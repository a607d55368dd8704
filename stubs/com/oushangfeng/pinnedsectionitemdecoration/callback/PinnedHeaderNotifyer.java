// Stand-in for PinnedSectionItemDecoration's
// com.oushangfeng.pinnedsectionitemdecoration.callback.PinnedHeaderNotifyer (implemented by an
// adapter: which view type is a section header, and the data of the header at a position).
package com.oushangfeng.pinnedsectionitemdecoration.callback;

public interface PinnedHeaderNotifyer<T> {

    boolean isPinnedHeaderType(int viewType);

    T getPinnedHeaderInfo(int position);
}
