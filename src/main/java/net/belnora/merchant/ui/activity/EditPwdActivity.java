/*
 * Lets the user set a new password, confirmed by a verification code. Typing a new password of six
 * or more characters enables the get-code button. Tapping it checks connectivity and posts a code
 * request. On response code 1000 it starts a 60-second countdown on that button and shows a dialog
 * naming the stored mobile number. Typing a six-character code enables the confirm button, which
 * checks both fields, posts the code with the password, and closes the screen on code 1000. Both
 * requests share one progress dialog, and onDestroy cancels the countdown timer.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.EditPswCodeParams;
import net.belnora.merchant.network.params.GetPswCodeParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.ClearEditText;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * Description : 修改密码
 *
 */

public class EditPwdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Confirm button. Only the code field's watcher enables it, and only once the code is exactly
     * six characters long.
     */
    Button act_login_btn_ok;

    private ClearEditText act_login_et_code;
    private ClearEditText et_login_identify;
    private ImageView iv_title_back;
    private ImageView iv_login_identify;
    private TextView tv_title_middle;
    Button act_login_btn_getcode;
    /**
     * Latest text of the new-password field, written by its watcher. It stays null until that
     * field is first edited, and the code watcher relies on that.
     */
    String password;
    /**
     * Latest text of the code field, written by its watcher on every edit.
     */
    String codepws;
    /**
     * Set to true when the password watcher enables the get-code button, and set to false when it
     * disables it.
     */
    boolean isClick = false;
    /**
     * Built in initViewsAndEvents and started only after a successful code request. onDestroy
     * cancels it.
     */
    CountDownTimer timer;
    /**
     * Shared by both requests. It is shown before each request is queued and dismissed in every
     * response and error branch.
     */
    CustomProgressDialog customProgressDialog;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void initViewsAndEvents() {
        act_login_btn_ok = (Button) findViewById(R.id.act_login_btn_ok);
        act_login_et_code = (ClearEditText) findViewById(R.id.act_login_et_code);
        // Created before any listener is set, so the click handlers can never see a null dialog.
        customProgressDialog = new CustomProgressDialog(this);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        iv_login_identify = (ImageView) findViewById(R.id.iv_login_identify);
        act_login_btn_getcode = (Button) findViewById(R.id.act_login_btn_getcode);
        // 输入新密码
        et_login_identify = (ClearEditText) findViewById(R.id.et_login_identify);

        act_login_btn_getcode.setOnClickListener(this);
        iv_login_identify.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        act_login_btn_ok.setOnClickListener(this);
        tv_title_middle.setText("设置密码");

        et_login_identify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                // Length above five means at least six characters. For example, "abc12" keeps the
                // get-code button grey and disabled, while "abc123" turns it red and enabled.
                if (password != null && password.length() > 5) {
                    isClick = true;
                    act_login_btn_getcode.setBackgroundResource(R.drawable.bg_red_solid_selector);
                    act_login_btn_getcode.setEnabled(true);
                } else {
                    isClick = false;
                    act_login_btn_getcode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                    act_login_btn_getcode.setEnabled(false);
                }
            }
        });
        act_login_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codepws = s.toString();
                // Only exactly six characters enable confirm, so five or seven disable it again.
                // The password check only means the password field has been edited at least once,
                // not that its text is long enough.
                if (codepws != null && codepws.length() == 6 && password != null) {
                    act_login_btn_ok.setBackgroundResource(R.drawable.bg_red_solid_selector);
                    act_login_btn_ok.setEnabled(true);
                } else {
                    act_login_btn_ok.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                    act_login_btn_ok.setEnabled(false);
                }
            }
        });

        // Runs 60000 ms in total with a tick every 1000 ms. Integer division truncates the
        // remaining time, so 59400 ms left shows 59 on the button.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick disables the button again, which keeps it grey and disabled for the
                // whole countdown.
                act_login_btn_getcode.setEnabled(false);
                act_login_btn_getcode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                act_login_btn_getcode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the button's enabled state, red background and original label once the
                // 60 seconds have passed.
                act_login_btn_getcode.setEnabled(true);
                act_login_btn_getcode.setBackgroundResource(R.drawable.bg_red_solid_selector);
                act_login_btn_getcode.setText(UIUtils.getString(R.string.get_auth_code));
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // A click that CustomUtil judges too fast after the previous one is ignored, and
                // the same guard wraps every branch.
                if (!CustomUtil.isFastClick())
                    finish();
                break;
            case R.id.act_login_btn_getcode:
                if (!CustomUtil.isFastClick())
                    checkNetWork2();
                break;
            case R.id.iv_login_identify:
                if (!CustomUtil.isFastClick()) {
                    // isHidden starts true, so the first tap reveals the text and shows the
                    // visibility-off icon. The flag is flipped only after the method and icon have
                    // been swapped.
                    if (isHidden) {
                        //设置EditText文本为可见的
                        et_login_identify.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_login_identify.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_visibility_off));

                    } else {
                        //设置EditText文本为隐藏的
                        et_login_identify.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_login_identify.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_visibility));

                    }
                    isHidden = !isHidden;
                    et_login_identify.postInvalidate();
                    //切换后将EditText光标置于末尾
                    CharSequence charSequence = et_login_identify.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                }
                break;
            case R.id.act_login_btn_ok:
                if (!CustomUtil.isFastClick()) {
                    String code = act_login_et_code.getText().toString();
                    String pwd = et_login_identify.getText().toString();
                    // The password is checked before the code, so when both are empty only the
                    // password toast appears.
                    if (TextUtils.isEmpty(pwd)) {
                        UIUtils.showToastSafe("密码不能为空");
                    } else if (TextUtils.isEmpty(code)) {
                        UIUtils.showToastSafe("验证码不能为空");
                    } else
                        checkNetWork3(code, pwd);
                }
                break;
        }
    }

    /**
     * Shows the progress dialog and sends the change request. When offline, it dismisses the
     * dialog in case it is showing and opens the no-network dialog instead.
     */
    private void checkNetWork3(String code, String pwd) {
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            getHttpData3(code, pwd);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * 检查是否 有网络
     */
    private void checkNetWork2() {
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            getHttpData2();
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Builds the code request from GetPswCodeParams, which takes no arguments, and adds it to the
     * shared Volley queue. The response is parsed into BaseCommitBean.
     */
    private void getHttpData2() {
        GetPswCodeParams getPswCodeParams = new GetPswCodeParams();
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>("https://merchant-api.example/admin/mapi2/merchants_user.php", getPswCodeParams, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean response) {
                // Only a response code of 1000 starts the countdown and shows the sent-to dialog.
                // Any other code shows the server's message as a toast; the button stays usable.
                if (response.getData().getCode() == 1000) {
                    // The countdown starts before the progress dialog is dismissed, so the button
                    // goes grey right away.
                    timer.start();
                    customProgressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditPwdActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("验证码已经发送到【" + SPUtil.getString("mobile", "") + "】请查收并尽快验证");
                    builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    // The response can arrive after the user has left this screen. The dialog is
                    // skipped while the activity is finishing, so it never opens on a closing
                    // window.
                    if (!isFinishing()) {
                        builder.create().show();
                    }
                } else {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared queue, not only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts the code and the new password to the same address as getHttpData2; only the params
     * object differs. The same progress dialog is used, with the same failure handling.
     */
    private void getHttpData3(String code, String pwd) {
        EditPswCodeParams getPswCodeParams = new EditPswCodeParams(code, pwd);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>("https://merchant-api.example/admin/mapi2/merchants_user.php", getPswCodeParams, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean response) {
                if (response.getData().getCode() == 1000) {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe("密码修改成功");
                    // On success the screen closes, which also leads to onDestroy cancelling the
                    // timer.
                    finish();
                } else {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * True means the next tap on the eye icon will reveal the password text. False means the next
     * tap will mask it again.
     */
    private boolean isHidden = true;//眼睛 状态

    @Override
    protected void onDestroy() {
        // Stops the ticks so the timer no longer updates the button after the activity has been
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
