/*
 * Renders goods rows for classification with name, price, sales count, stock, a thumbnail and a
 * checkbox bound to each item's select flag.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.ui.base.BaseActivity;

public class GoodsCkassifyAdapter extends BaseQuickAdapter<SaleListBean.DataBean.ItemBean> {


    public GoodsCkassifyAdapter(List<SaleListBean.DataBean.ItemBean> data) {
        super(R.layout.item_goods_classify_manage_lv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleListBean.DataBean.ItemBean item) {
        // The price gets a "¥" prefix, sales get "销量 " (sales) and stock gets "库存 " (stock); a
        // shop_price of "12.5" shows as "¥12.5".
        helper.setText(R.id.item_goods_classify_manage_tv_title, item.getGoods_name())
                .setText(R.id.item_goods_classify_manage_tv_price, "¥"+ item.getShop_price())
                .setText(R.id.item_goods_classify_manage_tv_sales_volume, "销量 " + item.getSales_volume())
                .setText(R.id.item_goods_classify_manage_tv_inventory, "库存 " + item.getGoods_number());
        // Glide is tied to the current activity from BaseActivity rather than the adapter's own
        // context, and it center-crops the thumbnail and shows the placeholder while loading.
        Glide.with(BaseActivity.getCurrentActivity())
                .load(item.getGoods_thumb())
                .centerCrop().placeholder(R.mipmap.ic_default_fliter_img)
                .into((ImageView) helper.getView(R.id.item_goods_classify_manage_iv));
        ((CheckBox) helper.getView(R.id.item_goods_classify_manage_cb)).setChecked(item.isSelect());

    }
}
