/*
 * Binds image entries to grid cells, with one extra last cell acting as the add button, for use
 * with DragGridView. Each image cell loads its path through Glide with a fallback picture and
 * shows a delete button that removes that entry and refreshes the grid. The add cell shows the add
 * icon and hides the delete button, and its image is hidden once nine images are present.
 */
package net.belnora.merchant.ui.widgets.Drag;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class MyNewAdapter extends DragBaseAdapter<ImageInfo> {

    List<ImageInfo> images;
    private DragGridView dragGridView;

    public MyNewAdapter(Activity activity, List<ImageInfo> list, DragGridView dragGridView) {
        super(activity, list);
        // Same list object as the base adapter holds, so removing from images changes what
        // getCount, getItem and moveItem see.
        this.images = list;
        this.dragGridView = dragGridView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_gridview_item;
    }

    @Override
    protected void initHolder(ViewHolder viewHolder) {
        viewHolder.registerView(R.id.iv_img);
        viewHolder.registerView(R.id.iv_delete);
        viewHolder.registerView(R.id.tv_feng);
    }

    @Override
    protected void bindItem(final ViewHolder viewHolder, final int position) {
        if (getCount() >= 2 && position == 0) {
            ((TextView) viewHolder.getView(R.id.tv_feng)).setVisibility(View.GONE);
        } else {
            ((TextView) viewHolder.getView(R.id.tv_feng)).setVisibility(View.GONE);
        }

        // getCount is the list size plus one, so the last position has no ImageInfo behind it.
        if (position == getCount() - 1) {
            //最后一项为添加图片按钮
            Glide.with(UIUtils.getContext()).load(Integer.valueOf(R.mipmap.ic_add_img_down))
                    .into(((ImageView) viewHolder.getView(R.id.iv_img)));

            ((ImageView)viewHolder.getView(R.id.iv_delete)).setVisibility(View.GONE);
        } else {
            LogUtils.e("getView中item的图片："+getItem(position).getImgPath());
            ((ImageView)viewHolder.getView(R.id.iv_delete)).setVisibility(View.VISIBLE);

            //移除
            ((ImageView)viewHolder.getView(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; notifyDataSetChanged rebinds
                    // the visible cells, giving each delete button a listener with its new
                    // position.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });

            Glide.with(UIUtils.getContext()).load(getItem(position).getImgPath())
                    .placeholder(R.mipmap.nopic)
                    .error(R.mipmap.nopic)
                    .into(((ImageView)viewHolder.getView(R.id.iv_img)));
        }
        // Example: with nine images getCount is 10, so the cell at position 9 hides its image.
        if(images.size() == 9 && position == (getCount()-1)){
            ((ImageView)viewHolder.getView(R.id.iv_img)).setVisibility(View.GONE);
        }else{
            ((ImageView)viewHolder.getView(R.id.iv_img)).setVisibility(View.VISIBLE);
        }
    }
}
