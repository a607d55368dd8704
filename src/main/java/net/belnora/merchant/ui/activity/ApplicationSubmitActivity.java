/*
 * Reads the eight place extras once during setup, shows them as two display lines, and on commit
 * builds ApplicationSubmitParams from them plus the trimmed reason. Control runs from onClick to
 * checkNetWork to getHttpData. The progress dialog is shown before the request and dismissed in
 * both Volley callbacks. No place field changes after setup, so every retry sends the same place
 * with whatever reason is typed at that moment.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.Button;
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
import net.belnora.merchant.network.params.ApplicationSubmitParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 提交关联小区申请. Shows the community and room picked in SelectCommunityActivity and
 * SelectRoomActivity, takes a join reason and sends application_submit. Success posts event 27,
 * which closes the pick screens and reloads RelatedCommunityActivity.
 */
public class ApplicationSubmitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mCommunity;
    private TextView mRoom;
    private EditText mReason;
    private Button mCommit;
    CustomProgressDialog mCustomProgressDialog;

    /**
     * Set only in initViewsAndEvents. A missing extra stays null, shows as the text "null" in the
     * labels and is passed as null into the params.
     */
    String gard_name;
    String gard_id;
    String corp_name;
    String corp_id;
    String city_name;
    String build_name;
    String build_id;
    String room_id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_application_submit;
    }

    @Override
    protected void initViewsAndEvents() {
        // The keys match the bundle built by SelectRoomActivity, mixed case included.
        gard_name = getIntent().getStringExtra("Gard_name");
        gard_id = getIntent().getStringExtra("Gard_id");
        corp_name = getIntent().getStringExtra("Corp_name");
        corp_id = getIntent().getStringExtra("Corp_id");
        city_name = getIntent().getStringExtra("city_name");
        build_name = getIntent().getStringExtra("build_name");
        build_id = getIntent().getStringExtra("build_id");
        room_id = getIntent().getStringExtra("room_id");

        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mCommunity = (TextView) findViewById(R.id.act_application_submit_tv_community);
        mRoom = (TextView) findViewById(R.id.act_application_submit_tv_room);
        mReason = (EditText) findViewById(R.id.act_application_submit_et_reason);
        mCommit = (Button) findViewById(R.id.act_application_submit_btn_commit);
        mTitle.setText("提交申请");
        // The parts are joined with single spaces; for example city "A", corp "B" and garden "C"
        // display as "A B C".
        mCommunity.setText(city_name + " " + corp_name + " " + gard_name);
        mRoom.setText(build_name + " " + room_id);
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_application_submit_btn_commit:
                // A fast repeat tap is ignored, so one press cannot queue two submissions. The
                // reason is trimmed but may be empty, because nothing here checks it.
                if (!CustomUtil.isFastClick()) {
                    checkNetWork(mReason.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Sends only when NetUtils reports a usable network. Otherwise the progress dialog is
     * dismissed and the no-network dialog is shown instead.
     */
    private void checkNetWork(String join_reason) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(join_reason);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(String join_reason) {
        // Every argument is a String and the order mixes names and ids (corp, garden and building
        // names, then building, corp, garden and room ids, then the reason), so swapping two of
        // them still compiles but fills the wrong fields.
        ApplicationSubmitParams params = new ApplicationSubmitParams(corp_name, gard_name, build_name, build_id, corp_id, gard_id, room_id, join_reason);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>(UrlConstant.mallMerchantsJoinUrl, params, BaseCommitBean.class,
                new Response.Listener<BaseCommitBean>() {
                    @Override
                    public void onResponse(BaseCommitBean response) {
                        mCustomProgressDialog.dismiss();
                        // Code 1000 is the only success path. The event is posted before finish.
                        // Any other code keeps the screen open with the server's message, so the
                        // user can change the reason and commit again.
                        if (response.getData().getCode() == 1000) {
                            UIUtils.showToastSafe("申请已提交");
                            EventBus.getDefault().post(new EventCenter(27));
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
                // Volley's cancelAll cancels every request in the shared queue tagged "POST", not
                // only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // The shared Volley queue runs the request; the listeners above run when it answers.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
