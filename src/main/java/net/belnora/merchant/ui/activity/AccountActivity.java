/*
 * Read-only screen that loads the merchant's real name, ID card number and mobile number from the
 * server and shows them. initViewsAndEvents builds the views, attaches the back listener, then
 * checks connectivity. When online it shows a progress dialog and queues a Volley request; the
 * response callback fills the three text views. Every outcome (success, server error code, network
 * error, no network) dismisses the dialog, so it never stays on screen.
 */
package net.belnora.merchant.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GetUserInfoBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.GetUserInfoParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mPromt;
    /**
     * Created in initViews and shared by checkNetWork1 and both response callbacks, which show and
     * dismiss it.
     */
    CustomProgressDialog mCustomProgressDialog;
    TextView tel_content;
    TextView card_content;
    TextView name_content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must come first: it creates mCustomProgressDialog and mBack, which the next
        // two calls use.
        initViews();
        initClickListener();
        checkNetWork1();

    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        tel_content = (TextView) findViewById(R.id.tel_content);
        card_content = (TextView) findViewById(R.id.card_content);
        name_content = (TextView) findViewById(R.id.name_content);
        mPromt = (TextView) findViewById(R.id.promt);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mTitle.setText(UIUtils.getString(R.string.account_info));
        // The prompt resource is parsed as HTML, so any markup in the string renders as styled
        // text rather than raw tags.
        mPromt.setText(Html.fromHtml(UIUtils.getString(R.string.setting_userinfo_prompt_no_record)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                AccountActivity.this.finish();
                break;
        }
    }

    /**
     * Without a network no request is sent, so the three info fields keep whatever text the layout
     * gives them; dismiss is called even though the dialog was never shown here.
     */
    public void checkNetWork1() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /*网络请求动态加载用户信息*/
    private void getHttpData1() {
        GetUserInfoParams params = new GetUserInfoParams();
        // Posts the empty GetUserInfoParams to the merchant settings endpoint and parses the reply
        // into GetUserInfoBean.
        NetWorkRequest request = new NetWorkRequest<GetUserInfoBean>("https://shop.example/admin/mapi2/merchants_setting.php", params, GetUserInfoBean.class, new com.android.volley.Response.Listener<GetUserInfoBean>() {
            @Override
            public void onResponse(GetUserInfoBean response) {
                // Code 1000 counts as success; any other code shows a fixed failure toast and does
                // not surface the server's own message.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    name_content.setText(response.getData().getItem().getReal_name());
                    card_content.setText(response.getData().getItem().getPerson_card());
                    tel_content.setText(response.getData().getItem().getMobile());

                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Volley's cancelAll with a tag cancels every request in the shared queue whose
                // tag equals "POST", which can include requests started by other screens, not just
                // this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);

        // Adding to the shared queue starts the request; the method returns at once and the
        // results arrive through the listeners above.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
