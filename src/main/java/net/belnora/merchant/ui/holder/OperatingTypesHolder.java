/*
 * Shows one operating-type string in a list row: createView keeps the row's text view, and
 * bindData sets the string into it.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.UIUtils;

public class OperatingTypesHolder extends BaseHolder<String> {

    private TextView textView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_operating_types);
        textView = (TextView) view.findViewById(R.id.item_operating_types_tv);
        return view;
    }

    @Override
    public void bindData() {
        String data = getData();
        textView.setText(data);
    }
}
