/*
 * Lets a merchant attach a note to a return order and carry out one step on it, chosen by the
 * "status" extra: review, receive, ship or complete. The intent extras set the title and the
 * right-hand button label. Tapping that button checks that the note is not empty. It then either
 * posts the note with an action code to the order service or, for shipping, passes the note on to
 * DeliverGoodsActivity. A successful post broadcasts event 87 over EventBus and closes the screen,
 * and a later bus event 89 also closes it.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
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
import net.belnora.merchant.network.params.OperatingReturnOrderParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class EditNote1Activity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.rl_edit_note)
    RelativeLayout rl_edit_note;
    /**
     * Progress dialog shown while a submission is in flight and dismissed on every response path,
     * success or failure.
     */
    CustomProgressDialog customProgressDialog;
    private EditText et_edit_note_content;//备注内容
    /**
     * Step name passed in by the caller; it selects both the title text and the action taken when
     * the right-hand button is tapped.
     */
    private String status;//各个状态
    private TextView mTV_title_middle;
    private ImageView mBack;
    private TextView title_right_tv;
    private String return_id;
    private String order_id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_note1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be looked up before init() writes the title and button text, or those calls
        // hit null fields.
        initViews();
        init();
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
      status = getIntent().getStringExtra("status");
        return_id = getIntent().getStringExtra("return_id");//退货单id
        order_id = getIntent().getStringExtra("order_id");//订单id
        // Only the four listed step names change the title and button. Any other value leaves the
        // layout's default text, and the button then does nothing on click.
        if (status.equals("审核")){
            title_right_tv.setText("保存");
            mTV_title_middle.setText(status);

        }else if(status.equals("收货")){
            title_right_tv.setText("保存");
            mTV_title_middle.setText(status);
        }else if(status.equals("商品寄出")){
            // The shipping step labels the button "发货" while the other three steps use "保存".
            title_right_tv.setText("发货");
            mTV_title_middle.setText(status);
        }else if(status.equals("完成")){
            title_right_tv.setText("保存");
            mTV_title_middle.setText(status);
        }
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
                // For every step, only the exact empty string is rejected; a note made only of
                // spaces passes the check and is sent.
                if (status.equals("审核")){
                    String content = et_edit_note_content.getText().toString();
                    if (!content.equals("")){
                        // Action code "1" marks the review step; the receive step sends "2" and
                        // the complete step sends "4".
                        checkNetWork1(return_id,order_id,content,"1");//审核

                    }else {
                        UIUtils.showToastSafe("备注不能为空");
                    }

                }else if(status.equals("收货")){
                    String content = et_edit_note_content.getText().toString();
                    if (!content.equals("")){
                        checkNetWork1(return_id,order_id,content,"2");//收货

                    }else {
                        UIUtils.showToastSafe("备注不能为空");
                    }
                }else if(status.equals("商品寄出")){
                    String content = et_edit_note_content.getText().toString();
                    if (!content.equals("")){
                        // Shipping posts nothing from here: the two ids and the note go to
                        // DeliverGoodsActivity, and this screen stays open behind it unless a bus
                        // event with code 89 arrives.
                        Bundle bundle = new Bundle();
                        bundle.putString("return_id", return_id);
                        bundle.putString("order_id", order_id);
                        bundle.putString("action_note", content);
                        UIUtils.startActivity(DeliverGoodsActivity.class, bundle);

                    }else {
                        UIUtils.showToastSafe("备注不能为空");
                    }
                }else if(status.equals("完成")){
                    String content = et_edit_note_content.getText().toString();
                    if (!content.equals("")){
                        checkNetWork1(return_id,order_id,content,"4");//完成

                    }else {
                        UIUtils.showToastSafe("备注不能为空");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断有没有网络  商品编辑框退货退款操作
     */
    public void checkNetWork1(String return_id,String order_id,String action_note,String handler){
        // The dialog is shown only once the network check passes. With no network it is dismissed
        // so none is left on screen, and a no-network dialog appears instead of a request.
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            commitHttpData(return_id,order_id,action_note,handler);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void commitHttpData(String return_id,String order_id,String action_note,String handler) {
        // The params object carries the two ids, the note and the action code as the request body.
        OperatingReturnOrderParams operatingReturnOrderParams = new OperatingReturnOrderParams(return_id,order_id,action_note,handler);
        NetWorkRequest<BaseCommitBean> dataRequest = new NetWorkRequest<>(
                "https://mall.merchant.example/admin/mapi2/order_manager.php",
                operatingReturnOrderParams,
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
                        // Cancels every request in the shared Volley queue tagged "POST", so any
                        // other pending request with that tag is dropped as well.
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }, false);
        VolleyHelper.getInstance().getRequestQueue().add(dataRequest);
    }

    public void handleCommitResult(BaseCommitBean bean) {
        // A response code of 1000 counts as success. Any other code shows the same failure toast
        // as a network error and keeps the screen open, with the note intact, for another try.
        if (bean.getData().getCode() == 1000) {
            UIUtils.showToastSafe("提交成功");
            customProgressDialog.dismiss();//关闭dialog
            // Event code 87 is broadcast on the default bus before the screen finishes, so
            // subscribers learn the submission succeeded.
            EventBus.getDefault().post(new EventCenter<String>(87));

            finish();
        } else {
            customProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts this screen in to bus events; onEventComming below relies on receiving them.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Any event with code 89 closes this screen; other codes are ignored.
        if (eventCenter.getEventCode() == 89){
            finish();
        }

    }
}
