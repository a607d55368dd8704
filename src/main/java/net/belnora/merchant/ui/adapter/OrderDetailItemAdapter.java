/*
 * Binds the goods lines of an order: name, price as given, and quantity prefixed by " x ". It also
 * loads a center-cropped thumbnail with a placeholder shown while loading, and sets a gift tag.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderDetailBean;

public class OrderDetailItemAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderDetailItem> {


    public OrderDetailItemAdapter(List<OrderDetailBean.DataBean.OrderDetailItem> datas) {
        super(R.layout.item_order_detail, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailBean.DataBean.OrderDetailItem bean) {
        holder.setText(R.id.tv_order_detail_title, bean.getGoods_name())
                .setText(R.id.tv_order_detail_goods_price, bean.getGoods_price())
                .setText(R.id.tv_order_detail_goods_number, " x " + bean.getGoods_number());

        Glide.with(mContext).load(bean.getGoods_thumb()).centerCrop().placeholder(R.mipmap.ic_default_fliter_img).into((ImageView) holder.getView(R.id.item_order_detail_item_img));

        // The gift tag shows only when is_gift is exactly "1", and any other value hides it. A
        // null value would throw. Visibility is set on both branches, so recycled rows never keep
        // an old state.
        if (bean.getIs_gift().equals("1")){
            holder.setVisible(R.id.tv_gif,true);
        }else {
            holder.setVisible(R.id.tv_gif,false);
        }
    }
}
