/*
 * Fills one withdraw_money_list row per settlement record, showing order number, formatted add
 * time, consignee, four money amounts and a settlement status.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithdrawMoneyListBean;
import net.belnora.merchant.utils.CustomUtil;

/**
 * 可以提现的  -----  适配器
 **/

public class WithdrawMoneyListNewAdapter extends BaseQuickAdapter<WithdrawMoneyListBean.DataBean.WithdrawMoneyItemBean> {
    public WithdrawMoneyListNewAdapter(List<WithdrawMoneyListBean.DataBean.WithdrawMoneyItemBean> data) {
        super(R.layout.withdraw_money_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawMoneyListBean.DataBean.WithdrawMoneyItemBean item) {
        // Each amount is shown as received with a "¥" prefix; no numeric formatting is applied
        // here.
        helper.setText(R.id.item_act_order_item_order_number, item.getOrder_sn())
                .setText(R.id.item_act_order_item_time , CustomUtil.timeStamp2Date(item.getAdd_time(), ""))
                .setText(R.id.item_act_order_item_name, item.getConsignee())
                .setText(R.id.item_act_all_money, "¥" + item.getTotal_price())
                .setText(R.id.item_act_refund_money, "¥" + item.getReturn_price())
                .setText(R.id.item_act_effective_money, "¥" + item.getEffective_price())
                .setText(R.id.item_act_commission_money, "¥" + item.getBrokerage_price());
        // Only the codes "0" and "1" set the status text, to "未结算" or "已结算" respectively; any
        // other code leaves the status view as it was.
        if (item.getIs_settlement().equals("0")) {
            helper.setText(R.id.item_act_order_item_status, "未结算");
        } else if (item.getIs_settlement().equals("1")){
            helper.setText(R.id.item_act_order_item_status, "已结算");
        }
    }

}
