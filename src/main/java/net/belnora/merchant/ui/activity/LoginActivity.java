/*
 * Runs a phone-number and SMS-code login screen. Text watchers enable the get-code button once the
 * mobile field passes CheckUtil.checkMobile, and enable the login button only when that holds and
 * the code field has exactly six characters. Each button goes through a check-network method that
 * shows the shared progress dialog and queues a Volley POST built with NetWorkRequest; the
 * listeners dismiss the dialog and then either navigate or toast. A first login reply with code
 * 1000 and type "0" passes the mobile on to LoginIdentifyActivity; any other type starts a second
 * request whose success stores session values, posts an EventBus event, registers JPush alias and
 * tags, and opens a screen chosen by shop status. The countdown built in initEvents must exist
 * before a send-code success calls start on it.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.DialogInterface;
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
import net.belnora.merchant.bean.LoginBeanNew;
import net.belnora.merchant.bean.SendCodeBean;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.dao.PersonalInfoDao;
import net.belnora.merchant.db.model.PersonalInfoModel;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.LoginIdentifyParams;
import net.belnora.merchant.network.params.LoginNewParams;
import net.belnora.merchant.network.params.SendCodeParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CheckUtil;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMoble;
    private EditText mCode;
    Button mGetCode;
    Button mRegister;
    private ImageView mBack;
    private TextView mTltle;
    /**
     * Sixty-second resend countdown for the get-code button, created in initEvents, started on a
     * send-code success and cancelled in onDestroy.
     */
    CountDownTimer timer;
    /**
     * One progress dialog shared by all three requests; it is shown before a request is queued and
     * dismissed by the response or error listener.
     */
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Trimmed text of the mobile field, refreshed by its watcher; it drives button enabling and is
     * the number handed on or saved after login.
     */
    String mobile;
    /**
     * Untrimmed text of the code field; its length must be exactly 6 for the login button to
     * enable.
     */
    String code;
    private PersonalInfoDao dao;
    private PersonalInfoModel model;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_login;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first because init, the listeners and the timer all use the views it
        // looks up. Listeners are attached after init, so text prefilled there does not fire the
        // watchers and the buttons keep the disabled state set in initViews until a field is
        // edited.
        initViews();
        init();
        initClickListener();
        initDatas();
        initEvents();
    }

    private void init() {
        dao = new PersonalInfoDao();
        model = new PersonalInfoModel();
        // Replaces the fresh model with the first stored record, which may be null; the null check
        // below skips prefilling in that case.
        model = dao.getFirstPersonalInfo();
        if (model != null) {
            if (!StringUtils.isEmpty(model.getPhone())) {
                mMoble.setText(model.getPhone());
                // Puts the cursor after the prefilled number, e.g. at index 11 for an 11-digit
                // phone.
                mMoble.setSelection(model.getPhone().length());
            }
            if (!StringUtils.isEmpty(model.getAvatar())) {
                mCode.setText(model.getAvatar());
            }
        }

        // Without a connection the shared no-network dialog is shown as soon as the screen opens.
        if (NetUtils.isNetworkConnected(this)) {
            boolean logins = SPUtil.getBoolean("login_state", false);
            if (logins) {
            }
        } else {
            CustomUtil.showNoNetWorkDialog(this);
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);

        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTltle = (TextView) findViewById(R.id.tv_title_middle);

        mMoble = (EditText) findViewById(R.id.act_login_et_mobile);
        mCode = (EditText) findViewById(R.id.act_login_et_code);
        mGetCode = (Button) findViewById(R.id.act_login_btn_getcode);
        mRegister = (Button) findViewById(R.id.act_login_btn_regist);

        // Both buttons start grey and disabled; only the text watchers turn them red and enabled.
        mGetCode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
        mGetCode.setEnabled(false);

        mRegister.setBackgroundResource(R.drawable.bg_btn_enable_gray);
        mRegister.setEnabled(false);
    }

    /**
     * 初始化listener
     */
    private void initClickListener() {
        mBack.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);

        mMoble.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs the full field text at error level on every keystroke.
                LogUtils.e(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps leading or trailing spaces from failing the mobile check; the
                // same trimmed value is what later login code reads.
                mobile = s.toString().trim();
                if (mobile != null && CheckUtil.checkMobile(mobile.trim())) {
                    mGetCode.setBackgroundResource(R.drawable.bg_red_solid_selector);
                    mGetCode.setEnabled(true);

                    // Re-enables login when a valid number is completed after a six-character code
                    // was already typed; the else branch disables both buttons, so an invalid
                    // number always locks login.
                    if (code != null && code.length() == 6) {
                        mRegister.setBackgroundResource(R.drawable.bg_red_solid_selector);
                        mRegister.setEnabled(true);
                    }
                } else {
                    mGetCode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                    mGetCode.setEnabled(false);

                    mRegister.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                    mRegister.setEnabled(false);
                }
            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not trimmed, so "12345 " with a trailing space counts as six characters and
                // enables login, and that text is sent as typed.
                code = s.toString();
                // Both conditions are rechecked here because the code watcher may fire before any
                // mobile text exists, leaving mobile null.
                if (code != null && code.length() == 6 && mobile != null && CheckUtil.checkMobile(mobile.trim())) {
                    mRegister.setBackgroundResource(R.drawable.bg_red_solid_selector);
                    mRegister.setEnabled(true);
                } else {
                    mRegister.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                    mRegister.setEnabled(false);
                }
            }
        });
    }

    /**
     * 初始化逻辑数据
     */
    private void initDatas() {
        // Sets the title bar text to the SMS-code login label.
        mTltle.setText("短信验证码登录");

    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // Counts 60000 ms in 1000 ms ticks; each tick shows whole seconds left, e.g. 59500 ms
        // remaining displays "59秒".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button locked even if the mobile watcher
                // re-enables it during the countdown.
                mGetCode.setEnabled(false);
                mGetCode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                mGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the red, enabled button and its original label when the minute ends.
                mGetCode.setEnabled(true);
                mGetCode.setBackgroundResource(R.drawable.bg_red_solid_selector);
                mGetCode.setText(UIUtils.getString(R.string.get_auth_code));
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_login_btn_getcode://获取验证码
                // Sends the trimmed number as currently shown, not the cached mobile field.
                checkNetWork2(mMoble.getText().toString().trim());
                break;
            case R.id.act_login_btn_regist://注册
                // Passes the code untrimmed, matching the six-character check made by its watcher.
                checkNetWork(mMoble.getText().toString().trim(), mCode.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * 验证码登录post请求
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    private void checkNetWork(String phone, String verifyCode) {
        // The dialog is shown before queueing so it covers the whole round trip; the no-network
        // branch dismisses it in case it is already showing.
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData(phone, verifyCode);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(String phone, String verifyCode) {

        // First login step: posts the phone and code, and the reply decides whether identity
        // details are still needed.
        LoginNewParams loginNewParams = new LoginNewParams(phone, verifyCode);
        NetWorkRequest<LoginBeanNew> avatarRequest = new NetWorkRequest<LoginBeanNew>(
                "https://mall.merchant.example/admin/mapi2/merchants_user.php", loginNewParams, LoginBeanNew.class, new Response.Listener<LoginBeanNew>() {
            @Override
            public void onResponse(LoginBeanNew response) {
                handleNewLoginResult(response);
            }

            public void handleNewLoginResult(LoginBeanNew response) {
                // 1000 is the success code; the cookie is saved under "cookies" before branching,
                // whichever type comes back.
                if (response.getData().getCode() == 1000) {
                    SPUtil.putString("cookies", response.getCookie());
                    LogUtils.e("返回的type:::" + response.getData().getType());
                    // Type "0" opens LoginIdentifyActivity with the watched mobile value in the
                    // bundle; any other type calls checkNetWork1 with "1" and empty phone and
                    // code, leaving the dialog up for that second request.
                    if (response.getData().getType().equals("0")) {//跳转到手机登陆填写页面
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", mobile);
                        mCustomProgressDialog.dismiss();
                        readyGoThenKill(LoginIdentifyActivity.class, bundle);
                    } else {//直接登录
                        checkNetWork1("1", "", "");
                    }
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the dialog is closed, a retry toast is shown and every
                // request in the shared queue tagged "POST" is cancelled.
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue()
                        .cancelAll("POST");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(avatarRequest);


    }

    /**
     * 验证码登录post请求
     *
     * @param type       ”1“
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    final void checkNetWork1(String type, String phone, String verifyCode) {
        // Second login step, reached from handleNewLoginResult; it reuses the same dialog and
        // no-network handling as the other requests.
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData1(type, phone, verifyCode);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData1(String type, String phone, String verifyCode) {
        // The request carries the type and whatever phone and code the caller passes in.
        LoginIdentifyParams loginIdentifyParams = new LoginIdentifyParams(type, phone, verifyCode);
        NetWorkRequest<LoginBean> avatarRequest = new NetWorkRequest<LoginBean>(
                "https://mall.merchant.example/admin/mapi2/merchants_user.php", loginIdentifyParams, LoginBean.class, new Response.Listener<LoginBean>() {
            @Override
            public void onResponse(LoginBean response) {
                handleLoginResult(response);
            }

            public void handleLoginResult(LoginBean response) {
                // On code 1000 the session values are stored in SPUtil and the admin id also goes
                // to UserManager before event 79 is posted and push is registered.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    SPUtil.putString("cookies", response.getCookie());
                    SPUtil.putString("mobile", mobile);
                    SPUtil.putString("admin_id", response.getData().getItem().getAdmin_id());
                    SPUtil.putString("shop_name", response.getData().getItem().getShop_name());
                    SPUtil.putString("shop_picture", response.getData().getItem().getShop_picture());
                    //保存adminid
                    UserManager.getInstance().setAdminid(response.getData().getItem().getAdmin_id());
                    EventBus.getDefault().post(new EventCenter(79));
                    setJpushService(response.getData().getItem());
                    // Status "0" opens StoreManageActivity with the status in its bundle and "1"
                    // opens MainNewActivity; any other status leaves the user on this screen with
                    // the dialog already dismissed.
                    if (response.getData().getItem().getStatus().equals("0")) {//店铺
                        Bundle bundle = new Bundle();
                        bundle.putString("status", response.getData().getItem().getStatus());
                        readyGoThenKill(StoreManageActivity.class, bundle);
                    } else if (response.getData().getItem().getStatus().equals("1")) {//首页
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
                VolleyHelper.getInstance().getRequestQueue()//posi方式
                        .cancelAll("POST");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(avatarRequest);
    }

    /**
     * 设置jpush 标签和别名
     */
    final void setJpushService(LoginBean.DataBean.loginbean item) {
        // Builds the tag set from the comma-separated jpush_tag: "a,b,a" gives {a, b} because the
        // HashSet drops duplicates. An empty value, or one whose first piece is empty such as
        // ",b", leaves set null so only the alias is registered.
        Set<String> set = null;
        String[] jpushTags = null;
        if (!com.yx.epa.takepicture.image_selector.utils.StringUtils.isEmpty(item.getJpush_tag())) {
            jpushTags = item.getJpush_tag().split(",");
        }
        if (jpushTags != null && jpushTags.length > 0 && !jpushTags[0].equals("")) {
            set = new HashSet<String>();
            for (String string : jpushTags) {
                LogUtils.e("jpushTags " + string);
                set.add(string);
            }
        }

        // Resumes push delivery if it was stopped, so the alias and tag registration below runs
        // with push active.
        if (JPushInterface.isPushStopped(LoginActivity.this)) {
            JPushInterface.resumePush(LoginActivity.this);
        }
        LogUtils.e("别名" + item.getJpush_alias());
        // With tags, alias and tags are set in one call; otherwise only the alias is set. Both
        // callbacks just log the result code.
        if (set != null) {
            JPushInterface.setAliasAndTags(LoginActivity.this, item.getJpush_alias(),
                    set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String arg1,
                                              Set<String> arg2) {
                            LogUtils.e("754：code:" + code + "|uid:" + arg1
                                    + "|set：");
                        }

                    });
        } else {
            JPushInterface.setAlias(LoginActivity.this, item.getJpush_alias(),
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String arg1,
                                              Set<String> arg2) {
                            LogUtils.e("Login764code:" + code + "|arg1" + arg1);
                        }

                    });
        }
    }

    /**
     * 发送验证码post请求
     *
     * @param phoneNumber 手机号
     */
    private void checkNetWork2(String phoneNumber) {
        // Send-code entry point, using the same show-dialog-then-queue pattern as the login steps.
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData2(phoneNumber);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * phoneNumber is final so the response listener can quote it in the confirmation dialog.
     */
    private void getHttpData2(final String phoneNumber) {
        SendCodeParams avatarParam = new SendCodeParams(phoneNumber);

        NetWorkRequest<SendCodeBean> avatarRequest = new NetWorkRequest<SendCodeBean>(
                "https://mall.merchant.example/admin/mapi2/merchants_user.php", avatarParam, SendCodeBean.class, new Response.Listener<SendCodeBean>() {
            @Override
            public void onResponse(SendCodeBean response) {
                handleSendCodeResult(response);
            }

            public void handleSendCodeResult(SendCodeBean response) {
                // Maps server codes to outcomes: 1000 starts the countdown and shows a
                // confirmation; 1001, 1005, 1006 and 1009 show their own toasts; any other code
                // only dismisses the dialog.
                switch (response.getData().getCode()) {
                    case 1000://验证码发送成功
                        // The timer starts before the dialog so the get-code button locks at once.
                        timer.start();
                        mCustomProgressDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.AppCompatAlertDialogStyle);
                        // The dialog cannot be cancelled by back or outside taps; the 好的 button's
                        // empty listener leaves only the default dismissal.
                        builder.setCancelable(false);
                        builder.setMessage("验证码已经发送到【" + phoneNumber + "】请查收并尽快验证");
                        builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Showing a dialog for an activity that is finishing would fail to attach
                        // a window, so it is skipped then.
                        if (!isFinishing()) {
                            builder.create().show();
                        }
                        break;
                    case 1001:
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("手机不能为空");
                        break;
                    case 1005:
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("请一分钟之后再申请验证码");
                        break;
                    case 1006:
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("获取验证码太频繁");
                        break;
                    case 1009:
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("手机格式不对");
                        break;
                    default:
                        mCustomProgressDialog.dismiss();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue()//posi方式
                        .cancelAll("POST");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(avatarRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Saves the cached mobile as user_id and marks login_state true, registers that value as the
     * JPush alias, then sets RESULT_OK for the calling screen.
     */
    private void set() {
        SPUtil.putString("user_id", mobile);
        SPUtil.putBoolean("login_state", true);
        //设置jpush 标签和别名
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        // The alias is read back from the user_id entry written just above; the callback logs
        // success only when the code is 0.
        JPushInterface.setAlias(this, SPUtil.getString("user_id", ""), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    LogUtils.d("别名设置成功！");
                } else {
                    LogUtils.d("别名设置失败！错误码为：" + code);
                }
            }
        });
        setResult(RESULT_OK);
    }
}
