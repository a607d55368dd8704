/*
 * Binds trade-management orders to item_transaction_order rows. Each row shows the consignee, the
 * formatted add time, the order amount and the goods thumbnail.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.TransactionOrderListBean;
import net.belnora.merchant.utils.CustomUtil;

/**
 * 交易管理 订单列表
 *
 */
public class TransactionOrderListAdapter extends BaseQuickAdapter<TransactionOrderListBean.DataBean.OrderListBean> {

    public TransactionOrderListAdapter(List<TransactionOrderListBean.DataBean.OrderListBean> data) {
        super(R.layout.item_transaction_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionOrderListBean.DataBean.OrderListBean item) {

        helper.setText(R.id.consignee, item.getConsignee())
                .setText(R.id.add_time, CustomUtil.timeStamp2Date(item.getAdd_time(), ""))
                .setText(R.id.order_amount, item.getOrder_amount());
        // The thumbnail view uses the item_act_order_item_img id, so the row layout must contain a
        // view with that id.
        CustomUtil.Glide_iamge(mContext, item.getGoods_thumb(), (ImageView) helper.getView(R.id.item_act_order_item_img));
    }
}
