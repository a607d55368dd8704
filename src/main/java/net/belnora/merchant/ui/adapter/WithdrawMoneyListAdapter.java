/*
 * Fills one item_can_withdraw row per withdrawable order record; the quick-adapter base inflates
 * each row and calls convert with that row's item.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithdrawMoneyBean;
import net.belnora.merchant.utils.CustomUtil;

/**
 * 可以提现的  -----  适配器
 **/

public class WithdrawMoneyListAdapter extends BaseQuickAdapter<WithdrawMoneyBean.DataBean.WithdrawMoneyList> {
    public WithdrawMoneyListAdapter(List<WithdrawMoneyBean.DataBean.WithdrawMoneyList> data) {
        super(R.layout.item_can_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawMoneyBean.DataBean.WithdrawMoneyList item) {
        // The same order amount fills both the price field and the "可提现"-prefixed label; the add
        // time goes through CustomUtil.timeStamp2Date with an empty second argument.
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_time , CustomUtil.timeStamp2Date(item.getAdd_time(), ""))
                .setText(R.id.tv_price , item.getOrder_amount())
                .setText(R.id.tv_after_amount , "可提现" + item.getOrder_amount() );
    }

}
