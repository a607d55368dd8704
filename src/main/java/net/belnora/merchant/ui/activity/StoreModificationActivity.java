/*
 * Edits a single shop setting on one shared text field and submits it to the merchant settings
 * endpoint. The extra under "STOREMANAGEKEY" picks the setting: STORENAME, STOREMANAGE, WEIXIN,
 * STOREBULLETIN or SHOPFREE. That choice sets the title, hint, length limit and input type, and
 * the Complete button's action. The name, manager and bulletin share one request path keyed by an
 * int from 1 to 3. The shipping fee uses its own params and listeners. On success a listener posts
 * an EventBus event carrying the new value and closes the screen, and only the bulletin editor
 * asks for confirmation before leaving.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SettingMerchantsInfoParams;
import net.belnora.merchant.network.params.UpdateShippingfeeParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;
import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import de.greenrobot.event.EventBus;
import com.android.volley.VolleyError;
import net.belnora.merchant.utils.SPUtil;
import android.content.DialogInterface;

public class StoreModificationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mComplete;
    private EditText mEditText;
    /**
     * Holds the setting key from the intent. Every branch in initViews, onClick and onBackPressed
     * compares against it, so it must be set before those run.
     */
    private String type = "";
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_store_modification;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // init must run first, because initViews chooses its layout setup from type.
        init();
        initViews();
        initClickListener();
    }

    private void init() {
        // Assumes the launching intent carries extras. getExtras returns null when there are none.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            type = bundle.getString("STOREMANAGEKEY");
        }
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mComplete = (TextView) findViewById(R.id.title_right_tv);
        mEditText = (EditText) findViewById(R.id.act_store_modification_et);
        LogUtils.e(type);
        // A key that matches no branch leaves the field unconfigured, and Complete then sends
        // nothing.
        if (type.equals("STORENAME")) {
            String shop_name = getIntent().getStringExtra("store_name");
            mEditText.setHint("请输入店铺名称(建议少于10个字)");
            mEditText.setText(shop_name);
            // Moves the cursor to the end of the prefilled text.
            mEditText.setSelection(mEditText.getText().length());
            // setFilters replaces any existing filters. The 20-character limit applies to later
            // edits, because the prefilled text was set before the filter.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mTitle.setText(UIUtils.getString(R.string.store_name));
        } else if (type.equals("STOREMANAGE")) {
            String manse_name = getIntent().getStringExtra("store_manager");
            mEditText.setText(manse_name);
            mEditText.setSelection(mEditText.getText().length());
            mTitle.setText("店长姓名");
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mEditText.setHint("请输入店长姓名");
        } else if (type.equals("WEIXIN")) {
            mTitle.setText(UIUtils.getString(R.string.weixin_account));
            mEditText.setHint("请输入微信号(可不填)");

        } else if (type.equals("STOREBULLETIN")) {
            String shop_bulletin = getIntent().getStringExtra("bulletin");
            LogUtils.e("接收的字符：：：" + shop_bulletin);
            mEditText.setHint("请输入店铺公告(建议少于100个字)");
            mEditText.setLines(3);
            // Here the 100-character filter is installed before setText. TextView runs its filters
            // on setText, so a longer received bulletin is cut to 100 characters.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            mEditText.setText(shop_bulletin);
            mTitle.setText(UIUtils.getString(R.string.store_bulletin));
            mEditText.setSelection(mEditText.getText().length());
        } else if (type.equals("SHOPFREE")) {
            mTitle.setText("店铺运费");
            // TYPE_CLASS_NUMBER brings up a digits-only keyboard. The fee is submitted as the
            // typed string in yuan.
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditText.setHint("请输入店铺运费,单位:元");
        }

        mComplete.setText(UIUtils.getString(R.string.complete));
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Only the bulletin editor confirms before leaving, matching onBackPressed. Every
                // other editor closes at once.
                if (type.equals("STOREBULLETIN")) {
                    exit();

                } else {
                    finish();
                }
                break;

            case R.id.title_right_tv:
                String edittext = mEditText.getText().toString();
                // Only an exactly empty string is rejected. Whitespace-only input is still
                // submitted.
                if (edittext.equals("")) {
                    UIUtils.showToastSafe("填写内容不能为空");
                    return;
                }
                if (type.equals("STORENAME")) {//商铺名
                    // The first argument selects the field on the server side: 1 for the shop
                    // name, 2 for the manager and 3 for the bulletin. InfoSaveListener uses the
                    // same number to pick which event to post.
                    checkNetWork(1, edittext, "", "", "");

                } else if (type.equals("STOREMANAGE")) {//店长名称
                    checkNetWork(2, edittext, "", "", "");

                } else if (type.equals("WEIXIN")) {
                    // the WeChat account is not submitted

                } else if (type.equals("STOREBULLETIN")) {//店铺公告
                    checkNetWork(3, edittext, "", "", "");
                } else if (type.equals("SHOPFREE")) {
                    checkNetWork1(edittext);
                }

                break;
        }
    }

    /**
     * Shipping fee counterpart of checkNetWork. It shows the spinner only when a request will
     * actually be sent.
     */
    private void checkNetWork1(String edit) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1(edit);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData1(String edit) {
        UpdateShippingfeeParams params = new UpdateShippingfeeParams(edit);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>(
                "https://mall-api.example/admin/mapi2/merchants_setting.php", params, BaseCommitBean.class,
                new ShippingFeeSaveListener(this, edit), new ShippingFeeErrorListener(this), false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * The three trailing strings are passed through unchanged. Every caller here supplies empty
     * strings.
     */
    private void checkNetWork(int i, String edittext, String mEdit3Content, String mEdit4Content, String mEdit5Content) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(i, edittext, mEdit3Content, mEdit4Content, mEdit5Content);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(final int i, final String edittext, String mEdit3Content, String mEdit4Content, String mEdit5Content) {

        // Two more empty strings fill the remaining constructor slots of the params object.
        SettingMerchantsInfoParams params = new SettingMerchantsInfoParams(i, edittext, mEdit3Content, mEdit4Content, mEdit5Content, "", "");
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>(
                "https://mall-api.example/admin/mapi2/merchants_setting.php", params, BaseCommitBean.class,
                new InfoSaveListener(this, i, edittext), new InfoErrorListener(this), false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    @Override
    public void onBackPressed() {
        if (type.equals("STOREBULLETIN")) {
            exit();
        } else {
            finish();
        }

    }

    /**
     * On confirm, LeaveEditListener dismisses the dialog and finishes the activity. On cancel,
     * StayEditListener only dismisses it, so editing continues.
     */
    private void exit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        builder.setPositiveButton("确认", new LeaveEditListener(this));
        builder.setNegativeButton("取消", new StayEditListener(this));
        builder.create().show();

    }

    /**
     * Keeps the submitted fee text so it can be broadcast once the server accepts it.
     */
    static class ShippingFeeSaveListener implements Response.Listener<BaseCommitBean> {
        final StoreModificationActivity activity;
        final String  edittext;

        ShippingFeeSaveListener(StoreModificationActivity activity, String edit) {
            this.activity = activity;
            edittext = edit;
        }

        @Override
        public void onResponse(BaseCommitBean bean) {
             handleSaveResult(bean);
        }

        public void handleSaveResult(BaseCommitBean bean)

        {
            // Only code 1000 counts as success. Code 1011 and any other code just close the
            // spinner and show the same failure toast, and the screen stays open.
            switch (bean.getData().getCode()) {

                case 1011:
                    activity.mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                    break;
            case 1000:
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("设置成功");
                // Posts event 97 with the new fee before finishing, so subscribers receive the
                // value the user typed.
                EventBus.getDefault().post(new EventCenter<>(97, edittext));
                activity.finish();
                break;
            default:
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
                break;
            }
        }
    }

    static class ShippingFeeErrorListener
            implements Response.ErrorListener {
        final StoreModificationActivity activity;

        ShippingFeeErrorListener(StoreModificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport errors keep the screen open with the typed value intact, so the user can
            // press Complete again.
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
            // Cancels every queued request tagged "POST" across the app, not only this one.
            VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
        }


    }

    static class InfoSaveListener implements Response.Listener<BaseCommitBean> {
        final StoreModificationActivity activity;
        /**
         * The same 1 to 3 field number that was sent to the server. It decides which event is
         * posted on success.
         */
        final int type;
        final  String value;

        InfoSaveListener(StoreModificationActivity activity, int type, String value) {
            this.activity = activity;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onResponse(BaseCommitBean bean) {
            handleSaveResult(bean);
        }

        public void handleSaveResult(BaseCommitBean bean)
        {
            switch(bean.getData().getCode())
            {
                case 1000:
                    switch (type)
                    {
                        case 1:
                            // For a new shop name, the name is first written to SPUtil under
                            // "shop_name". Then event 73 is posted with no payload, followed by
                            // event 91 carrying the name.
                            SPUtil.putString("shop_name", value);
                            EventBus.getDefault().post(new EventCenter<>(73));
                            EventBus.getDefault().post(new EventCenter<>(91, value));
                            break;

                        case 2:
                            EventBus.getDefault().post(new EventCenter<>(92, value));
                            break;

                        case 3:
                            EventBus.getDefault().post(new EventCenter<>(93, value));
                            break;

                    }
                    // These steps run after whichever event was posted, including for a number
                    // with no matching case.
                    activity.mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("设置成功");
                    activity.finish();
                    break;
                default:
                    activity.mCustomProgressDialog.dismiss();
                    // On failure the server's own message is shown, unlike the shipping fee path,
                    // which shows a fixed text.
                    UIUtils.showToastSafe(bean.getData().getMsg());
                    break;
            }
        }
    }

    static class InfoErrorListener implements Response.ErrorListener {

        final StoreModificationActivity activity;

        InfoErrorListener(StoreModificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
            VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
        }
    }

    static class LeaveEditListener implements DialogInterface.OnClickListener {
        final StoreModificationActivity activity;

        LeaveEditListener(StoreModificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int i) {
             dialog.dismiss();
            activity.finish();
        }
    }

    static class StayEditListener implements DialogInterface.OnClickListener {
        final StoreModificationActivity activity;

        StayEditListener(StoreModificationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int i) {
            dialog.dismiss();
        }
    }
}
