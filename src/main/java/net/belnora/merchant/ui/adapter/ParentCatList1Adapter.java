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
     * Any position_id other than -1 puts the check mark on the row at that index only.
     */
    public ParentCatList1Adapter(List<ParentCatListBean.DataBean.CatList> data, int position_id) {
        super(R.layout.item_parent_cat_list1, data);
        this.position_id = position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentCatListBean.DataBean.CatList item) {
        helper.setText(R.id.cat_name, item.getCat_name());
        // With -1 this code leaves the check mark as the layout sets it.
        if (position_id != -1) {
            helper.setVisible(R.id.iv_check, getData().indexOf(item) == position_id);
        }
    }
}
