/*
 * Shows each community name in a RecyclerView row and registers the name text for the library's
 * item-child click handling, so the host can react to a tap on it.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AllCommunityBean;
import net.belnora.merchant.utils.LogUtils;

public class AllCommunityAdapter extends BaseQuickAdapter<AllCommunityBean.DataBean.ItemBean> {

    public AllCommunityAdapter(List<AllCommunityBean.DataBean.ItemBean> data) {
        super(R.layout.item_all_community, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCommunityBean.DataBean.ItemBean item) {
        helper.setText(R.id.tv_community, item.getGard_name())
                .setOnClickListener(R.id.tv_community, new OnItemChildClickListener());
        // Logs the name at error level on every bind, so it fires each time a row scrolls into
        // view.
        LogUtils.e(" item.getGard_name()::::::::::::::"+item.getGard_name());

    }
}
