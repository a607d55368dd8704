/*
 * Draws one product row in a category-management list. createView keeps the title, price, sales,
 * stock, thumbnail and checkbox views. bindData fills them from a sale-list item, puts a label
 * before each number and loads the thumbnail through CustomUtil.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class GoodsClassifyManageHolder extends BaseHolder {

    private TextView mTitle;
    private TextView priceView;
    private TextView salesVolumeView;
    private TextView inventoryView;
    private ImageView mImageView;
    private CheckBox mCheckBox;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_goods_classify_manage_lv);
        mTitle = (TextView) view.findViewById(R.id.item_goods_classify_manage_tv_title);
        priceView = (TextView) view.findViewById(R.id.item_goods_classify_manage_tv_price);
        salesVolumeView = (TextView) view.findViewById(R.id.item_goods_classify_manage_tv_sales_volume);
        inventoryView = (TextView) view.findViewById(R.id.item_goods_classify_manage_tv_inventory);
        mImageView = (ImageView) view.findViewById(R.id.item_goods_classify_manage_iv);
        mCheckBox = (CheckBox) view.findViewById(R.id.item_goods_classify_manage_cb);
        return view;
    }

    @Override
    public void bindData() {
        // The raw holder type gives no compile-time check, so any other data type fails this cast
        // with ClassCastException.
        SaleListBean.DataBean.ItemBean data = (SaleListBean.DataBean.ItemBean) getData();
        mTitle.setText(data.getGoods_name());
        priceView.setText("￥ "+data.getShop_price());
        salesVolumeView.setText("销量 "+data.getSales_volume());
        inventoryView.setText("库存 "+data.getGoods_number());
        // The image load is tied to whichever activity BaseActivity reports as current at bind
        // time.
        CustomUtil.Glide_iamge(BaseActivity.getCurrentActivity(),data.getGoods_thumb(),mImageView);
        // Selection is read from the item's select flag, so a reused row shows the right state.
        mCheckBox.setChecked(data.isSelect());
    }

}
