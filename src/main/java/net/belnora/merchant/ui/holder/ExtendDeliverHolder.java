/*
 * Shows one option row in a delivery list. createView keeps a text view and an image view.
 * bindData sets the text and shows the image only when the ExtendDeliverDto is flagged visible.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ExtendDeliverDto;
import net.belnora.merchant.utils.UIUtils;

public class ExtendDeliverHolder extends BaseHolder {

    private TextView mTextView;
    private ImageView mImageView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_extend_deliver_lv);
        mTextView = (TextView) view.findViewById(R.id.item_extend_deliver_tv);
        mImageView = (ImageView) view.findViewById(R.id.item_extend_deliver_iv);
        return view;
    }

    @Override
    public void bindData() {
        ExtendDeliverDto data = (ExtendDeliverDto) getData();
        // Both branches set the visibility, so a reused row drops the previous item's icon state.
        if (data.isVisible()){
            mImageView.setVisibility(View.VISIBLE);
        }else {
            mImageView.setVisibility(View.GONE);
        }
        mTextView.setText(data.getText());
    }
}
