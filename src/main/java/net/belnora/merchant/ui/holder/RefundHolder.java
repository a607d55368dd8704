/*
 * Builds one refund-record row from a RefundDto. createView inflates the layout and caches its
 * views, and bindData copies the title, content and time into them and picks the arrow image from
 * the row's position. The holder extends the raw BaseHolder, so the data arrives as Object and has
 * to be cast.
 */
package net.belnora.merchant.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.RefundDto;
import net.belnora.merchant.utils.UIUtils;

public class RefundHolder extends BaseHolder {
    private TextView mTitle;
    private TextView contentView;
    private TextView timeView;
    private ImageView mImageView;
    private Drawable mDefaultDrawable;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_refund_record_lv);
        mTitle = (TextView) view.findViewById(R.id.item_refund_record_title);
        contentView = (TextView) view.findViewById(R.id.item_refund_record_content);
        timeView = (TextView) view.findViewById(R.id.item_refund_record_time);
        mImageView = (ImageView) view.findViewById(R.id.item_refund_record_iv);
        // This is read before any bind changes the image, so it holds the drawable the layout
        // itself declares and bindData can put it back later.
        mDefaultDrawable = mImageView.getDrawable();
        return view;
    }

    @Override
    public void bindData() {
        // An item of any other type throws ClassCastException here.
        RefundDto refundDto = (RefundDto) getData();
        mTitle.setText(refundDto.getTitle());
        contentView.setText(refundDto.getContent());
        timeView.setText(refundDto.getTime());

        // Only the row at position 0 gets the red arrow image. Other positions restore the
        // layout's default image.
        if (getPosition() == 0) {
            mImageView.setImageResource(R.mipmap.ic_round_arrow_red);
        } else {
            mImageView.setImageDrawable(mDefaultDrawable);
        }
    }
}
