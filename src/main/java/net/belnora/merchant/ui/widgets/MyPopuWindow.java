/*
 * Drop-down popup that shows a list of strings, one per row, in a ListView. The constructor stores
 * the list and builds everything at once: it inflates the popup layout, attaches an adapter that
 * reads the stored list each time rows are bound, then sizes the window to one fifth of the screen
 * width and the height of its content. It also makes the window focusable and dismissable by an
 * outside touch, and gives it a translucent black background and an enter/exit animation style.
 */
package net.belnora.merchant.ui.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.UIUtils;

public class MyPopuWindow extends PopupWindow {
    Activity activity;
    private List<String> mBeans;
    ListView mListView;


    public MyPopuWindow(Activity activity, List<String> beans) {
        super();
        this.activity = activity;
        // The list is kept by reference, so the adapter shows whatever it holds when rows are
        // bound.
        this.mBeans = beans;
        init();
    }

    private void init() {
        View view = UIUtils.inflate(R.layout.my_popuwindow);
        mListView = (ListView) view.findViewById(R.id.my_popuwindow_lv);
        initListView();
        int screenHeight = UIUtils.getScreenHeight();
        int screenWidth = UIUtils.getScreenWidth();
        setContentView(view);
        setWidth(screenWidth / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);// 加上这个popupwindow中的ListView才会响应键盘事件,还有一点需要注意，要给popupwindow设置setBackgroundDrawable，否则无效
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.alpha_30_black)));
        setAnimationStyle(R.style.MyPopuWindowAnimation);
    }

    private void initListView() {
        LVAdapter lvAdapter = new LVAdapter();
        mListView.setAdapter(lvAdapter);
    }

    class LVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row is inflated only when ListView has no view to reuse,
            // and its TextView is cached in a Holder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_textview_pop);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.item_textview_pop_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(mBeans.get(position));
            return convertView;
        }

    }

    class Holder {
        TextView textView;
    }

}
