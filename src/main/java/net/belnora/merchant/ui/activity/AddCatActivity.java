/*
 * Form for creating a goods category or renaming an existing one, both posted to the same goods
 * endpoint. The "CAT" intent extra picks the mode: "NEWCAST" means add, any other value means edit
 * with a "cat_id" and "cat_name" also supplied. Tapping the right-hand "完成" text rejects an empty
 * name, then checks connectivity and sends either AddCatParams or SaveCatParams. On a 1000 reply
 * both paths post an EventBus event with code 88 and close the screen; on any other reply or a
 * network error the screen stays open with the input kept.
 */
package net.belnora.merchant.ui.activity;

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
import net.belnora.merchant.bean.CatnameAndCatid;
import net.belnora.merchant.bean.SaveCatBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AddCatParams;
import net.belnora.merchant.network.params.SaveCatParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class AddCatActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_cat_name;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView title_right_tv;
    /**
     * Holds the "CAT" extra; read again on every save tap to choose between the add and edit
     * request paths.
     */
    private String CAT_TAG;
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Set only in edit mode, from the intent; in add mode they stay null.
     */
    private String cat_name;
    private String cat_id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_cat;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initClickListener();
        initDatas();
    }

    private void initView() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        et_cat_name = (EditText) findViewById(R.id.et_cat_name);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
    }

    private void initClickListener() {
        mIV_title_back.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
    }

    private void initDatas() {
        // The launching intent must carry extras with a "CAT" string; without them this chain or
        // the equals call below throws before the screen is usable.
        CAT_TAG = getIntent().getExtras().getString("CAT");

        // With CAT = "NEWCAST" the title is 填写分类 and the field starts empty; any other value gives
        // 修改分类 and pre-fills the existing name.
        if (CAT_TAG.equals("NEWCAST")) {
            mTV_title_middle.setText("填写分类");
        } else {
            mTV_title_middle.setText("修改分类");
            cat_id = getIntent().getExtras().getString("cat_id");
            cat_name = getIntent().getExtras().getString("cat_name");
            et_cat_name.setText(cat_name);
            // Puts the cursor after the pre-filled name, e.g. a 4-character name places it at
            // index 4, so typing appends rather than inserts at the start.
            et_cat_name.setSelection(et_cat_name.getText().length());
        }
        title_right_tv.setText("完成");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                AddCatActivity.this.finish();
                break;
            case R.id.title_right_tv:

                final String s = et_cat_name.getText().toString();
                // Only an exactly empty string is rejected; whitespace such as "  " passes and is
                // sent as the category name.
                if (s.equals("")) {
                    UIUtils.showToastSafe("信息不能为空");
                } else {
                    // Same mode test as in initDatas: add goes through checkNetWork, edit through
                    // checkNetWork1.
                    if (CAT_TAG.equals("NEWCAST")) {
                        checkNetWork(s);
                    } else {
                        checkNetWork1(s);
                    }
                }
                break;
        }
    }

    /**
     * ********************************************修改分类检查网络************************************
     */
    private void checkNetWork1(String s) {
        // Online shows the progress dialog before sending; offline shows the no-network dialog and
        // sends nothing.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1(s);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * ********************************************修改分类获取存储的的网络数据*************************
     */
    private void getHttpData1(final String s) {
        // The edit request pairs the cat_id received from the intent with the newly typed name.
        SaveCatParams params = new SaveCatParams(cat_id, s);
        NetWorkRequest request = new NetWorkRequest<BaseCommitBean>("https://shop.example/admin/mapi2/goods.php", params, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean response) {
                // 1000 is the success code; any other code shows the server's msg text and keeps
                // the form open for another try.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("保存成功");
                    // Posts code 88 with no payload, while the add path posts the same code with a
                    // CatnameAndCatid, so the code alone does not tell the two outcomes apart.
                    EventBus.getDefault().post(new EventCenter<String>(88));
                    AddCatActivity.this.finish();
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                // A network failure leaves the screen open with the typed name intact, so the user
                // can tap 完成 again.
                UIUtils.showToastSafe("网络加载失败");

            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * ********************************************添加分类检查网络************************************
     */
    private void checkNetWork(String s) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(s);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * ********************************************添加分类获取存储的的网络数据*************************
     */
    private void getHttpData(final String s) {
        // The add request carries only the name; the category id comes back from the server in the
        // reply.
        AddCatParams params = new AddCatParams(s);
        NetWorkRequest request = new NetWorkRequest<SaveCatBean>("https://shop.example/admin/mapi2/goods.php", params, SaveCatBean.class, new Response.Listener<SaveCatBean>() {
            @Override
            public void onResponse(SaveCatBean response) {
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("添加成功");
                    // Pairs the typed name with the server-assigned id converted to a String, e.g.
                    // name "Drinks" and id 15 give ("Drinks", "15").
                    CatnameAndCatid catnameAndCatid = new CatnameAndCatid(s, String.valueOf(response.getData().getItem().getCat_id()));
                    EventBus.getDefault().post(new EventCenter<CatnameAndCatid>(88, catnameAndCatid));
                    AddCatActivity.this.finish();
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe(response.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");

            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
