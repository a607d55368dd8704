/*
 * Shows a refund detail screen with a title bar, a back button and a "more" button that opens a
 * one-entry popup menu. A contact row opens the phone dialer with a fixed number, and a record row
 * opens RefundRecordActivity. initViewsAndEvents finds the views first, then sets the title and
 * the click listeners, because the later steps use the views found in the first. A single onClick
 * switches on the view id for all four clickable views.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.MyPopuWindow;
import net.belnora.merchant.utils.UIUtils;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIV_back;
    private TextView mTV_title;
    private MyPopuWindow mMyPopWindow;
    private ImageView mIV_more;

    private RelativeLayout mRL_record;
    private RelativeLayout mRL_contact;

    private TextView mTV_money;
    private TextView mTV_exceed_time;
    private TextView mTV_type;
    private TextView mTV_reson;
    private TextView mTV_time;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_refund_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initTitle();
        initClickListener();
    }

    private void initView() {
        mIV_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title = (TextView) findViewById(R.id.tv_title_middle);
        mIV_more = (ImageView) findViewById(R.id.iv_title_right);
        View title_right_tv = findViewById(R.id.title_right_tv);
        // The title bar's right-hand text is hidden so only the dot icon shows on the right.
        title_right_tv.setVisibility(View.GONE);

        mTV_exceed_time = (TextView) findViewById(R.id.act_refund_detail_tv_exceed_time);
        mRL_contact = (RelativeLayout) findViewById(R.id.act_refund_detail_rl_contact_buyer);
        mRL_record = (RelativeLayout) findViewById(R.id.act_refund_detail_rl_record);

        mTV_type = (TextView) findViewById(R.id.act_refund_detail_tv_type);
        mTV_reson = (TextView) findViewById(R.id.act_refund_detail_tv_reson);
        mTV_time = (TextView) findViewById(R.id.act_refund_detail_tv_time);
    }

    private void initTitle() {
        // Runs after initView; mTV_title and mIV_more are null until then.
        mTV_title.setText(UIUtils.getString(R.string.refund_detail));
        mIV_more.setImageResource(R.mipmap.ic_dot_btn);

    }

    private void initClickListener() {
        mIV_back.setOnClickListener(this);
        mIV_more.setOnClickListener(this);

        mRL_record.setOnClickListener(this);
        mRL_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_title_right:
                initPopwindow();
                break;
            case R.id.act_refund_detail_rl_contact_buyer:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12345678901"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.act_refund_detail_rl_record:
                // Opens the refund record list through BaseActivity's readyGo helper.
                readyGo(RefundRecordActivity.class);
                break;
            default:
                break;
        }
    }

    private void initPopwindow() {
        // The popup is built on the first tap and then reused, so later taps only show it again
        // anchored below the dot icon.
        if (mMyPopWindow == null) {
            List<String> datas = new ArrayList<>();
            datas.add("刷新");
            mMyPopWindow = new MyPopuWindow(this, datas);
        }
        mMyPopWindow.showAsDropDown(mIV_more);
    }
}
