/*
 * Shows order images, one per row. Each item is an image source string passed straight to Glide,
 * center-cropped, with a placeholder shown while it loads.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;

public class OrderInfoImgListAdapter extends BaseQuickAdapter<String> {


    public OrderInfoImgListAdapter(List<String> datas) {
        super(R.layout.item_order_info_img, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String  bean) {

        Glide.with(mContext)
                .load(bean)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_fliter_img)
                .into(((ImageView) holder.getView(R.id.item_order_detail_item_img2)));
    }
}
