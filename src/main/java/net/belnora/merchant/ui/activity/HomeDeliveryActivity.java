/*
 * Lets a merchant view and change home-delivery settings: an on/off switch, a service radius and a
 * minimum order amount. On start it loads the current settings from the merchant settings endpoint
 * and reflects them in the switch and the fields. Toggling the switch enables or disables and
 * recolours the two inputs. Tapping the right title text submits either an "off" state or the
 * validated radius and amount to the same endpoint, and a successful save closes the screen. One
 * CustomProgressDialog is shown while either request is in flight and is dismissed on every
 * response or error.
 */
package net.belnora.merchant.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.GetDeliveryInfoBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.GetDeliveryInfoParams;
import net.belnora.merchant.network.params.SettingDeliveryParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.IntegerInputFilter;
import net.belnora.merchant.ui.widgets.SlideSwitch;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class HomeDeliveryActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_title_back;
    private TextView tv_title_middle;
    private TextView title_right_tv;
    private LinearLayout ll_manage;
    SlideSwitch slideSwitch;
    TextView constants_service_radius;
    TextView constants_order_amount;
    EditText et_service_radius;
    EditText et_order_amount;
    CustomProgressDialog customProgressDialog;
    /**
     * Mirrors the switch: it is 1 when the slide listener reports open and 0 when it reports
     * closed. onClick uses it to decide whether the inputs are validated and sent.
     */
    int is_Check = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_delivery;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        slideSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);
        customProgressDialog = new CustomProgressDialog(this);
        //设置键盘不弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        et_service_radius = (EditText) findViewById(R.id.et_service_radius);
        et_order_amount = (EditText) findViewById(R.id.et_order_amount);
        // Each field gets an IntegerInputFilter, built with 50 for the radius and 99999 for the
        // amount; the input checks themselves belong to that class.
        InputFilter[] filters1 = {new IntegerInputFilter(50)};
        et_service_radius.setFilters(filters1);
        InputFilter[] filters2 = {new IntegerInputFilter(99999)};
        et_order_amount.setFilters(filters2);

        constants_service_radius = (TextView) findViewById(R.id.constants_service_radius);
        constants_order_amount = (TextView) findViewById(R.id.constants_order_amount);
        ll_manage = (LinearLayout) findViewById(R.id.ll_manage);

        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);

        //右侧按钮相关

        iv_title_back.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);

        tv_title_middle.setText("送货上门");
        title_right_tv.setText("完成");
        // Until the load finishes, both inputs start disabled and recoloured, so nothing can be
        // typed before the server state is known.
        constants_service_radius.setTextColor(getResources().getColor(R.color.background_color));
        constants_order_amount.setTextColor(getResources().getColor(R.color.background_color));
        et_service_radius.setEnabled(false);
        et_order_amount.setEnabled(false);
        //判断按钮状态
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {  //打开
                is_Check = 1;
                constants_service_radius.setTextColor(getResources().getColor(R.color.wd_color_203));
                constants_order_amount.setTextColor(getResources().getColor(R.color.wd_color_203));
                et_service_radius.setEnabled(true);
                et_order_amount.setEnabled(true);
            }

            @Override
            public void close() {  //关闭
                is_Check = 0;
                constants_service_radius.setTextColor(getResources().getColor(R.color.wd_color_307));
                constants_order_amount.setTextColor(getResources().getColor(R.color.wd_color_307));
                et_service_radius.setEnabled(false);
                // Closing clears both fields, so reopening the switch starts from empty inputs and
                // the next submit needs them re-entered.
                et_service_radius.setText("");
                et_order_amount.setEnabled(false);
                et_order_amount.setText("");
            }
        });

        // Loading runs last, after the listener and views are set up, because its response handler
        // writes to the switch and both fields.
        checkNetWork1();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right_tv:
                if (!CustomUtil.isFastClick()) {
                    // When delivery is off, no input is validated; state 0 is sent with an empty
                    // amount and an empty radius.
                    if (is_Check == 0){
                        checkNetWork5(0,"","");
                    }else {
                        String radius = et_service_radius.getText().toString().trim();
                        String price = et_order_amount.getText().toString().trim();
                        // Radius is checked before amount, so when both are empty only the radius
                        // prompt appears.
                        if (TextUtils.isEmpty(radius)){
                            UIUtils.showToastSafe("请输入服务半径");
                        }else if (TextUtils.isEmpty(price)){
                            UIUtils.showToastSafe("请输入起送订单金额");
                        }else {
                            // Argument order follows checkNetWork5(state, min_price,
                            // delivery_distance): the amount goes second and the radius third, and
                            // swapping them would send each value in the other's slot.
                            checkNetWork5(1,price,radius);
                        }

                    }

                }
                break;
        }
    }

    /**
     * 获取送货上门设置信息
     */
    private void checkNetWork1() {
        if (NetUtils.isNetworkConnected(this)) {
            customProgressDialog.show();
            getHttpData1();
        } else {
            // Offline, no request is made and the no-network dialog is shown; the screen keeps its
            // disabled initial state.
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData1() {
        GetDeliveryInfoParams params = new GetDeliveryInfoParams();
        NetWorkRequest request = new NetWorkRequest<>("https://merchant-api.example/admin/mapi2/merchants_setting.php",
                params, GetDeliveryInfoBean.class, new Response.Listener<GetDeliveryInfoBean>() {
            @Override
            public void onResponse(GetDeliveryInfoBean response) {
                handleDeliveryInfo(response);
            }

            public void handleDeliveryInfo(GetDeliveryInfoBean bean) {
                // Code 1000 is the only response treated as success. Any other code shows the
                // server's message and leaves the views untouched.
                if (bean.getData().getCode() == 1000) {
                    customProgressDialog.dismiss();
                    // Only the string "1" counts as enabled; any other value turns the switch off
                    // and disables the inputs.
                    if (bean.getData().getItem().getDelivery_switch().equals("1")){
                        slideSwitch.setState(true);
                        constants_service_radius.setTextColor(getResources().getColor(R.color.wd_color_203));
                        constants_order_amount.setTextColor(getResources().getColor(R.color.wd_color_203));
                        et_service_radius.setEnabled(true);
                        et_order_amount.setEnabled(true);
                        et_service_radius.setText(bean.getData().getItem().getDelivery_distance());
                        // setSelection with the text length puts the cursor after the loaded
                        // value, so typing appends to it.
                        et_service_radius.setSelection(et_service_radius.getText().length());
                        et_order_amount.setText(bean.getData().getItem().getStarting_price());
                        et_order_amount.setSelection(et_order_amount.getText().length());
                    }else {
                        slideSwitch.setState(false);
                        constants_service_radius.setTextColor(getResources().getColor(R.color.wd_color_307));
                        constants_order_amount.setTextColor(getResources().getColor(R.color.wd_color_307));
                        et_service_radius.setEnabled(false);
                        et_order_amount.setEnabled(false);
                    }

                } else {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe(bean.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // On any network error, every request in the shared Volley queue tagged "POST" is
                // cancelled, not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * 提交送货上门设置信息
     */
    private void checkNetWork5(int state,final String min_price,final String delivery_distance) {
        if (NetUtils.isNetworkConnected(this)) {
            customProgressDialog.show();
            getHttpData5(state,min_price,delivery_distance);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData5(int state,String min_price,String delivery_distance) {
        // SettingDeliveryParams carries the state flag and the two values. The request goes to the
        // same endpoint as the load, but with a different parameter object and response type.
        SettingDeliveryParams params = new SettingDeliveryParams(state,min_price,delivery_distance);
        NetWorkRequest request = new NetWorkRequest<>("https://merchant-api.example/admin/mapi2/merchants_setting.php",
                params, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean response) {
                handleCommitResult(response);
            }

            public void handleCommitResult(BaseCommitBean bean) {
                if (bean.getData().getCode() == 1000) {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe("保存成功");
                    // A successful save finishes the screen, so the user returns to the previous
                    // one.
                    finish();
                } else {
                    customProgressDialog.dismiss();
                    UIUtils.showToastSafe(bean.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Error handling matches the load request: dismiss the dialog, show a toast, then
                // cancel queued "POST" requests. The screen stays open so the user can retry.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
