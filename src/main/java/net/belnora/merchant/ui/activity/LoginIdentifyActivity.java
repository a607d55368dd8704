/*
 * Checks two password entries locally, then sends the new password. On success it saves the
 * session values, registers the device for push and routes by shop status. The request carries
 * "1", an empty string and the password, and names no account itself. The mobile number saved
 * afterwards comes from this screen's intent extra, not from the response.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.LoginBean;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.constant.UrlConstant;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.LoginIdentifyParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 验证码登录后设置登录密码. Opened by LoginActivity when the SMS login answers type "0" (no password
 * yet); the session of that login carries on here. login_identify type 1 stores the password and
 * finishes the login the same way LoginActivity does.
 */
public class LoginIdentifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private EditText mPsw;
    private EditText mPswAgain;
    private Button mCommit;
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_login_identify;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mPsw = (EditText) findViewById(R.id.act_login_identify_et_psw);
        mPswAgain = (EditText) findViewById(R.id.act_login_identify_et_psw_again);
        mCommit = (Button) findViewById(R.id.act_login_identify_btn_commit);
        mTitle.setText("设置密码");
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_login_identify_btn_commit:
                // The password is not trimmed, so spaces count toward the length and must match
                // exactly in the second field.
                String psw = mPsw.getText().toString();
                // Six characters pass: "abc123" (length 6) goes on, while "abc12" (length 5) is
                // refused.
                if (psw.length() < 6) {
                    UIUtils.showToastSafe("密码必须大于6位");
                    break;
                }
                // Checked after the length, so a short password gets the length message first.
                if (!psw.equals(mPswAgain.getText().toString())) {
                    UIUtils.showToastSafe("两次输入的密码不一致");
                    break;
                }
                checkNetWork(psw);
                break;
        }
    }

    private void checkNetWork(String psw) {
        // The dialog is shown before sending and dismissed in both listeners, or at once when
        // offline.
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData(psw);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(String psw) {
        LoginIdentifyParams params = new LoginIdentifyParams("1", "", psw);
        NetWorkRequest<LoginBean> request = new NetWorkRequest<LoginBean>(UrlConstant.mallMerchantsUserUrl, params, LoginBean.class, new Response.Listener<LoginBean>() {
            @Override
            public void onResponse(LoginBean response) {
                mCustomProgressDialog.dismiss();
                if (response.getData().getCode() == 1000) {
                    // The cookie comes from the response wrapper, not from its data item. The
                    // other values come from the data item.
                    SPUtil.putString("cookies", response.getCookie());
                    // Taken from the intent extra "mobile"; if the caller passed none, null is
                    // stored.
                    SPUtil.putString("mobile", getIntent().getStringExtra("mobile"));
                    SPUtil.putString("admin_id", response.getData().getItem().getAdmin_id());
                    SPUtil.putString("shop_name", response.getData().getItem().getShop_name());
                    SPUtil.putString("shop_picture", response.getData().getItem().getShop_picture());
                    // The admin id is kept both in SPUtil and in the in-memory UserManager.
                    UserManager.getInstance().setAdminid(response.getData().getItem().getAdmin_id());
                    EventBus.getDefault().post(new EventCenter(79));
                    // Push registration runs before navigation, while this activity is still the
                    // context.
                    setJpushService(response.getData().getItem());
                    // 0 没有店铺  1 有店铺
                    if (response.getData().getItem().getStatus().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("status", response.getData().getItem().getStatus());
                        // Status "0" goes along in the bundle under the key "status".
                        readyGoThenKill(StoreManageActivity.class, bundle);
                    } else if (response.getData().getItem().getStatus().equals("1")) {
                        readyGoThenKill(MainNewActivity.class);
                    }
                } else {
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置jpush 标签和别名
     */
    private void setJpushService(LoginBean.DataBean.loginbean item) {
        // Tags come from a comma list. "shop,,vip" splits to "shop", "" and "vip"; the empty piece
        // is dropped and the HashSet also drops repeats, giving {shop, vip}. A null or empty list
        // leaves set as null.
        Set<String> set = null;
        if (!StringUtils.isEmpty(item.getJpush_tag())) {
            set = new HashSet<String>();
            for (String tag : item.getJpush_tag().split(",")) {
                if (!tag.equals("")) {
                    set.add(tag);
                }
            }
        }
        // A stopped push service is resumed before the alias and tags are set.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        TagAliasCallback callback = new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // The result code is only logged. A failed registration is not retried and does
                // not affect the login.
                LogUtils.e("LoginIdentify code:" + code + "|alias:" + alias);
            }
        };
        // With no usable tag only the alias is set. For example "," splits to an empty array, so
        // the set stays empty and setAlias is used.
        if (set != null && !set.isEmpty()) {
            JPushInterface.setAliasAndTags(this, item.getJpush_alias(), set, callback);
        } else {
            JPushInterface.setAlias(this, item.getJpush_alias(), callback);
        }
    }
}
