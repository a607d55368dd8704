/*
 * Base adapter for ListView or GridView. The constructor registers it as the view's recycler and
 * item-click listener, getView reuses or creates a BaseHolder from the subclass's createHolder and
 * feeds it the row's data, and clicks become header-free row indexes before reaching onRowClick.
 * Holders handed out by getView are kept in a list that shrinks as their views move to the scrap
 * heap, where each holder is also recycled.
 */
package net.belnora.merchant.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.ui.holder.BaseHolder;

public abstract class DefaultAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener, AdapterView.OnItemClickListener {
    //  记录显示的listview
    protected AbsListView listView;

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_DATA = 1;

    // 列表填充数据
    private List<Data> mDatas;

    // 构造方法 保存列表、绑定监听事件
    public DefaultAdapter(AbsListView listView, List<Data> data) {
        this.listView = listView;
        // A null list view is allowed, but the adapter then gets no click or recycle callbacks.
        if (listView != null) {
            listView.setRecyclerListener(this);
            listView.setOnItemClickListener(this);
        }
        setData(data);
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof BaseHolder) {
                BaseHolder<?> holder = (BaseHolder<?>) tag;
                // Uses the same lock as getHolders, so a snapshot never sees a half-finished
                // removal.
                synchronized (holders) {
                    holders.remove(holder);
                }
                holder.recycle();
            }
        }
    }


    private List<BaseHolder> holders = new ArrayList<>();

    public List<BaseHolder> getHolders() {
        synchronized (holders) {
            // Returns a copy so callers can iterate over it while the live list changes.
            return new ArrayList<>(holders);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<Data> data) {
        mDatas = data;
    }

    public List<Data> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show until setData supplies one.
        return mDatas != null ? mDatas.size() : 0;
    }


    @Override
    public Data getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is past its end.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public int getHeaderCount() {
        // Only a ListView has header views; a GridView or a null view gives 0.
        return listView != null && listView instanceof ListView ? ((ListView) listView).getHeaderViewsCount() : 0;
    }

    @Override
    public int getViewTypeCount() {

        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always TYPE_DATA; every other row asks getViewType, which subclasses may
        // override.
        if (position == getCount() - 1) {
            return TYPE_DATA;
        } else {
            return getViewType(position);        }
    }

    public int getViewType(int position) {
        return TYPE_DATA;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;

        // A recycled view whose tag is a BaseHolder reuses that holder; otherwise createHolder
        // supplies a new one.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();

        } else if (getItemViewType(position) == TYPE_EMPTY) {

            holder = createHolder();
        } else {

            holder = createHolder();

        }
        // Data is bound only for TYPE_DATA rows inside the list; with 3 items, position 2 gets
        // mDatas.get(2).
        if (getItemViewType(position) == TYPE_DATA) {
            // 设置数据给holder

            if (mDatas != null && mDatas.size() > position) {
                holder.setPosition(position);
                holder.setData(mDatas.get(position));
            }


        }

        holders.add(holder);
        return holder.getRootView();
    }

    /**
     * 默认情况下是没有干货数据的 这个方法什么都不做
     */
    public List<Data> getFooterData() {
        return null;
    }

    public boolean hasFooter() {
        return false;
    }


    // 用户应子类的具体实现类的问题 因此使用抽象类将实现延迟
    protected abstract BaseHolder createHolder();

    // 点击位置减去ListView的Header数量
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in the ListView's position, so with 2 headers a tap on position 5
        // reaches onRowClick as 3.
        onRowClick(position - getHeaderCount());
    }

    /**
     * Does nothing here; subclasses override it to react to a tapped row.
     */
    public void onRowClick(int position) {
    }
}
