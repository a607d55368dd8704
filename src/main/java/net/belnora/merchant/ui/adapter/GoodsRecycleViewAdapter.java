/*
 * Binds sale-list goods items into the shared goods-list row: name, price with a yuan sign, sales,
 * stock, raw add time and weight in kilograms. The thumbnail then loads through CustomUtil. The
 * field mapping matches GoodsClassifyDetailAdapter but reads a different bean type.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.utils.CustomUtil;

public class GoodsRecycleViewAdapter extends BaseQuickAdapter<SaleListBean.DataBean.ItemBean> {


    public GoodsRecycleViewAdapter(List<SaleListBean.DataBean.ItemBean> datas) {
        super(R.layout.ui_item_goods_listview, datas);

    }

    @Override
    protected void convert(BaseViewHolder holder, SaleListBean.DataBean.ItemBean bean) {
        holder.setText(R.id.tv_title, bean.getGoods_name())
                .setText(R.id.tv_price, "¥" + bean.getShop_price())
                .setText(R.id.tv_sales_volume, "销量  " + bean.getSales_volume())
                .setText(R.id.tv_inventory, "库存  " + bean.getGoods_number())
                .setText(R.id.tv_add_time, bean.getAdd_time())
                .setText(R.id.tv_collect, "重量  " + bean.getGoods_weight() + " 千克");

        // Uses the adapter's own mContext supplied by BaseQuickAdapter, unlike
        // GoodsCkassifyAdapter1, which uses the current activity.
        CustomUtil.Glide_iamge(mContext, bean.getGoods_thumb(), (ImageView) holder.getView(R.id.iv_goods));
    }
}
