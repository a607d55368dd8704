/*
 * Edits the customer service number on the act_store_modification layout. Setup switches the field
 * to phone input, adds a hint and makes the title-bar right text the complete action. Tapping
 * complete trims the entry and refuses an empty one. It then checks the network, shows the
 * progress dialog and sends the update. On success the trimmed number travels on as the payload of
 * the event.
 */
package net.belnora.merchant.ui.activity;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.constant.UrlConstant;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SettingMerchantsInfoParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 修改客服电话. Sends setting_merchants_info type 4 and posts event 94 with the new number, which
 * closes CustomerServiceTelAcivity and reloads StoreManageActivity.
 */
public class ChangeTelActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    /**
     * A TextView in the title bar that acts as the save action; it is wired to onClick like the
     * back icon.
     */
    private TextView mComplete;
    private EditText mEditText;
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_store_modification;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mComplete = (TextView) findViewById(R.id.title_right_tv);
        mEditText = (EditText) findViewById(R.id.act_store_modification_et);
        mTitle.setText(UIUtils.getString(R.string.customer_service_tel));
        mComplete.setText(UIUtils.getString(R.string.complete));
        // Only the keyboard class and hint are set. The trimmed text is sent as typed, with no
        // format check beyond emptiness.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditText.setHint("请输入客服电话");
        mBack.setOnClickListener(this);
        mComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right_tv:
                String tel = mEditText.getText().toString().trim();
                // A blank or all-space entry trims to "" and stops here without touching the
                // network. For example "  " is refused, while " 123 " is sent as "123".
                if (tel.equals("")) {
                    UIUtils.showToastSafe("填写内容不能为空");
                    return;
                }
                checkNetWork(tel);
                break;
        }
    }

    /**
     * The progress dialog is shown before sending and dismissed in both listeners, or right away
     * when there is no network.
     */
    private void checkNetWork(String tel) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(tel);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * tel is final because the anonymous success listener reads it to post it with the event.
     */
    private void getHttpData(final String tel) {
        SettingMerchantsInfoParams params = new SettingMerchantsInfoParams(4, tel);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>(UrlConstant.mallMerchantsSettingUrl, params, BaseCommitBean.class,
                new Response.Listener<BaseCommitBean>() {
                    @Override
                    public void onResponse(BaseCommitBean response) {
                        mCustomProgressDialog.dismiss();
                        // Code 1000 is success. Any other code shows the server's message and
                        // leaves the screen open for another try.
                        if (response.getData().getCode() == 1000) {
                            // Posted before the toast and finish, with the trimmed number attached
                            // as the event's payload.
                            EventBus.getDefault().post(new EventCenter<>(94, tel));
                            UIUtils.showToastSafe("设置成功");
                            finish();
                        } else {
                            UIUtils.showToastSafe(response.getData().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared queue after a failure, not
                // just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
