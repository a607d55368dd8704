/*
 * Registers a user from a mobile number and a six-character code. Two text watchers keep the
 * mobile and code fields in sync with the shared fields mobile and code, and they enable or grey
 * out the get-code and register buttons. Get-code starts a 60-second countdown that keeps that
 * button disabled. Register checks the network, then writes the login state to preferences and the
 * profile through PersonalInfoDao, returns RESULT_OK and finishes. onDestroy cancels the
 * countdown.
 */
package net.belnora.merchant.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;

import net.belnora.merchant.R;
import net.belnora.merchant.constant.Configs;
import net.belnora.merchant.dao.PersonalInfoDao;
import net.belnora.merchant.db.model.PersonalInfoModel;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CheckUtil;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTltle;
    private EditText mMoble;
    private EditText mCode;
    Button mGetCode;
    Button mRegister;
    private CountDownTimer timer = null;
    private PersonalInfoDao dao;
    private PersonalInfoModel model;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_register;
    }
    /**
     * Written by the text watchers and read by onClick; each stays null until its field is first
     * edited.
     */
    String mobile;
    String code;
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        model = new PersonalInfoModel();
        // The model and DAO are created before any listener is set, so they exist by the time
        // register can be clicked.
        dao = new PersonalInfoDao();
        initViews();
        initClickListener();
        initDatas();
        initEvents();
    }

    private void initViews() {

        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTltle = (TextView) findViewById(R.id.tv_title_middle);
        mMoble = (EditText) findViewById(R.id.act_register_et_mobile);
        mCode = (EditText) findViewById(R.id.act_register_et_code);
        mGetCode = (Button) findViewById(R.id.act_register_btn_getcode);
        mRegister = (Button) findViewById(R.id.act_register_btn_regist);

    }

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
                LogUtils.e(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.toString() never returns null, so after the first edit mobile holds the
                // trimmed text.
                mobile = s.toString().trim();
                LogUtils.e(mobile);
                // A valid number enables get-code at once, but register is enabled only if the
                // code already has exactly six characters; an invalid number greys out both
                // buttons.
                if (mobile != null && CheckUtil.checkMobile(mobile.trim())) {

                    mGetCode.setBackgroundResource(R.drawable.bg_red_solid_selector);
                    mGetCode.setEnabled(true);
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
                code = s.toString();
                // Register needs both conditions: a code of exactly six characters, such as
                // "123456", and a mobile that passes CheckUtil.checkMobile; "12345" or a bad
                // number greys it out.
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

    private void initDatas() {

        mTltle.setText(UIUtils.getString(R.string.register));
    }

    private void initEvents() {

        // Counts down 60000 ms with a tick every 1000 ms; start() is called only from the get-code
        // click.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick overrides the mobile watcher, which can re-enable the
                // button mid-countdown; it is greyed again within a second.
                mGetCode.setEnabled(false);
                mGetCode.setBackgroundResource(R.drawable.bg_btn_enable_gray);
                // Integer division shows whole seconds, e.g. 45300 ms remaining displays as 45
                // followed by the seconds character.
                mGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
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

            case R.id.act_register_btn_getcode:
                timer.start();
                break;
            case R.id.act_register_btn_regist:

                // Without a network connection a dialog is shown and nothing is saved.
                if (!NetUtils.isNetworkAvailable(this)) {
                    CustomUtil.showNoNetWorkDialog(this);
                    return;
                }
                // The mobile number is stored as the user id, and both the login and register
                // flags are set to true.
                SPUtil.putString("user_id",mobile);
                SPUtil.putBoolean("login_state",true);
                SPUtil.putBoolean(Configs.Preferences.prefRegisterState,true);
                model.setUserId(mobile);
                model.setPhone(mobile);
                model.setAvatar(code);
                dao.saveInfo(model);

                // The result is set before finish so that a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                UIUtils.showToastSafe("注册成功");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
