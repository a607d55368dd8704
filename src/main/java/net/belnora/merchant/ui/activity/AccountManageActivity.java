/*
 * Account management menu: the back arrow closes the screen and the information row opens
 * BindCardActivity through readyGo. initViews must run before initClickListener because the
 * listeners are attached to the fields it looks up.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mInformation;
    private TextView mType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_account_manage;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mInformation = (LinearLayout) findViewById(R.id.act_account_manage_ll_information);
        mType = (TextView) findViewById(R.id.act_account_manage_tv_type);

    }

    private void initClickListener() {
        // The back arrow and the information row are registered here, so onClick receives clicks
        // from those two views.
        mBack.setOnClickListener(this);
        mInformation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two registered views reach this switch; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.iv_title_back:
                AccountManageActivity.this.finish();
                break;
            case R.id.act_account_manage_ll_information:
                // The new screen is opened without finishing this one, so backing out of
                // BindCardActivity returns here.
                readyGo(BindCardActivity.class);
                break;
        }
    }
}
