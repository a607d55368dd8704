/*
 * Drives a photo-picking grid that always has one more cell than there are images; the last cell
 * shows the add-image button. Callers add, insert, remove or reorder images through the adapter
 * methods. Each method edits the shared image list and calls notifyDataSetChanged so the grid
 * redraws. The first cell carries the cover tag once at least one image exists. Every other image
 * cell gets a delete button that removes its own image.
 */
package net.belnora.merchant.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class GridViewAdapter extends BaseAdapter {

    private List<ImageInfo> images = new ArrayList<ImageInfo>();
    private Activity activity;
    private HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
    private int limit;
    private boolean allowSort = false;
    public static final int INVALID_ID = -1;
    private int lastPosition = 0;

    public GridViewAdapter(Activity context, List<ImageInfo> data, int limit) {
        this.activity = context;
        this.limit = limit;
        // The list is kept by reference, so the caller and the adapter edit the same list.
        this.images = data;

    }

    public void addImage(ImageInfo image) {
        images.add(image);

        notifyDataSetChanged();
    }

    public void add(int position, ImageInfo image) {
        images.add(position, image);
        notifyDataSetChanged();
    }

    public void addImages(List<ImageInfo> imgs) {
        images.addAll(imgs);
        notifyDataSetChanged();
    }

    public void removeImage(ImageInfo image) {
        images.remove(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell is the trailing add button, so with zero images the grid shows just that
        // one cell.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return getImage(arg0);
    }

    public ImageInfo getImage(int index) {
        return images.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int hiddenPosition = AdapterView.INVALID_POSITION;

    /**
     * Only records the position; moveItem also sets it, to the moved image's new index.
     */
    public void hideView(int position) {
        hiddenPosition = position;
    }

    public void clearHiddenPosition() {
        this.hiddenPosition = INVALID_ID;
    }

    /**
     * Moves one image and keeps the rest in order. Example with [A,B,C,D], moving 0 to 2: A is
     * inserted at index 3, giving [A,B,C,A,D]; removing index 0 leaves [B,C,A,D], with A at 2.
     * Moving 3 to 1 inserts D at 1, giving [A,D,B,C,D]; removing index 4 leaves [A,D,B,C]. Equal
     * positions leave the list unchanged but still set hiddenPosition and redraw.
     */
    public void moveItem(int oldPosition, int newPosition) {

        if (oldPosition < newPosition) {
            // The insert goes one past the target because removing the earlier original then
            // shifts every later item down by one.
            images.add(newPosition + 1, this.getImage(oldPosition));
            images.remove(oldPosition);
        } else if (oldPosition > newPosition) {
            images.add(newPosition, this.getImage(oldPosition));
            // The insert pushed the original one index further along, so it is removed at
            // oldPosition + 1.
            images.remove(oldPosition + 1);
        }
        hiddenPosition = newPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder holder=null;
        if (convertView == null) {
            convertView=UIUtils.inflate(R.layout.ui_gridview_item);
            holder=new GridViewHolder();
            holder.image=((ImageView) convertView.findViewById(R.id.iv_img));
            holder.mDelete=((ImageView) convertView.findViewById(R.id.iv_delete));
            holder.tagView=((TextView) convertView.findViewById(R.id.tv_feng));
            convertView.setTag(holder);
        }else {
            holder= (GridViewHolder) convertView.getTag();
        }
        //至少有一张图片时在第一项上显示封面
        if (getCount()>=2&&position==0){
            holder.tagView.setVisibility(View.VISIBLE);
        }else {
            holder.tagView.setVisibility(View.GONE);
        }
        // The last cell is the add button. It loads a bundled resource with caching off and never
        // shows a delete icon.
        if (position == getCount() - 1) {

            Glide.with(UIUtils.getContext()).load(R.mipmap.ic_add_img_down).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.image);
            holder.mDelete.setVisibility(View.GONE);
        } else {
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(getImage(position));
                }
            });
            LogUtils.e("缓存图片路径：：："+images.get(position).getImgPath());
            // With disk and memory caching both off, each bind reads the image from its path
            // again.
            Glide.with(UIUtils.getContext()).load(images.get(position).getImgPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.image);
        }
        LogUtils.e("照片数量：：："+images.size());
        // With nine images, the add cell stays in the count but its image view is hidden, so no
        // add button shows.
        if (images.size()==9&&position==getCount()-1){
            holder.image.setVisibility(View.GONE);
        }else {
            holder.image.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    public class GridViewHolder{
        ImageView image,mDelete;
        TextView tagView;
    }

}
