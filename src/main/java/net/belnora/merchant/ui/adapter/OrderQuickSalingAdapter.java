/*
 * Binds each return-request item to an item_act_order row. Each row shows the order number, the
 * consignee, the formatted add time, a status label and the goods thumbnail. The label comes from
 * the return type together with the return status.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderReturnListBean;
import net.belnora.merchant.utils.CustomUtil;

public class OrderQuickSalingAdapter extends BaseQuickAdapter<OrderReturnListBean.DataBean.OrderReturnItemBean> {
    public OrderQuickSalingAdapter(List<OrderReturnListBean.DataBean.OrderReturnItemBean> data) {
        super(R.layout.item_act_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReturnListBean.DataBean.OrderReturnItemBean item) {
        // The library calls convert once per bound row, so each view is set again on every bind,
        // including rows that are being reused.
        helper.setText(R.id.item_act_order_item_order_number, item.getOrder_sn())
                .setText(R.id.item_act_order_item_name, item.getConsignee())
                .setText(R.id.item_act_order_item_time, CustomUtil.timeStamp2Date(item.getAdd_time(), ""));

        // return_type must be a decimal integer string, or Integer.valueOf throws. Only types 0
        // and 2 set the status text; any other type clears that view.
        switch (Integer.valueOf(item.getReturn_type())) {
            // With status 4 this case shows the finished repair text, and with any other status
            // the in-progress text. return_status must parse as an integer as well.
            case 0:
//                维修
                if (Integer.valueOf(item.getReturn_status()) == 4) {
                    helper.setText(R.id.item_act_order_item_status, "维修完成");
                } else {
                    helper.setText(R.id.item_act_order_item_status, "维修中");
                }

                break;
            // Traced example: return_type "2" with return_status "3" is not 4, so the row reads as
            // an exchange in progress.
            case 2:
//                换货
                if (Integer.valueOf(item.getReturn_status()) == 4) {
                    helper.setText(R.id.item_act_order_item_status, "换货完成");
                } else {
                    helper.setText(R.id.item_act_order_item_status, "换货中");
                }

                break;
            default:
                // Clearing the label keeps a reused row from showing the status of the item it
                // held before.
                helper.setText(R.id.item_act_order_item_status, "");
                break;
        }
        // Hands the thumbnail URL and this row's image view to CustomUtil.Glide_iamge.
        CustomUtil.Glide_iamge(mContext, item.getGoods_thumb(), (ImageView) helper.getView(R.id.item_act_order_item_img));

    }
}
