/*
 * Shows one dialog list entry with a title, a description and an icon. createView keeps the three
 * views, and bindData fills them from a DialogLVBean cast from the held data.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.DialogLVBean;
import net.belnora.merchant.utils.UIUtils;

public class DialogLVHolder extends BaseHolder {

    private TextView titleView;
    private TextView contentView;
    private ImageView mImageView;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_dialog_lv);
        titleView = (TextView) view.findViewById(R.id.item_dialog_title);
        contentView = (TextView) view.findViewById(R.id.item_dialog_content);
        mImageView = (ImageView) view.findViewById(R.id.item_dialog_iv);
        return view;
    }

    @Override
    public void bindData() {
        DialogLVBean data = (DialogLVBean) getData();
        titleView.setText(data.getTitle());
        contentView.setText(data.getContent());
        // getImage must return a drawable resource id, because it goes straight to
        // setImageResource.
        mImageView.setImageResource(data.getImage());
    }

}
