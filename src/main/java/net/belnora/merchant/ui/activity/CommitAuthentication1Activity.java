/*
 * Gives BaseActivity the activity_commit_authentication1 layout and no loading target view;
 * initViewsAndEvents does nothing, so the screen is only its static layout.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

public class CommitAuthentication1Activity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_commit_authentication1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
