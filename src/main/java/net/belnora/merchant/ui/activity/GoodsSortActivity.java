/*
 * Lets the user reorder a list of goods by dragging rows in a DragSortListView. The rows are ten
 * identical sample entries built locally and held in mBeans, and the adapter works on that same
 * list, so the drop listener reads from mBeans and edits through the adapter. DragLVAdapter turns
 * each entry into a row with a title and a Glide-loaded image. Leaving through the back icon or
 * the back key asks for confirmation first.
 */
package net.belnora.merchant.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GoodsLVBean;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.UIUtils;

/**
 * 商品排序activity
 */

public class GoodsSortActivity extends BaseActivity implements View.OnClickListener {

    private DragSortListView mListView;

    DragLVAdapter mAdapter;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle, mTV_title_right;

    /**
     * The same list object the adapter holds, so changes made through the adapter show up here.
     */
    List<GoodsLVBean> mBeans;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_goods_sort;
    }

    @Override
    protected void initViewsAndEvents() {
        mListView = (DragSortListView) findViewById(R.id.act_goods_sort_lv);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_title_right = (TextView) findViewById(R.id.title_right_tv);
        mIV_title_back.setOnClickListener(this);
        mTV_title_right.setOnClickListener(this);
        initTitle();
        // initBindData has to run first because the adapter keeps the mBeans reference, and
        // getCount would fail on null.
        initBindData();
        initListView();  //这个方法必须放在绑定数据的方法之后
    }

    private void initBindData() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            GoodsLVBean goodsLVBean = new GoodsLVBean();
            goodsLVBean.setTitle("好日子");
            goodsLVBean.setImage("http://a.hiphotos.baidu.com/image/h%3D360/sign=be71144ef4246b60640eb472dbf91a35/b90e7bec54e736d12f56c61599504fc2d5626961.jpg");
            mBeans.add(goodsLVBean);
        }
    }

    //排序
    private void initListView() {
        mAdapter = new DragLVAdapter(this, mBeans);
        mListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int i, int i1) {
                // Moves the entry from index i to i1. For example, drop(2, 5) removes row 2, which
                // shifts the later rows up, then inserts the entry at 5, its final index; each
                // step refreshes the list. Equal indices do nothing.
                if (i != i1) {
                    GoodsLVBean g = mBeans.get(i);
                    mAdapter.remove(i);
                    mAdapter.insert(g, i1);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setDragEnabled(true);
    }

    private void initTitle() {
        mTV_title_middle.setText("商品管理");
        mTV_title_right.setText(UIUtils.getString(R.string.complete));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // The back icon uses the same confirmation as the back key.
                exit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key closes the screen only after the dialog is
        // confirmed.
        exit();

    }

    private void exit() {
        // Confirm dismisses the dialog and finishes the activity; cancel only dismisses it,
        // keeping the screen and its current order.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.del_dialog);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 拖拽listview适配器
     */
    public class DragLVAdapter extends BaseAdapter {

        private Context context;
        List<GoodsLVBean> goodsBeans;

        public DragLVAdapter(Context context, List<GoodsLVBean> goodsBeans) {
            this.context = context;
            this.goodsBeans = goodsBeans;
        }

        @Override
        public int getCount() {
            return goodsBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids belong to row slots and do not move with an
            // entry when it is dragged.
            return i;
        }

        public void remove(int i) {
            goodsBeans.remove(i);
            notifyDataSetChanged();
        }

        public void insert(GoodsLVBean g, int i) {
            goodsBeans.add(i, g);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GoodsLVBean item = (GoodsLVBean) getItem(i);
            ViewHolder holder;
            // A new row is inflated only when no recycled view is passed in; recycled rows reuse
            // the holder stored in their tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_goods_sort_lv, null);
                holder.imageView = (ImageView) view.findViewById(R.id.item_goods_sort_iv_goods);
                holder.titleView = (TextView) view.findViewById(R.id.item_goods_sort_tv_title);
                view.setTag(holder);  //将控件显示在convertView上，重复使用
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titleView.setText(item.getTitle());
            // If the image fails to load, Glide shows the nopic image instead.
            Glide.with(GoodsSortActivity.this).load(item.getImage()).error(R.mipmap.nopic).into(holder.imageView);
            return view;
        }

        class ViewHolder {
            TextView titleView;
            ImageView imageView, spareImageView;
        }
    }
}
