/*
 * Builds one row of a category list with checkboxes. createView inflates the row and keeps its
 * name, count and checkbox views. bindData copies a category item's name, goods count and checked
 * flag into them each time data is set.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.utils.UIUtils;

public class AddGoodsHolder extends BaseHolder {

    private TextView nameView;
    private TextView numView;
    private CheckBox mCheckBox;
    private View mView;

    private int selectedIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected View createView() {
        mView = UIUtils.inflate(R.layout.item_add_goods_classify_lv);
        nameView = (TextView) mView.findViewById(R.id.item_add_goods_classify_lv_tv_name);
        numView = (TextView) mView.findViewById(R.id.item_add_goods_classify_lv_tv_num);
        mCheckBox = (CheckBox) mView.findViewById(R.id.item_add_goods_classify_lv_cb);
        return mView;
    }

    @Override
    public void bindData() {
        // The raw holder type leaves this cast as the only type check, so data of another class
        // throws ClassCastException here.
        CatListBean.DataBean.ItemBean data = (CatListBean.DataBean.ItemBean) getData();
        nameView.setText(data.getCat_name());
        numView.setText("共" + data.getGoods_num() + "件商品");
        // The check state comes from the bean, so a reused row shows the new item's state rather
        // than the last one's.
        mCheckBox.setChecked(data.isCheck());
    }

}
