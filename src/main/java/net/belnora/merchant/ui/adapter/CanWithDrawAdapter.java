/*
 * Lists withdrawable entries with CanWithDrawHolder, and tapping any row opens OrderInfoActivity.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.CanWithDrawInfo;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.CanWithDrawHolder;
import net.belnora.merchant.utils.UIUtils;

public class CanWithDrawAdapter extends DefaultAdapter<CanWithDrawInfo> {

    public CanWithDrawAdapter(AbsListView listView, List<CanWithDrawInfo> data) {
        super(listView, data);
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // No row data is passed along, so every row opens the same screen whatever its position.
        UIUtils.startActivity(OrderInfoActivity.class);
    }

    @Override
    protected BaseHolder createHolder() {
        return new CanWithDrawHolder();
    }
}
