/*
 * Draggable image list that binds ImageInfo items into the grid-cell layout. The cover tag is
 * hidden on every row and the image is loaded from the item's path with Glide caching off. The
 * adapter keeps its own reference to the list it was given, and convert compares the holder's
 * position against that list's size to decide whether to show the delete icon and image.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class ItemDragAdapter extends BaseItemDraggableAdapter<ImageInfo> {

    private List<ImageInfo> mLists;

    public ItemDragAdapter(List<ImageInfo> data) {
        super(R.layout.ui_gridview_item, data);
        mLists = data;

    }

    @Override
    public void add(int position, ImageInfo item) {
        super.add(position, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageInfo item) {
        LogUtils.e("位置：：："+holder.getAdapterPosition());
        if (holder.getAdapterPosition() == 0) {
            holder.setVisible(R.id.tv_feng, false);
        } else {
            holder.setVisible(R.id.tv_feng, false);
        }
        // Delete visibility is reset on every bind, so a recycled view starts from a known state
        // before the check below.
        holder.setVisible(R.id.iv_delete, true);
        // A holder whose position equals the list size would sit one past the last image. For it,
        // the delete icon is hidden and no image is loaded.
        if (holder.getAdapterPosition() == mLists.size()) {
            holder.setVisible(R.id.iv_delete, false);
        } else {
            holder.setVisible(R.id.iv_delete, true);
            Glide.with(UIUtils.getContext())
                    .load(item.getImgPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(((ImageView) holder.getView(R.id.iv_img)));
        }
    }
}
