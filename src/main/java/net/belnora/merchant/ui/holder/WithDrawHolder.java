/*
 * Builds one income or withdrawal entry from a WithDrawListInfo.WithDrawInfo: the title, the
 * signed price, the time and the remaining withdrawable amount. The price colour is chosen from
 * its sign.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithDrawListInfo;
import net.belnora.merchant.utils.UIUtils;

public class WithDrawHolder extends BaseHolder<WithDrawListInfo.WithDrawInfo> {
    private TextView titleView;
    private TextView priceView;
    private TextView timeView;
    private TextView afterAmountView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_income_list);
        titleView = (TextView) view.findViewById(R.id.tv_title_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        afterAmountView = (TextView) view.findViewById(R.id.after_amount);
        return view;
    }

    @Override
    public void bindData() {
        WithDrawListInfo.WithDrawInfo data = getData();
        titleView.setText(data.getTitle());
        priceView.setText(data.getPrice());
        // This is a plain substring test: "+25.00" turns red, while "-25.00" or "25.00" gets the
        // black font colour.
        if (data.getPrice().contains("+")) {
            priceView.setTextColor(UIUtils.getColor(R.color.red));
        } else {
            priceView.setTextColor(UIUtils.getColor(R.color.wd_font_color_black));
        }
        timeView.setText(data.getTime());
        // The amount is appended after a fixed prefix label with no formatting of its own.
        afterAmountView.setText("可提现" + data.getAfterAcount());
    }
}
