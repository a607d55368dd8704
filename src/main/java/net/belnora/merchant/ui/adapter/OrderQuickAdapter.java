/*
 * Binds order list entries: order number, consignee, add time converted through CustomUtil, a
 * status label chosen from the numeric status, and a thumbnail. The status text is set on every
 * branch, including the default, so a recycled row never shows another order's status.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;

public class OrderQuickAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ItemBean> {


    public OrderQuickAdapter(List<OrderListBean.DataBean.ItemBean> datas) {
        super(R.layout.item_act_order, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.DataBean.ItemBean bean) {
        holder.setText(R.id.item_act_order_item_order_number, bean.getOrder_sn())
                .setText(R.id.item_act_order_item_name, bean.getConsignee())
                .setText(R.id.item_act_order_item_time, CustomUtil.timeStamp2Date(bean.getAdd_time(), ""));
        // Logs the raw status string on every bind, before it is parsed.
        LogUtils.e("发货状态：：："+bean.getStatus());
        // Status must be a decimal integer string, otherwise Integer.valueOf throws. Each case is
        // a single power of two (1 to 32). A value such as 3 or 64 matches nothing, and the
        // default branch clears the status text.
        switch (Integer.valueOf(bean.getStatus())) {
            case 1:
                holder.setText(R.id.item_act_order_item_status, "已完成");
                break;
            case 2:
                holder.setText(R.id.item_act_order_item_status,  "已发货");
                break;
            case 4:
                holder.setText(R.id.item_act_order_item_status,  "已关闭");
                break;
            case 8:
                holder.setText(R.id.item_act_order_item_status,  "待付款");
                break;
            case 16:
                holder.setText(R.id.item_act_order_item_status,  "退款中");
                break;
            case 32:
                holder.setText(R.id.item_act_order_item_status,  "待发货");
                break;
            default:
                holder.setText(R.id.item_act_order_item_status, "");
                break;
        }

        // The thumbnail goes through CustomUtil.Glide_iamge with the adapter's mContext, the same
        // helper the goods adapters use.
        CustomUtil.Glide_iamge(mContext, bean.getGoods_thumb(), (ImageView) holder.getView(R.id.item_act_order_item_img));


    }
}
