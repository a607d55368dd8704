/*
 * Shows each shipping method's name in an item_shipping_list row, reusing the cat_name view id.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ShippingListBean;

/**
 * 配送方式列表
 *
 */
public class ShippingListAdapter extends BaseQuickAdapter<ShippingListBean.DataBean.ItemBean> {
    public ShippingListAdapter(List<ShippingListBean.DataBean.ItemBean> data) {
        super(R.layout.item_shipping_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingListBean.DataBean.ItemBean item) {
        // Shipping name is the only value bound.
        helper.setText(R.id.cat_name, item.getShipping_name());
    }
}
