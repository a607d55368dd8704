/*
 * Binds search-result orders to the same item_act_order row layout. A first switch turns the
 * single-valued order status into a label. A second check then replaces that label for after-sales
 * orders, picking it from return_type together with status "9" or "10". Because the two steps run
 * in that order, the after-sales text wins over the switch's result.
 */
package net.belnora.merchant.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SearchOrderBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;

public class OrderSearchAdapter extends BaseQuickAdapter<SearchOrderBean.DataBean.ItemBean> {
    public OrderSearchAdapter(List<SearchOrderBean.DataBean.ItemBean> data) {
        super(R.layout.item_act_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOrderBean.DataBean.ItemBean item) {
        // The order number, consignee and time are written before any status work, so they appear
        // even when no status label matches.
        helper.setText(R.id.item_act_order_item_order_number, item.getOrder_sn())
                .setText(R.id.item_act_order_item_name, item.getConsignee())
                .setText(R.id.item_act_order_item_time, CustomUtil.timeStamp2Date(item.getAdd_time(), ""));

//        　status:
//        1已完成
//        2已发货
//        4已关闭
//        8待付款
//        16退款中
//        32待发货

        LogUtils.e("发货状态：：："+item.getStatus());

        // Status must parse as an integer. Only the single values 1, 2, 4, 8, 16 and 32 match. A
        // combined value such as 3 matches no case and clears the label.
        switch (Integer.valueOf(item.getStatus())) {
            case 1:
                helper.setText(R.id.item_act_order_item_status, "已完成");

                break;
            case 2:
                helper.setText(R.id.item_act_order_item_status, "已发货");

                break;
            case 4:
                helper.setText(R.id.item_act_order_item_status, "已关闭");

                break;
            case 8:
                helper.setText(R.id.item_act_order_item_status, "待付款");
                break;
            case 16:
                helper.setText(R.id.item_act_order_item_status, "退款中");
                break;
            case 32:
                helper.setText(R.id.item_act_order_item_status, "待发货");

                break;
            default:
                // Statuses 9 and 10 land here first, and the after-sales block below may then
                // overwrite the empty text.
                helper.setText(R.id.item_act_order_item_status, "");
                break;
        }

        // This block must follow the switch, or the switch would wipe out its label. It runs only
        // when return_type is non-empty. If return_type is something other than "0" or "2", or
        // status is not "9" or "10", the switch's label stays.
        if (!TextUtils.isEmpty(item.getReturn_type())){
//            status:
//            9 售后中 10 售后完成
//            return_type: 0 售后 2 换货
            if (item.getReturn_type().equals("0")&&item.getStatus().equals("9")){//售后中
                // Traced example: return_type "0" with status "9" makes the switch clear the
                // label, and this line then shows after-sales in progress. The comparisons here
                // are exact string matches.
                helper.setText(R.id.item_act_order_item_status, "售后中");
            }else if (item.getReturn_type().equals("0")&&item.getStatus().equals("10")){//售后已完成
                helper.setText(R.id.item_act_order_item_status, "售后完成");
            }else if (item.getReturn_type().equals("2")&&item.getStatus().equals("9")){//换货中
                helper.setText(R.id.item_act_order_item_status, "换货中");
            }else if (item.getReturn_type().equals("2")&&item.getStatus().equals("10")){//换货已完成
                helper.setText(R.id.item_act_order_item_status, "换货完成");
            }

        }

        // Passes the goods thumbnail and the row's image view to CustomUtil.Glide_iamge.
        CustomUtil.Glide_iamge(mContext, item.getGoods_thumb(), (ImageView) helper.getView(R.id.item_act_order_item_img));

    }
}
