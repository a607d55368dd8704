/*
 * Shows why an audit was rejected, taking the reason text from the "audit_status_reason_string"
 * extra and showing it under the fixed 审核不通过 title; the back arrow finishes the activity.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

public class AuditStatusActivity extends BaseActivity {

    private TextView tv_reason_string;
    private ImageView iv_title_back;
    private TextView tv_title_middle;
    private String audit_status_reason_string;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_audit_status;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // When the extra is missing this is null and the reason view ends up empty rather than
        // failing.
        audit_status_reason_string = getIntent().getStringExtra("audit_status_reason_string");
        tv_reason_string = (TextView) findViewById(R.id.tv_reason_string);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        tv_reason_string.setText(audit_status_reason_string);
        tv_title_middle.setText("审核不通过");
        iv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
