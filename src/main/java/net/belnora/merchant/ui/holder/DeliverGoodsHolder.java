/*
 * Shows one string in a delivery list row: createView keeps the row's text view, and bindData
 * casts the held data to String and sets it.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.UIUtils;

public class DeliverGoodsHolder extends BaseHolder {

    private TextView mTextView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_deliver_goods_lv);
        mTextView = (TextView) view.findViewById(R.id.item_deliver_goods_tv);
        return view;
    }

    @Override
    public void bindData() {
        String data = (String) getData();
        mTextView.setText(data);
    }
}
