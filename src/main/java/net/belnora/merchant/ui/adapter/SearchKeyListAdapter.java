/*
 * Shows one title per search-keyword item in an item_search_key_list row.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SearchKeyListBean;

/**
 * 搜索关键词
 *
 */
public class SearchKeyListAdapter extends BaseQuickAdapter<SearchKeyListBean.DataBean.ItemBean> {
    public SearchKeyListAdapter(List<SearchKeyListBean.DataBean.ItemBean> data) {
        super(R.layout.item_search_key_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeyListBean.DataBean.ItemBean item) {
        // Title is the only value bound. tv_title1111 must exist in that layout.
        helper.setText(R.id.tv_title1111, item.getTitle());

    }
}
