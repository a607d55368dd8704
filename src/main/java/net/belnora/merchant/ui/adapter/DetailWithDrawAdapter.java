/*
 * Lists withdrawal details with DetailWithDrawHolder and opens OrderDetailsActivity only for rows
 * whose status is 1.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.DetailWithDrawInfo;
import net.belnora.merchant.ui.activity.OrderDetailsActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.DetailWithDrawHolder;
import net.belnora.merchant.utils.UIUtils;

public class DetailWithDrawAdapter extends DefaultAdapter<DetailWithDrawInfo> {

    /**
     * This is the list given to the constructor and is not updated by later setData calls.
     */
    private List<DetailWithDrawInfo> details;

    public DetailWithDrawAdapter(AbsListView listView, List<DetailWithDrawInfo> data) {
        super(listView, data);
        details = data;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // Any other status, for example 0 or 2, makes the tap do nothing.
        if (details.get(position).getStatus() == 1) {
            UIUtils.startActivity(OrderDetailsActivity.class);
        }
    }

    @Override
    protected BaseHolder createHolder() {
        return new DetailWithDrawHolder();
    }


}
