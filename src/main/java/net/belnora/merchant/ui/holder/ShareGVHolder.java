/*
 * Builds one share-grid cell from a ShareGVBean, taking the caption from getText and the icon from
 * getImage; the raw BaseHolder means the data is cast from Object.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ShareGVBean;
import net.belnora.merchant.utils.UIUtils;

public class ShareGVHolder extends BaseHolder {
    private TextView mTextView;
    private ImageView mImageView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.share_item_view);
        mTextView = (TextView) view.findViewById(R.id.share_text);
        mImageView = (ImageView) view.findViewById(R.id.share_icon);
        return view;
    }

    @Override
    public void bindData() {
        ShareGVBean shareGVBean = (ShareGVBean) getData();
        mTextView.setText(shareGVBean.getText());
        // getImage is passed as a drawable resource id, not as a path or URL.
        mImageView.setImageResource(shareGVBean.getImage());

    }
}
