/*
 * Edits the free-text note on one order and submits it. The order id and current note come in as
 * extras, and the note is placed in the edit box with the cursor at its end. Tapping the
 * right-hand "完成" button rejects an empty note, checks the network, shows a progress dialog and
 * posts the id and note to the order service. A response code of 1000 shows a success toast,
 * broadcasts EventBus event 55 and closes the screen. Any other result, or a network error,
 * dismisses the dialog and shows a failure toast.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.EditNoteParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class EditNoteActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.rl_edit_note)
    RelativeLayout rl_edit_note;
    CustomProgressDialog customProgressDialog;
    private EditText et_edit_note_content;//备注内容
    private String order_id;
    private TextView mTV_title_middle;
    private ImageView mBack;
    private TextView title_right_tv;
    /**
     * Note text received from the caller. onClick reads the box into a local of the same name, so
     * this field keeps the starting value.
     */
    private String content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_note;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first because init and initTitle write into the views it looks up.
        initViews();
        init();
        initTitle();
        initClickListener();
    }

    private void initViews() {
        customProgressDialog = new CustomProgressDialog(this);
        et_edit_note_content = (EditText) findViewById(R.id.et_edit_note_content);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
    }

    private void init() {
        order_id = getIntent().getExtras().getString("order_id");
        content = getIntent().getExtras().getString("content");
        // The placeholder "无" is treated as no note, so the box opens empty instead of showing the
        // placeholder as editable text.
        if (content.equals("无")) {
            et_edit_note_content.setText("");
        } else {
            et_edit_note_content.setText(content);
        }
        // Moves the cursor after the last character, so typing appends; for example, a
        // 12-character note puts it at position 12.
        et_edit_note_content.setSelection(et_edit_note_content.getText().toString().length());
        LogUtils.e(":::::::::::::order_id:::::::::::" + order_id);
    }

    private void initTitle() {
        title_right_tv.setText("完成");//右边完成
        mTV_title_middle.setText("订单备注");


    }

    private void initClickListener() {
        title_right_tv.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right_tv:
                String content = et_edit_note_content.getText().toString();
                // Only the exact empty string is blocked; a note of nothing but spaces is still
                // submitted.
                if (!content.equals("")){
                    checkNetWork1(order_id,content);
                }else {
                    UIUtils.showToastSafe("备注不能为空");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 判断有没有网络  提交订单备注
     */
    public void checkNetWork1(String order_id,String action_note){
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            commitHttpData(order_id,action_note);
        } else {
            // Without a network the dialog is dismissed so none is left showing, and a no-network
            // dialog appears instead of a request.
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void commitHttpData(String order_id,String action_note) {
        EditNoteParams operatingOrderInfoParams = new EditNoteParams(order_id,action_note);
        NetWorkRequest<BaseCommitBean> dataRequest = new NetWorkRequest<>(
                "https://mall.merchant.example/admin/mapi2/order_manager.php",
                operatingOrderInfoParams,
                BaseCommitBean.class,
                new Response.Listener<BaseCommitBean>(){
                    @Override
                    public void onResponse(BaseCommitBean response) {
                        handleCommitResult(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        // Cancels every request tagged "POST" in the shared Volley queue, so any
                        // other request with that tag is dropped too.
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }, false);
        VolleyHelper.getInstance().getRequestQueue().add(dataRequest);
    }

    public void handleCommitResult(BaseCommitBean bean) {
        // Any code other than 1000 counts as failure and keeps the screen open, with the note
        // intact, for another attempt.
        if (bean.getData().getCode() == 1000) {
            UIUtils.showToastSafe("提交成功");
            customProgressDialog.dismiss();//关闭dialog
            // Event code 55 is posted on the default bus so subscribers learn the note was saved
            // before this screen closes.
            EventBus.getDefault().post(new EventCenter<String>(55));
            finish();
        } else {
            customProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败");
        }
    }


}
