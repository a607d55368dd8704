/*
 * Binds shipping areas to swipeable rows. Each row shows the base fee, the step fee, the area name
 * and the region names. A delete action and the content area both report clicks through the
 * adapter's item-child click listener.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ShippingAreaListBean;

/**
 * 配送方式
 *
 */
public class ShippingAreaListAdapter extends BaseQuickAdapter<ShippingAreaListBean.DataBean.AreaListItemBean> {
    public ShippingAreaListAdapter(List<ShippingAreaListBean.DataBean.AreaListItemBean> data) {
        super(R.layout.item_shipping_area_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingAreaListBean.DataBean.AreaListItemBean item) {

        // PullOut mode is set again on every bind, so reused rows keep the same swipe behaviour.
        SwipeLayout swipeLayout = helper.getView(R.id.swipe);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Both fees are prefixed with ¥ and nothing else. For example, a base fee of 10 shows as
        // ¥10.
        helper.setText(R.id.tv_base_free_value, "¥" + item.getBase_fee())
                .setText(R.id.tv_continu_free_value, "¥" + item.getStep_fee())
                .setText(R.id.tv_area_free_value, item.getShipping_area_name())
                .setText(R.id.tv_region_free_value, item.getRegion_name());
        // The delete view and the content view share one listener mechanism, so the receiver tells
        // them apart by view id.
        helper.setOnClickListener(R.id.ll_delete, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.rl_content, new BaseQuickAdapter.OnItemChildClickListener());


    }
}
