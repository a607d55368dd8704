/*
 * List adapter for withdrawal records whose rows are built by HaveWithDrawHolder. A tap runs the
 * inherited row-click handling and then opens DetailsWithDrawActivity.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.HaveWithDrawInfo;
import net.belnora.merchant.ui.activity.DetailsWithDrawActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.HaveWithDrawHolder;
import net.belnora.merchant.utils.UIUtils;

public class HaveWithDrawAdapter extends DefaultAdapter<HaveWithDrawInfo> {


    public HaveWithDrawAdapter(AbsListView absListView, List<HaveWithDrawInfo> datas) {
        super(absListView, datas);
    }
    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // No position or record is passed, so the opened screen is not told which row was tapped.
        UIUtils.startActivity(DetailsWithDrawActivity.class);
    }
    @Override
    protected BaseHolder createHolder() {
        return new HaveWithDrawHolder();
    }
}
