/*
 * Sectioned income list with pinned headers. Header rows show the section's header text. Item rows
 * show the goods name, the weekday and month-day from the add timestamp, and a signed amount. The
 * pinned-header decoration asks this adapter which view type counts as a header and which section
 * object sits at a given position.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.callback.PinnedHeaderNotifyer;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.MySection;
import net.belnora.merchant.utils.CustomUtil;

public class IncomeDetailListAdapter extends BaseSectionQuickAdapter<MySection> implements PinnedHeaderNotifyer<MySection> {


    public IncomeDetailListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_data, item.header);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySection bean) {

        holder.setText(R.id.tv_title_name, bean.t.getGoods_name())
                .setText(R.id.tv_week, CustomUtil.timeStamp2Date(bean.t.getAdd_time(), "EEEE"))
                .setText(R.id.tv_time, CustomUtil.timeStamp2Date(bean.t.getAdd_time(), "MM-dd"));
        // Action type "3" is shown as money going out, with a minus sign. Every other value,
        // including unknown ones, gets a plus. The action type must not be null.
        if (bean.t.getAction_type().equals("3")) {
            holder.setText(R.id.tv_price, "-" + bean.t.getOperating_money_number());
        } else {
            holder.setText(R.id.tv_price, "+" + bean.t.getOperating_money_number());
        }
    }


    @Override
    public boolean isPinnedHeaderType(int viewType) {
        // 分组头部的视图类型
        return viewType == 1092;
    }

    @Override
    public MySection getPinnedHeaderInfo(int position) {
        // Returns whatever the data list holds at that position, whether it is a header or an
        // ordinary item.
        return getData().get(position);
    }
}
