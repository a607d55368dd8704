/*
 * Puts a plain string into the single text view of an inflated list item, and each setData call
 * replaces the shown text with the new string.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.UIUtils;

public class CommonDialogHolder extends BaseHolder<String> {

    private TextView textView;
    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.ui_text_view_item);
        textView = (TextView) view.findViewById(R.id.tv_item);
        return view;
    }

    @Override
    public void bindData() {
        String data = getData();
        textView.setText(data);
    }
}
