/*
 * Binds each goods entry of a category into a row showing name, price with a yuan sign, sales,
 * stock, a thumbnail and a checkbox. The checkbox mirrors the bean's select flag. To change a
 * row's selection, update the bean and rebind the row.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CatGoodsBean;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;

public class GoodsCkassifyAdapter1 extends BaseQuickAdapter<CatGoodsBean.DataBean.CatGoodsList> {


    public GoodsCkassifyAdapter1(List<CatGoodsBean.DataBean.CatGoodsList> lists) {
        super(R.layout.item_goods_classify_manage_lv, lists);

    }

    @Override
    protected void convert(BaseViewHolder holder, CatGoodsBean.DataBean.CatGoodsList bean) {
        holder.setText(R.id.item_goods_classify_manage_tv_title, bean.getGoods_name())
                .setText(R.id.item_goods_classify_manage_tv_price, "¥" + bean.getShop_price())
                .setText(R.id.item_goods_classify_manage_tv_sales_volume, "销量 " + bean.getSales_volume())
                .setText(R.id.item_goods_classify_manage_tv_inventory, "库存 " + bean.getGoods_number());
        // The thumbnail is loaded through the activity from BaseActivity.getCurrentActivity(), not
        // through the adapter's own mContext.
        CustomUtil.Glide_iamge(BaseActivity.getCurrentActivity(), bean.getGoods_thumb(), (ImageView) holder.getView(R.id.item_goods_classify_manage_iv));
        ((CheckBox) holder.getView(R.id.item_goods_classify_manage_cb)).setChecked(bean.isSelect());
    }
}
