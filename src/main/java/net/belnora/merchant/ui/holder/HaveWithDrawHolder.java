/*
 * Shows one completed withdrawal row. createView inflates the layout and keeps the bank name,
 * price, time and status views. bindData copies the bank name, price and time from a
 * HaveWithDrawInfo into their views.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.HaveWithDrawInfo;
import net.belnora.merchant.utils.UIUtils;

public class HaveWithDrawHolder extends BaseHolder<HaveWithDrawInfo> {

    private TextView mBankName;
    private TextView priceView;
    private TextView timeView;
    private TextView statusView;
    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_have_withdraw);
        mBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        statusView = (TextView) view.findViewById(R.id.tv_status);
        return view;
    }

    @Override
    public void bindData() {
        // Text goes in exactly as the getters return it, so amounts and times must already be
        // formatted for display.
        HaveWithDrawInfo data = getData();
        mBankName.setText(data.getBankName());
        priceView.setText(data.getPrice());
        timeView.setText(data.getTime());

    }
}
