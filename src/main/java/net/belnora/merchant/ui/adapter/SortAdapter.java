/*
 * Renders the category list and marks each row by its own isSelect flag. A selected row gets red
 * text on a light grey background, and any other row gets black text on white.
 */
package net.belnora.merchant.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GategoryDto;

/**
 * 分类适配器
 *
 */
public class SortAdapter extends BaseQuickAdapter<GategoryDto.DataBean.ParentItemBean> {
    public SortAdapter(List<GategoryDto.DataBean.ParentItemBean> data) {
        super(R.layout.item_category_list_right, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GategoryDto.DataBean.ParentItemBean item) {
        helper.setText(R.id.item_category_list_right_title, item.getCat_name());

        // Both branches set the text colour and the background together. That way a reused row
        // never keeps the highlight of the item it showed before.
        if (item.isSelect()) {//选中
            // This string is in ARGB form, so the leading FF makes the red fully opaque.
            helper.setTextColor(R.id.item_category_list_right_title, Color.parseColor("#FFF05353"));
            helper.setBackgroundColor(R.id.item_category_list_rootView, Color.parseColor("#FFF2F4F6"));
        } else {
            helper.setBackgroundColor(R.id.item_category_list_rootView, Color.parseColor("#ffffff"));

            helper.setTextColor(R.id.item_category_list_right_title, Color.parseColor("#000000"));
        }
    }
}
