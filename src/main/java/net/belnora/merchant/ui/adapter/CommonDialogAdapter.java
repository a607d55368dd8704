/*
 * Adapts a list of plain strings for a dialog list using CommonDialogHolder and leaves the click
 * reaction to subclasses.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.CommonDialogHolder;

public abstract class CommonDialogAdapter extends DefaultAdapter<String> {

    /**
     * @param listView 真实的Listview
     * @param data     页面数据
     */
    public CommonDialogAdapter(AbsListView listView, List<String> data) {
        super(listView, data);
    }

    @Override
    protected BaseHolder<String> createHolder() {
        return new CommonDialogHolder();
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // Receives the header-adjusted position from DefaultAdapter.onItemClick; subclasses can
        // look the string up with getItem.
        onItemClick(position);
    }

    protected abstract void onItemClick(int position);
}
