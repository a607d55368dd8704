/*
 * Binds ExtendDeliverDto items with ExtendDeliverHolder; the click override only calls
 * DefaultAdapter's onRowClick, which is empty, so taps have no effect.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.ExtendDeliverDto;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.ExtendDeliverHolder;

public class ExtendDeliverAdapter extends DefaultAdapter<ExtendDeliverDto> {
    public ExtendDeliverAdapter(AbsListView listView, List<ExtendDeliverDto> data) {
        super(listView, data);
    }

    @Override
    protected BaseHolder createHolder() {
        return new ExtendDeliverHolder();
    }


    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
    }
}
