/*
 * Plain Activity, not a BaseActivity, that only inflates the act_chat_notice layout.
 */
package net.belnora.merchant.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import net.belnora.merchant.R;

public class ChatNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_chat_notice);
    }
}
