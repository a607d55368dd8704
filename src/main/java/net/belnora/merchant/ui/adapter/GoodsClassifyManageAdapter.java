/*
 * List adapter over sale-list items. Building each row is left to GoodsClassifyManageHolder, which
 * the inherited DefaultAdapter obtains through createHolder.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.GoodsClassifyManageHolder;

public class GoodsClassifyManageAdapter extends DefaultAdapter<SaleListBean.DataBean.ItemBean> {

    public GoodsClassifyManageAdapter(AbsListView absListView, List<SaleListBean.DataBean.ItemBean> datas) {
        super(absListView, datas);

    }

    @Override
    protected BaseHolder createHolder() {
        return new GoodsClassifyManageHolder();
    }

    @Override
    public void onRowClick(int position) {
        // Only the inherited row-click handling runs; this adapter adds nothing on a tap.
        super.onRowClick(position);

    }
}
