/*
 * Shows a demo staggered grid of single-character labels, each cell given a random height, and
 * reports taps and long presses by toast. initViewsAndEvents builds the data list, gives it to
 * HomeAdapter (which fixes one height per item up front), and registers two listener interfaces on
 * the adapter. Each MyViewHolder copies the listeners when it is created and forwards the clicks
 * on its item view with the holder's current position.
 */
package net.belnora.merchant.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.DividerGridItemDecoration;
import net.belnora.merchant.utils.UIUtils;

public class RecyclerActivity extends BaseActivity {

    private List<String> mDatas;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recycler;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        // Four columns scrolling vertically; a staggered layout lets each cell keep its own
        // height, which gives the uneven rows.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Heights are computed in the constructor, so mDatas must already be filled here, which is
        // why initData runs first.
        mRecyclerView.setAdapter(mAdapter = new HomeAdapter(mDatas));

        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Listeners are set after setAdapter but before the first layout creates any holder, so
        // every holder picks them up; a listener changed after holders exist would not reach those
        // holders, since each holder keeps its own copy.
        mAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UIUtils.showToastSafe("您点击的是" + position);
            }
        });

        mAdapter.setItemLongClickListener(new MyItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                UIUtils.showToastSafe("长按点击的是" + position);
            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // Character codes from 'A' up to but not including 'z' give 57 entries: the capitals, the
        // six punctuation characters that sit between 'Z' and 'a', and 'a' to 'y'.
        for (int i = 'A'; i < 'z'; i++) {
            mDatas.add("" + (char) i);
        }
    }

    public interface MyItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Serves mDatas as text cells with precomputed heights; click handling is passed in through
     * the two setters below.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        private List<String> lists;

        public HomeAdapter(List<String> lists) {
            this.lists = lists;
            // One height per item, in the same order, so position n always gets the same height
            // across rebinds and scrolling.
            randomizeHeights(this.lists);
        }

        /**
         * 这里没有真实请求数据,所以模拟设置高度以便出现瀑布流效果
         */
        private void randomizeHeights(List<String> datas) {
            itemHeights = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // Math.random() is in [0, 1), so heights fall between 200 and 599 pixels after
                // truncation; for example 0.5 gives 400.
                int height = (int) (200 + Math.random() * 400);
                itemHeights.add(height);
            }
        }

        /**
         * Has no initializer, so the list assigned in randomizeHeights during construction is
         * kept; its size must match lists or get(position) in bindItemView goes out of range.
         */
        private List<Integer> itemHeights;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        /**
         * 创建Viewholder，并传入点击回调接口
         */
        public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the view layout params
            // without adding it, which RecyclerView does itself; bindItemView relies on those
            // params being non-null.
            return new MyViewHolder(LayoutInflater.from(RecyclerActivity.this)
                    .inflate(R.layout.recycler_item, parent,
                            false), itemClickListener, itemLongClickListener);
        }

        public void bindItemView(MyViewHolder holder, int position) {
            // Height is set on every bind because recycled views still carry the height of the
            // item they showed before.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = itemHeights.get(position);
            holder.itemView.setLayoutParams(layoutParams);
            holder.numView.setText(lists.get(position));
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            TextView numView;
            private MyItemClickListener clickListener;
            private MyItemLongClickListener longClickListener;

            public MyViewHolder(View itemView, MyItemClickListener clickListener,
                                MyItemLongClickListener longClickListener) {
                super(itemView);
                numView = (TextView) itemView.findViewById(R.id.id_num);
                this.clickListener = clickListener;
                this.longClickListener = longClickListener;
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at click time, so it matches the item currently shown
                    // even after the view was recycled.
                    clickListener.onItemClick(view, getPosition());
                }
            }

            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view, getPosition());
                }
                // Returning true consumes the long press, so a plain click is not also delivered.
                return true;
            }
        }

        /**
         * 利用回调接口释放出adapter 点击事件
         */
        private MyItemClickListener itemClickListener;
        private MyItemLongClickListener itemLongClickListener;

        public void setItemClickListener(MyItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setItemLongClickListener(MyItemLongClickListener itemLongClickListener) {
            this.itemLongClickListener = itemLongClickListener;
        }
    }
}
