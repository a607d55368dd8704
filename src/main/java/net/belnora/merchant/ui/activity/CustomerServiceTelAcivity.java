/*
 * Shows the customer-service phone number passed in through the launching Intent's "tel" extra, in
 * bold, and offers a way on to ChangeTelActivity. initViewsAndEvents finds views before wiring
 * clicks and filling data, since both use the found views. The screen closes from the back icon or
 * when onEventComming receives event code 94.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.eventbus.EventCenter;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.UIUtils;

public class CustomerServiceTelAcivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mMobile;
    private TextView mChange;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_customer_service_tel;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        initDatas();
    }

    private void initViews() {
        mBack = findViewById(R.id.iv_title_back);
        mTitle = findViewById(R.id.tv_title_middle);
        mMobile = findViewById(R.id.act_customer_service_tel_tv_mobile);
        mChange = findViewById(R.id.act_customer_service_tel_tv_change);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mChange.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText(UIUtils.getString(R.string.customer_service_tel));
        // Requires the Intent to carry an extras bundle: getExtras() returns null without one and
        // the getString call then throws. A bundle lacking "tel" yields null, which leaves the
        // number blank.
        String tel = getIntent().getExtras().getString("tel");
        mMobile.setText(tel);
        // Fake bold is drawn on the existing paint, so the number looks bold without a bold
        // typeface.
        mMobile.getPaint().setFakeBoldText(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_customer_service_tel_tv_change:
                readyGo(ChangeTelActivity.class);
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 94 closes this screen; every other event code is ignored.
        switch (eventCenter.getEventCode()) {
            case 94:
                finish();
                break;
        }
    }
}
