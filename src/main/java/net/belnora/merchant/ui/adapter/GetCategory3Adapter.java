/*
 * Fills each RecyclerView row's text with one string from the list, using the item_operating_types
 * layout.
 */
package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;

public class GetCategory3Adapter extends BaseQuickAdapter<String> {


    public GetCategory3Adapter(List<String> data) {
        super(R.layout.item_operating_types, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_operating_types_tv, item);
    }
}
