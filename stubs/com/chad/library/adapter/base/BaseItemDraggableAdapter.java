// Stand-in for BaseRecyclerViewAdapterHelper 2.x
// com.chad.library.adapter.base.BaseItemDraggableAdapter (a BaseQuickAdapter whose rows can be
// dragged). The app never switches dragging on, so only the constructor it calls is here.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T> extends BaseQuickAdapter<T> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
