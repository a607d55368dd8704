/*
 * Account settings screen with a title, a back arrow and one account row that opens
 * AccountActivity.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.UIUtils;

public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView  mTitle;
    private LinearLayout mAccount;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_setting_account;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first, because initClickListener attaches listeners to the fields
        // that initViews fills and would otherwise use null references.
        initViews();
        initClickListener();
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mAccount = (LinearLayout) findViewById(R.id.ll_account);

        mTitle.setText(UIUtils.getString(R.string.account_manager));

    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mAccount.setOnClickListener(this);
    }

    /**
     * Only the back arrow and the account row are given this listener, so these two ids are the
     * only cases it handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_account:
                readyGo(AccountActivity.class);
                break;
        }
    }
}
