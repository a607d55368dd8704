/*
 * List adapter for WaitWithDrawInfo rows that uses WaitWithDrawHolder views.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.WaitWithDrawInfo;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.WaitWithDrawHolder;
import net.belnora.merchant.utils.UIUtils;

public class WaitWithDrawAdapter extends DefaultAdapter<WaitWithDrawInfo> {

    public WaitWithDrawAdapter(AbsListView view, List<WaitWithDrawInfo> list) {
        super(view, list);
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);

        // Every row opens OrderInfoActivity. The position is used only by the superclass, and no
        // row data is passed on.
        UIUtils.startActivity(OrderInfoActivity.class);
    }

    @Override
    protected BaseHolder createHolder() {
        return new WaitWithDrawHolder();
    }
}
