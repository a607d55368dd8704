/*
 * Renders a customer review row with the reviewer name, the merchant's reply, the formatted time,
 * a star rating, a product thumbnail and, when present, the customer's comment text. The reply
 * button is registered as a child click so the host can act on that item.
 */
package net.belnora.merchant.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CommentListBean;
import net.belnora.merchant.utils.CustomUtil;

public class CustomerManageAdapter extends BaseQuickAdapter<CommentListBean.DataBean.ItemBean> {


    public CustomerManageAdapter(List<CommentListBean.DataBean.ItemBean> data) {
        super(R.layout.item_customer_assess_lv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBean.ItemBean item) {
        helper.setText(R.id.item_customer_assess_tv_mobile, item.getUser_name())
                .setText(R.id.item_customer_assess_tv_my_reply, item.getReply_content())
                .setText(R.id.item_customer_assess_tv_time, CustomUtil.timeStamp2Date(item.getAdd_time(), "yyyy-MM-dd HH:mm:ss"))
                .setOnClickListener(R.id.item_customer_assess_tv_reply, new OnItemChildClickListener());
        ((RatingBar) helper.getView(R.id.item_customer_assess_rb)).setRating(Integer.valueOf(item.getComment_rank()));

        // Glide center-crops the thumbnail into the ImageView and shows the placeholder image
        // while it loads.
        Glide.with(mContext).load(item.getGoods_thumb()).centerCrop().placeholder(R.mipmap.ic_default_fliter_img).into((ImageView) helper.getView(R.id.item_customer_assess_iv));
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.item_customer_assess_tv_customer_reply, true).setText(R.id.item_customer_assess_tv_customer_reply, item.getContent());
        } else {
            // recycled rows must not keep the previous item's reply visible
            helper.setVisible(R.id.item_customer_assess_tv_customer_reply, false);
        }

    }
}
