/*
 * Base for grid adapters whose last cell is an add button after the real items: getCount reports
 * one more than the list size, while getItem reads the list and so accepts only positions below
 * that size. getView inflates the subclass layout for each new cell view, lets initHolder register
 * its child views in a ViewHolder kept as the view tag, and calls bindItem on every bind. moveItem
 * reorders the shared list in place and notifies, which rebinds the visible cells.
 */
package net.belnora.merchant.ui.widgets.Drag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DragBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    public DragBaseAdapter(Context context, List<T> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // +1 是为了画出添加Image
        return list.size() + 1;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated cell gets a holder; recycled cells reuse the one kept in their
        // tag, so initHolder runs once per cell view.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            viewHolder = new ViewHolder(convertView);
            initHolder(viewHolder);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);

        return convertView;
    }

    /**
     * Moves the item at fromPosition to toPosition and shifts the items between them one slot
     * toward the gap. Example with [A,B,C,D,E]: moving 1 to 3 gives [A,C,D,B,E], moving 3 to 1
     * gives [A,D,B,C,E], and equal positions leave the order unchanged. getItem reads the original
     * list, which stays untouched until the working copy is finished, so the copy is built
     * separately.
     */
    protected void moveItem(int fromPosition, int toPosition){
        List<T> newList = new ArrayList<>();
        //向前移动位数多
        if(fromPosition < toPosition){
            newList.clear();
            //容器赋值
            for (T t : list){
                newList.add(t);
            }
            //获取to对应的item
            T toT = newList.get(toPosition);

            newList.remove(toPosition);
            //第to位放入from的item
            newList.add(toPosition, getItem(fromPosition));

            for (int i = fromPosition + 1; i <= toPosition; i++){
                newList.remove(i - 1);
                if(i != toPosition) {
                    //i - 1 位放入i的Item
                    newList.add(i - 1, getItem(i));
                }else{
                    //if move to the last item
                    //to - 1 位放入to对应的item
                    newList.add(i - 1, toT);
                }
            }
        }
        else{
            newList.clear();
            //容器赋值
            for (T t : list){
                newList.add(t);
            }
            //获取to对应的item
            T toT = newList.get(toPosition);

            newList.remove(toPosition);
            //第to位放入from的item
            newList.add(toPosition, getItem(fromPosition));

            for (int i = fromPosition - 1; i >= toPosition; i--){
                newList.remove(i + 1);
                if(i != fromPosition) {
                    //i + 1 位放入i的Item
                    newList.add(i + 1, getItem(i));
                }else{
                    //to + 1 位放入to对应的item
                    newList.add(i + 1, toT);
                }
            }
        }

        // Clearing and refilling keeps the same list object, so a subclass holding that list sees
        // the new order.
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    protected abstract void initHolder(ViewHolder viewHolder);

    protected abstract void bindItem(ViewHolder viewHolder, int position);

    protected abstract int getLayoutId();
}
