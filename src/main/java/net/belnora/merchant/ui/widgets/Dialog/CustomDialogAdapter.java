/*
 * Supplies a ListView with one row per logistics entry, each row showing that entry's shipping
 * name in the content text of dialog_list_item; item ids are simply row positions.
 */
package net.belnora.merchant.ui.widgets.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.LogisticsListBean;

public class CustomDialogAdapter extends BaseAdapter {
    private Context mContext;
   private List<LogisticsListBean.DataBean.logistics> logisticsList;

    public CustomDialogAdapter(Context context, List<LogisticsListBean.DataBean.logistics> logisticsList){
        this.mContext =context;
        this.logisticsList =logisticsList;
    }

    @Override
    public int getCount() {
        // The constructor keeps the list reference as given, so it must not be null; its current
        // size is read on every call.
        return logisticsList.size();
    }

    @Override
    public Object getItem(int i) {
        return logisticsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new row is inflated on every call and the recycled view passed in is ignored, so
        // nothing is reused between rows.
        View v = inflater.inflate(R.layout.dialog_list_item,null);
        TextView textView = (TextView)v.findViewById(R.id.content);
        textView.setText(logisticsList.get(i).getShipping_name());
        return v;
    }

}
