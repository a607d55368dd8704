/*
 * Fills the shared goods-list row from category goods beans: name, price with a yuan sign, sales,
 * stock, add time, and weight in kilograms, then loads the thumbnail. It uses the same layout and
 * view ids as GoodsRecycleViewAdapter and differs only in the bean type it reads.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CatGoodsBean;
import net.belnora.merchant.utils.CustomUtil;

public class GoodsClassifyDetailAdapter extends BaseQuickAdapter<CatGoodsBean.DataBean.CatGoodsList> {


    public GoodsClassifyDetailAdapter(List<CatGoodsBean.DataBean.CatGoodsList> lists) {
        super(R.layout.ui_item_goods_listview, lists);
    }

    @Override
    protected void convert(BaseViewHolder holder, CatGoodsBean.DataBean.CatGoodsList bean) {
        holder.setText(R.id.tv_title, bean.getGoods_name())
                .setText(R.id.tv_price, "¥" + bean.getShop_price())
                .setText(R.id.tv_sales_volume, "销量  " + bean.getSales_volume())
                .setText(R.id.tv_inventory, "库存  " + bean.getGoods_number())
                .setText(R.id.tv_add_time, bean.getAdd_time())
                .setText(R.id.tv_collect, "重量  " + bean.getGoods_weight() + " 千克");

        CustomUtil.Glide_iamge(mContext, bean.getGoods_thumb(), (ImageView) holder.getView(R.id.iv_goods));
    }
}
