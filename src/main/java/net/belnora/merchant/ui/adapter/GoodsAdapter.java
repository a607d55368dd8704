/*
 * Lists goods on sale with GoodsHolder rows, and tapping a row opens AddGoodsActivity for that
 * item.
 */
package net.belnora.merchant.ui.adapter;

import android.os.Bundle;
import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.ui.activity.AddGoodsActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.GoodsHolder;
import net.belnora.merchant.utils.UIUtils;

public class GoodsAdapter extends DefaultAdapter<SaleListBean.DataBean.ItemBean> {

    /**
     * This is the list given to the constructor; setData does not change it.
     */
    private List<SaleListBean.DataBean.ItemBean> goods;

    public GoodsAdapter(AbsListView listView, List<SaleListBean.DataBean.ItemBean> data) {
        super(listView, data);
        this.goods = data;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        Bundle bundle = new Bundle();
        // The bundle carries ADDORCOMPILEGOODS set to 0 and the tapped item's goods_id; tapping
        // row 3 sends goods.get(3).getGoods_id().
        bundle.putInt("ADDORCOMPILEGOODS", 0);
        bundle.putString("goods_id", goods.get(position).getGoods_id());
        UIUtils.startActivity(AddGoodsActivity.class, bundle);
    }

    @Override
    protected BaseHolder createHolder() {
        return new GoodsHolder();
    }
}
