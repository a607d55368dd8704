/*
 * Binds one customer review into a list row and lets the merchant write a reply in a popup.
 * createView inflates the row and keeps its views in fields, and bindData copies the bound bean
 * into them. Tapping the reply view builds the popup on first use and reuses it afterwards. A
 * commit with text writes the reply into the bean, rebinds the row and closes the popup, and the
 * popup's dismiss listener then reports the closed state.
 */
package net.belnora.merchant.ui.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CustomerEvaluateBean;
import net.belnora.merchant.utils.UIUtils;

/**
 * Row of one customer review: phone, time, rating, image, the customer's text and the merchant's
 * reply. The reply button opens a reply popup; the listener hears false when it opens and true
 * when it closes, so the screen can cover the list meanwhile. A committed reply is stored in the
 * bound bean and shown in the row.
 */
public class CustomerAssessHolder extends BaseHolder<CustomerEvaluateBean> implements View.OnClickListener {

    private TextView mobileView;
    private TextView myReplyView;
    private TextView timeView;
    private RatingBar ratingBar;
    private ImageView imageView;
    private TextView customerReplyView;
    private TextView replyView;

    private PopupWindow mReplyPopupWindow;
    private OnIsDismissListener mOnIsDismissListener;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_customer_assess_lv);
        mobileView = (TextView) view.findViewById(R.id.item_customer_assess_tv_mobile);
        myReplyView = (TextView) view.findViewById(R.id.item_customer_assess_tv_my_reply);
        timeView = (TextView) view.findViewById(R.id.item_customer_assess_tv_time);
        ratingBar = (RatingBar) view.findViewById(R.id.item_customer_assess_rb);
        imageView = (ImageView) view.findViewById(R.id.item_customer_assess_iv);
        customerReplyView = (TextView) view.findViewById(R.id.item_customer_assess_tv_customer_reply);
        replyView = (TextView) view.findViewById(R.id.item_customer_assess_tv_reply);
        // Only the reply view has this holder as its click listener, so onClick never needs to
        // check the view id.
        replyView.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindData() {
        CustomerEvaluateBean data = getData();
        mobileView.setText(data.getMobile());
        // The reply is set on every bind, so a reused row never keeps the previous item's reply.
        myReplyView.setText(data.getMy_reply());
        timeView.setText(data.getTime());
        ratingBar.setRating(data.getEvaluate());
        // The placeholder image shows until the review image has loaded.
        Glide.with(UIUtils.getContext())
                .load(data.getImage())
                .placeholder(R.mipmap.ic_default_fliter_img)
                .into(imageView);
        // isEmpty covers both null and "", so a review with no text hides the line instead of
        // leaving a blank gap.
        if (!TextUtils.isEmpty(data.getContent())) {
            customerReplyView.setVisibility(View.VISIBLE);
            customerReplyView.setText(data.getContent());
        } else {
            customerReplyView.setVisibility(View.GONE);
        }
    }

    public void setOnIsDismissListener(OnIsDismissListener onIsDismissListener) {
        mOnIsDismissListener = onIsDismissListener;
    }

    @Override
    public void onClick(View v) {
        showReplyPopupWindow(v);
    }

    private void showReplyPopupWindow(View anchor) {
        // The popup is built on the first tap and kept by this holder, so later taps reuse the
        // same popup and the same text box.
        if (mReplyPopupWindow == null) {
            View view = UIUtils.inflate(R.layout.pop_customer_assess_tv);
            final EditText editText = (EditText) view.findViewById(R.id.pop_customer_assess_et);
            view.findViewById(R.id.pop_customer_assess_iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReplyPopupWindow.dismiss();
                }
            });
            view.findViewById(R.id.pop_customer_assess_tv_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = editText.getText().toString();
                    // Only a completely empty box is refused; text made only of spaces passes and
                    // is stored.
                    if (content.equals("")) {
                        UIUtils.showToastSafe("回复内容不能为空");
                    } else {
                        // The reply goes to the item bound when the button is tapped.
                        getData().setMy_reply(content);
                        // Rebinding redraws the whole row, which now shows the new reply.
                        bindData();
                        // The box is cleared only on commit. Closing with the X keeps the typed
                        // text for the next opening.
                        editText.setText("");
                        mReplyPopupWindow.dismiss();
                    }
                }
            });
            mReplyPopupWindow = new PopupWindow();
            mReplyPopupWindow.setContentView(view);
            mReplyPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The division happens first. A 1080 px screen gives 1080 / 6 * 5 = 900 px, and a 1000
            // px screen gives 166 * 5 = 830 px.
            mReplyPopupWindow.setWidth(UIUtils.getScreenWidth() / 6 * 5);
            // Making the popup focusable lets the EditText receive keyboard input.
            mReplyPopupWindow.setFocusable(true);
            mReplyPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_white_solid_shape));
            mReplyPopupWindow.setAnimationStyle(R.style.PopWindowCenter);
            // This runs however the popup closes, whether by the X, a commit or the system
            // dismissing it, and each time tells the listener true.
            mReplyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mOnIsDismissListener != null) {
                        mOnIsDismissListener.onDismissStateChanged(true);
                    }
                }
            });
        }
        // The anchor only supplies the window. The popup is centred on screen and then moved down
        // by 40 dp, converted to pixels by dip2px.
        mReplyPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, UIUtils.dip2px(40));
        // This is reported after the popup is shown. The listener is optional, so both calls check
        // it for null first.
        if (mOnIsDismissListener != null) {
            mOnIsDismissListener.onDismissStateChanged(false);
        }
    }

    /**
     * true means the popup has just closed; false means it has just opened.
     */
    public interface OnIsDismissListener {
        void onDismissStateChanged(boolean isDismiss);
    }
}
