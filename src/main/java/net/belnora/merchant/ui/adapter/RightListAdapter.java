/*
 * Shows a sectioned category grid built from MySectionRight entries. Header entries go through
 * convertHead and show their header text. Content entries go through convert and show the wrapped
 * category's name and icon, and clicks on the cell are routed to the adapter's item-child click
 * handling.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.MySectionRight;

public class RightListAdapter extends BaseSectionQuickAdapter<MySectionRight> {
    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The section head layout id for each item
     * @param data             The section items
     */
    public RightListAdapter(int layoutResId, int sectionHeadResId, List data) {
        // The raw List is handed to the section adapter as it is. Each element must be a
        // MySectionRight, or binding fails with a cast error.
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySectionRight item) {
        // Only header entries reach this method, so only their header field is read.
        helper.setText(R.id.item_category_right_tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySectionRight item) {
        helper.setText(R.id.item_category_grid_tv, item.t.getCat_name());
        // The placeholder shows while the icon loads and the error image replaces it on failure.
        // DiskCacheStrategy.SOURCE stores the downloaded source data on disk.
        Glide
                .with(mContext)
                .load(item.t.getCat_icon())
                .centerCrop()
                .error(R.mipmap.ic_default_fliter_img)
                .placeholder(R.mipmap.pic_loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into((ImageView) helper.getView(R.id.item_category_grid_iv));
        // The click on ll_category_item goes to the adapter's child-click listener, not its
        // whole-row listener.
        helper.setOnClickListener(R.id.ll_category_item, new BaseQuickAdapter.OnItemChildClickListener());

    }


}
