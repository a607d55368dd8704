/*
 * Shows one withdrawal record row. createView inflates the layout and keeps its name, time, price
 * and after-amount text views. bindData copies the matching four CanWithDrawInfo values into them
 * on every setData call.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CanWithDrawInfo;
import net.belnora.merchant.utils.UIUtils;

public class CanWithDrawHolder extends BaseHolder<CanWithDrawInfo> {

    private TextView nameView;
    private TextView timeView;
    private TextView priceView;
    private TextView afterAmountView;
    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_can_withdraw);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        afterAmountView = (TextView) view.findViewById(R.id.tv_after_amount);
        return view;

    }

    @Override
    public void bindData() {
        // Each getter's value goes into its TextView unchanged, so the bean must already hold
        // price and amounts as display-ready strings.
        CanWithDrawInfo data = getData();
        nameView.setText(data.getName());
        timeView.setText(data.getTime());
        priceView.setText(data.getPrice());
        afterAmountView.setText(data.getAfter_amount());

    }
}
