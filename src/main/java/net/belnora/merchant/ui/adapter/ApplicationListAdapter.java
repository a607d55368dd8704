/*
 * Fills a join-application row with the company name, a garden-room address, an audit badge, the
 * join reason, an optional failure reason and the formatted submit time.
 */
package net.belnora.merchant.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ApplicationListBean;
import net.belnora.merchant.utils.CustomUtil;

public class ApplicationListAdapter extends BaseQuickAdapter<ApplicationListBean.DataBean.ItemBean> {


    public ApplicationListAdapter(List<ApplicationListBean.DataBean.ItemBean> data) {
        super(R.layout.item_application_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationListBean.DataBean.ItemBean item) {
        // The address joins gard_name and room_name with a dash; for example "A" and "101" show as
        // "A-101".
        helper.setText(R.id.item_pay_money_tv_garden_name, item.getCorp_name())
                .setText(R.id.item_pay_money_tv_address, item.getGard_name() + "-" + item.getRoom_name());

        // Status "0" shows "未审核" (not reviewed) on bg_shape, "1" shows "审核通过" (approved) on green,
        // and "2" shows "审核不通过" (rejected) on red; any other value leaves the badge as the reused
        // view last showed it.
        if (item.getAudit_status().equals("0")) {
            helper.setText(R.id.item_pay_money_btn_pay_money, "未审核")
                    .setBackgroundRes(R.id.item_pay_money_btn_pay_money, R.drawable.bg_shape);
        } else if (item.getAudit_status().equals("1")) {
            helper.setBackgroundRes(R.id.item_pay_money_btn_pay_money, R.drawable.bg_green)
                    .setText(R.id.item_pay_money_btn_pay_money, "审核通过");
        } else if (item.getAudit_status().equals("2")) {
            helper.setBackgroundRes(R.id.item_pay_money_btn_pay_money, R.drawable.bg_solid_red)
                    .setText(R.id.item_pay_money_btn_pay_money, "审核不通过");
        }
        helper.setText(R.id.tv_reason, item.getJoin_reason());
        // Both branches set visibility, so a reused row never keeps another application's failure
        // reason; a null or empty reason hides the block.
        if (TextUtils.isEmpty(item.getFailure_reason())) {
            helper.setVisible(R.id.ll_failure_reason, false);
        } else {
            helper.setVisible(R.id.ll_failure_reason, true);
            helper.setText(R.id.tv_failure_reason, item.getFailure_reason());
        }

        // add_time goes through CustomUtil.timeStamp2Date with a pattern precise to the second.
        helper.setText(R.id.tv_time, CustomUtil.timeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
    }
}
