/*
 * List adapter for withdrawal records. A click on a row opens one of two screens, chosen by that
 * record's status.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.WithDrawListInfo;
import net.belnora.merchant.ui.activity.DetailsWithDrawActivity;
import net.belnora.merchant.ui.activity.OrderDetailsActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.WithDrawHolder;
import net.belnora.merchant.utils.UIUtils;

public class WithDrawAdapter extends DefaultAdapter<WithDrawListInfo.WithDrawInfo> {

    /**
     * Same list reference given to the superclass, so position indexes the rows as shown.
     */
    private List<WithDrawListInfo.WithDrawInfo> withDrawInfos;

    public WithDrawAdapter(AbsListView view, List<WithDrawListInfo.WithDrawInfo> list) {
        super(view, list);
        this.withDrawInfos = list;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);

        // Status 0 opens DetailsWithDrawActivity and any other value opens OrderDetailsActivity.
        // For example, status 1 leads to OrderDetailsActivity. Neither start passes data about the
        // record.
        if (withDrawInfos.get(position).getStatus() == 0) {
            UIUtils.startActivity(DetailsWithDrawActivity.class);
        } else {
            UIUtils.startActivity(OrderDetailsActivity.class);
        }

    }

    @Override
    protected BaseHolder createHolder() {
        return new WithDrawHolder();
    }


}
