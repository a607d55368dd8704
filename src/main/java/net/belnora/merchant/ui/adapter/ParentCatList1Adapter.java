package net.belnora.merchant.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ParentCatListBean;

/**
 * 父分类适配器1 选择
 *
 */
public class ParentCatList1Adapter extends BaseQuickAdapter<ParentCatListBean.DataBean.CatList> {
    private int position_id;

    /**
     * position_id is fixed for the adapter's lifetime. Any value other than -1 puts the check mark
     * on every row.
     */
    public ParentCatList1Adapter(List<ParentCatListBean.DataBean.CatList> data, int position_id) {
        super(R.layout.item_parent_cat_list1, data);
        this.position_id = position_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCatListBean.DataBean.CatList item) {
        helper.setText(R.id.cat_name, item.getCat_name());
        // This code never hides the check mark, so with -1 it shows whatever the layout sets.
        if (position_id != -1) {
            helper.setVisible(R.id.iv_check, true);
        }
    }
}
