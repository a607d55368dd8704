/*
 * Shows the name of each parent category in an item_parent_cat_list row. Unlike
 * ParentCatList1Adapter, it keeps no selected position and shows no check mark.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ParentCatListBean;

/**
 * 父分类适配器
 *
 */
public class ParentCatListAdapter extends BaseQuickAdapter<ParentCatListBean.DataBean.CatList> {
    public ParentCatListAdapter(List<ParentCatListBean.DataBean.CatList> data) {
        super(R.layout.item_parent_cat_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCatListBean.DataBean.CatList item) {
        // Category name is the only value bound.
        helper.setText(R.id.cat_name, item.getCat_name());
    }
}
