/*
 * Fills one withdrawal-detail row. createView inflates the layout and keeps the title, price and
 * time views. bindData writes the DetailWithDrawInfo name, price and time into them whenever
 * setData supplies a new item.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.DetailWithDrawInfo;
import net.belnora.merchant.utils.UIUtils;

public class DetailWithDrawHolder extends BaseHolder<DetailWithDrawInfo> {

    private TextView nameView;
    private TextView timeView;
    private TextView priceView;
    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_have_withdraw_detail);
        nameView = (TextView) view.findViewById(R.id.tv_title_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        return view;
    }

    @Override
    public void bindData() {
        DetailWithDrawInfo data = getData();
        nameView.setText(data.getName());
        priceView.setText(data.getPrice());
        timeView.setText(data.getTime());

    }
}
