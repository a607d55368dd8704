/*
 * Password login screen: the user enters a mobile number and password, and the login button turns
 * red once both fields qualify. A tap validates the input and checks the network, then posts the
 * credentials through the shared Volley queue. On success, the cookie, number, admin id, shop name
 * and picture are stored in SPUtil, the admin id goes to UserManager, and JPush is given an alias
 * and tags. The returned status then sends the user to store setup or the main screen. An event
 * bus message with code 79 closes this screen from elsewhere.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.LoginPswBean;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.LoginPswParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.ClearEditText;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CheckUtil;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

public class PswLoginActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText act_login_et_mobile;
    private ClearEditText act_login_et_psw;
    private TextView tv_code_login;
    Button act_login_btn_login;
    CustomProgressDialog mCustomProgressDialog;
    /**
     * The two flags only pick the button's background; the button always handles clicks, and
     * onClick does its own validation.
     */
    boolean psw_can_Click = false;
    boolean moblie_can_Click = false;
    String mobile;
    String password;
    private TextView mTltle;
    private ImageView mBack;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_psw_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        act_login_btn_login = (Button) findViewById(R.id.act_login_btn_login);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTltle = (TextView) findViewById(R.id.tv_title_middle);
        tv_code_login = (TextView) findViewById(R.id.tv_code_login);
        act_login_et_psw = (ClearEditText) findViewById(R.id.act_login_et_psw);
        act_login_et_mobile = (ClearEditText) findViewById(R.id.act_login_et_mobile);
        mBack.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        act_login_btn_login.setOnClickListener(this);
        mTltle.setText("登录");
        act_login_et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString();
                // Six or more characters set the password flag, so "abc123" turns it on and
                // "abc12" leaves it off.
                if (password != null && password.length() > 5) {
                    psw_can_Click = true;
                } else {
                    psw_can_Click = false;
                }
                if (psw_can_Click && moblie_can_Click) {
                    act_login_btn_login.setBackgroundResource(R.drawable.bg_red_solid_selector);
                } else {
                    act_login_btn_login.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                }
            }
        });
        act_login_et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.e(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = editable.toString();
                // editable.toString() returns a string, so any edit to the number field sets this
                // flag, even when the field is left empty.
                if (mobile != null) {
                    moblie_can_Click = true;
                } else {
                    moblie_can_Click = false;
                }
                if (psw_can_Click && moblie_can_Click) {
                    act_login_btn_login.setBackgroundResource(R.drawable.bg_red_solid_selector);
                } else {
                    act_login_btn_login.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // StoreManageActivity.isBack is a static flag; when it is set, back goes to
                // GuideLoginActivity, and this screen finishes in either case.
                if (StoreManageActivity.isBack) {
                    readyGoThenKill(GuideLoginActivity.class);
                }
                finish();
                break;
            case R.id.act_login_btn_login:
                String mobile = act_login_et_mobile.getText().toString().trim();
                String psw = act_login_et_psw.getText().toString();
                // The format check uses the trimmed number, and the trimmed text is what gets
                // passed on and sent.
                if (mobile == null || !CheckUtil.checkMobile(mobile.trim())) {
                    UIUtils.showToastSafe("手机格式不正确");
                    break;
                }
                // Rejects passwords of fewer than five characters, so "abcde" gets past this check
                // even though the button stays gray until six.
                if (psw == null || psw.length() < 5) {
                    UIUtils.showToastSafe("密码必须大于6位");
                    break;
                }
                // Only input that passed both checks reaches the network step.
                checkNetWork(mobile, psw);
                break;
            case R.id.tv_code_login:
                readyGo(LoginActivity.class);
                break;
        }
    }

    private void checkNetWork(String mobile, String psw) {
        // The progress dialog is shown only when a request is actually sent; every response path
        // below dismisses it.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(mobile, psw);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(final String mobile, String psw) {
        LoginPswParams params = new LoginPswParams(mobile, psw);
        // mobile is final so the success callback can store the exact number that was sent.
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/merchants_user.php", params, LoginPswBean.class, new Response.Listener<LoginPswBean>() {
            @Override
            public void onResponse(LoginPswBean response) {
                handleLoginResult(response);
            }

            public void handleLoginResult(LoginPswBean response) {
                // Code 1000 means success; any other code dismisses the dialog and shows the
                // server's message.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    // These saved values outlive this screen, so later screens can read the
                    // session cookie and shop details without logging in again.
                    SPUtil.putString("cookies", response.getCookie());
                    SPUtil.putString("mobile", mobile);
                    SPUtil.putString("admin_id", response.getData().getItem().getAdmin_id());
                    SPUtil.putString("shop_name", response.getData().getItem().getShop_name());
                    SPUtil.putString("shop_picture", response.getData().getItem().getShop_picture());
                    UserManager.getInstance().setAdminid(response.getData().getItem().getAdmin_id());
                    // JPush is set up before navigation, while this activity is still the context
                    // passed to JPushInterface.
                    setJpushService(response.getData().getItem());
                    // 0 没有店铺  1 有店铺
                    if (response.getData().getItem().getStatus().equals("0")) {
                        Bundle params = new Bundle();
                        params.putString("status", response.getData().getItem().getStatus());
                        readyGoThenKill(StoreManageActivity.class, params);
                    } else if (response.getData().getItem().getStatus().equals("1")) {
                        readyGoThenKill(MainNewActivity.class);
                    }

                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared queue, not only this login
                // request.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // The request runs on Volley's shared queue, and its listeners are called back on the main
        // thread.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 应用jpush服务
     *
     * @param item LoginPswBean里面的Item对象
     */
    final void setJpushService(LoginPswBean.DataBean.ItemBean item) {
        // 根据服务器返回的 jpush_tag 进行 split 处理，再添加到 set，如果为空，则 set = null。
        String[] jpushTags = null;
        Set<String> set = null;
        // An empty or missing tag string leaves jpushTags null, so only the alias is registered.
        if (!StringUtils.isEmpty(item.getJpush_tag()))
            jpushTags = item.getJpush_tag().split(",");
        // Splitting ",vip" gives an empty first element, so set stays null and no tags are applied
        // even though "vip" follows.
        if (jpushTags != null && !jpushTags[0].equals("")) {
            set = new HashSet<>();
            int length = jpushTags.length;
            // "a,b,a" gives the set {"a","b"}; the HashSet drops repeated tags.
            for (int i = 0; i < length; i++) {
                String jpushTag = jpushTags[i];
                LogUtils.e("jpushTags " + jpushTag);
                set.add(jpushTag);
            }
        }
        // 判断 jpush 是否启动，如果没有则设置成启动状态
        if (JPushInterface.isPushStopped(this)) {
            // Push is resumed before the alias is set, so a stopped service does not stay stopped
            // after login.
            JPushInterface.resumePush(this);
        }
        //设置该 Activity 的 TAG 和 ALIAS
        LogUtils.e("别名" + item.getJpush_alias());
        // Tags and alias are sent in one call when tags exist; otherwise only the alias is set.
        if (set != null) {
            JPushInterface.setAliasAndTags(this, item.getJpush_alias(), set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    LogUtils.e("754：code:" + i + "|uid:" + s + "|set：");
                }
            });
        } else {
            JPushInterface.setAlias(this, item.getJpush_alias(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String s, Set<String> set) {
                    LogUtils.e("Login764code:" + code + "|arg1" + s);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first, then GuideLoginActivity is opened if
        // the store-management flag asks for it.
        super.onBackPressed();
        if (StoreManageActivity.isBack) {
            readyGoThenKill(GuideLoginActivity.class);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this activity on the event bus, which is how onEventComming
        // receives event code 79.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Another screen posts code 79 to close this one, so no stale password screen is left
            // behind it.
            case 79:
                //密码登录界面已经finish了  终于安心了
                LogUtils.e("密码登录界面已经finish了，终于安心了");
                finish();
                break;
        }
    }
}
