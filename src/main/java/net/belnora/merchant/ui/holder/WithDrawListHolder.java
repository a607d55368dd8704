/*
 * Builds one dated group of entries. bindData sets the group's date and fills an embedded
 * ListViewInScroll with the group's WithDrawInfo list through a WithDrawAdapter.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithDrawListInfo;
import net.belnora.merchant.ui.adapter.WithDrawAdapter;
import net.belnora.merchant.ui.widgets.ListViewInScroll;
import net.belnora.merchant.utils.UIUtils;

public class WithDrawListHolder extends BaseHolder<WithDrawListInfo> {
    private TextView mDate;
    private ListViewInScroll listView;
    private WithDrawAdapter adapter;
    private List<WithDrawListInfo.WithDrawInfo> infos;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_income_detail);
        mDate = (TextView) view.findViewById(R.id.tv_date);
        listView = (ListViewInScroll) view.findViewById(R.id.item_income_lv_listview);
        return view;
    }

    @Override
    public void bindData() {
        WithDrawListInfo withDrawListInfo = getData();
        mDate.setText(withDrawListInfo.getDate());
        infos = withDrawListInfo.getInfo();
        // A new adapter is built on each bind and replaces the old one, so a reused holder shows
        // only the current group's list; the infos and adapter fields keep just the latest values.
        adapter = new WithDrawAdapter(listView, infos);
        listView.setAdapter(adapter);
    }
}
