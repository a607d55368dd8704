/*
 * Adapts DialogLVBean items for a dialog list through DialogLVHolder and passes the tapped,
 * header-adjusted position to the subclass's onItemClick.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.DialogLVBean;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.DialogLVHolder;

public abstract class DialogLVAdapter extends DefaultAdapter<DialogLVBean> {


    public DialogLVAdapter(AbsListView listView, List<DialogLVBean> data) {
        super(listView, data);

    }

    @Override
    protected BaseHolder createHolder() {
        return new DialogLVHolder();
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        onItemClick(position);
    }

    protected abstract void onItemClick(int position);
}
