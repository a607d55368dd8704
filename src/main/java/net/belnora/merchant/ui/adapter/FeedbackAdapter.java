/*
 * Lists feedback choices as text chips and highlights one selected entry. setSelectedPosition
 * stores the index and redraws, and getView compares each row with that index to choose
 * white-on-red or red-outline styling.
 */
package net.belnora.merchant.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.UIUtils;

public class FeedbackAdapter extends BaseAdapter {

    private List<String> mBeans = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted before the user picks anything.
     */
    private int selectedPosition = 0;

    /**
     * Only swaps the list; the view refreshes on the next notifyDataSetChanged, for instance from
     * setSelectedPosition.
     */
    public void setBeans(List<String> beans) {
        mBeans = beans;
    }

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

        // The holder is created together with the view and kept in its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = UIUtils.inflate(R.layout.item_feedback);

            holder.mTextView = (TextView) convertView.findViewById(R.id.item_feed_back_tv);
            convertView.setTag(holder);
        }
        holder = (Holder) convertView.getTag();
        holder.mTextView.setText(mBeans.get(position));

        // Both branches set the text color and the background, so a recycled row drops any earlier
        // highlight.
        if (selectedPosition == position) {
            holder.mTextView.setTextColor(UIUtils.getColor(R.color.white));
            holder.mTextView.setBackgroundResource(R.drawable.bg_red_solid_selector);
        } else {
            holder.mTextView.setTextColor(UIUtils.getColor(R.color.red));
            holder.mTextView.setBackgroundResource(R.drawable.bg_red_radius_stroke_shape);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class Holder {
        TextView mTextView;
    }
}
