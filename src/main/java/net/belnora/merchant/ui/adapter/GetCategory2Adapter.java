/*
 * Shows category names with a checkbox whose state comes from each item's select flag, so setting
 * the flag and refreshing the row updates the tick.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.getCategoryBean;

public class GetCategory2Adapter extends BaseQuickAdapter<getCategoryBean.DataBean.CategoryList> {


    public GetCategory2Adapter(List<getCategoryBean.DataBean.CategoryList> data) {
        super(R.layout.item_operating_types2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, getCategoryBean.DataBean.CategoryList item) {
        helper.setText(R.id.item_operating_types_tv, item.getCat_name());
        ((CheckBox) helper.getView(R.id.item_goods_classify_manage_cb)).setChecked(item.isSelect());
    }
}
