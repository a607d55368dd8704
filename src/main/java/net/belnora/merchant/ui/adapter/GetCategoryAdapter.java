/*
 * Shows only each category's name in the item_operating_types layout, without the checkbox state
 * that GetCategory2Adapter binds.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.getCategoryBean;

public class GetCategoryAdapter extends BaseQuickAdapter<getCategoryBean.DataBean.CategoryList> {


    public GetCategoryAdapter(List<getCategoryBean.DataBean.CategoryList> data) {
        super(R.layout.item_operating_types, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, getCategoryBean.DataBean.CategoryList item) {
        helper.setText(R.id.item_operating_types_tv, item.getCat_name());

    }
}
