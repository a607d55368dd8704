/*
 * Screen that shows the app's version name under a fixed title, with a back arrow that closes it.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.PackageUtils;
import net.belnora.merchant.utils.UIUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView act_splash_version;
    private ImageView mBack;
    private TextView mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_about_us;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initViews fills the fields that initClickListener and initDatas then use,
        // so running either of those first would hit null views.
        initViews();
        initClickListener();
        initDatas();
    }

    private void initViews() {
        act_splash_version = (TextView) findViewById(R.id.act_splash_version);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    private void initDatas() {
        /*更新手机屏幕版本号*/
        String versionName = PackageUtils.getVersionName();
        // The version name comes from PackageUtils and is shown exactly as returned, with no
        // prefix or formatting.
        act_splash_version.setText(versionName);

        mTitle.setText(UIUtils.getString(R.string.about_app));

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so the switch has a single case
        // and other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_title_back:
                AboutUsActivity.this.finish();
                break;
        }
    }
}
