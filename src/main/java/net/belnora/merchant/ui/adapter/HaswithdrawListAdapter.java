/*
 * Shows withdrawal records. Each row has the bank name with the card's last digits, the add time
 * converted by CustomUtil.timeStamp2Date with an empty pattern, the amount, and a status label.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.HaswithdrawBean;
import net.belnora.merchant.utils.CustomUtil;

public class HaswithdrawListAdapter extends BaseQuickAdapter<HaswithdrawBean.DataBean.HaswithdrawList> {


    public HaswithdrawListAdapter(List<HaswithdrawBean.DataBean.HaswithdrawList> lists) {
        super(R.layout.item_have_withdraw, lists);
    }


    @Override
    protected void convert(BaseViewHolder holder, HaswithdrawBean.DataBean.HaswithdrawList bean) {
        holder.setText(R.id.tv_bank_name, bean.getBank_name() + "(尾号为" + bean.getLast_bank_card() + ")")
                .setText(R.id.tv_time, CustomUtil.timeStamp2Date(bean.getAdd_time(), ""))
                .setText(R.id.tv_price, bean.getOperating_money_number());
        // Status "0" maps to pending review, "1" to success and "2" to failure. The status must be
        // non-null. Any other value sets no text, so the view keeps what it showed before.
        if (bean.getAction_status().equals("0")) {
            holder.setText(R.id.tv_status, "待审核");
        }else if (bean.getAction_status().equals("1")){
            holder.setText(R.id.tv_status, "提现成功");
        }else if (bean.getAction_status().equals("2")){
            holder.setText(R.id.tv_status, "提现失败");
        }
    }
}
