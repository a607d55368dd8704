/*
 * Screen that submits a delivery for the order and optional return named by the launching intent's
 * extras, in one of two modes held in tag_check. Mode 2, the default and the express row, sends
 * only the identifiers and action_note; mode 1, the logistics row, also needs a company and a
 * tracking number. At start it fetches the logistics company list into mLogisticsList, which the
 * options picker shows. Tapping the title's right text checks the input and calls checkNetWork,
 * which shows the progress dialog and posts the request. On a 1000 response code it posts an
 * EventCenter event and closes the screen.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.LogisticsListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.LogisticsListParams;
import net.belnora.merchant.network.params.Shipping1Params;
import net.belnora.merchant.network.params.ShippingParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.pickerview.OptionsPickerView;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class DeliverGoodsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_deilvery;
    private ImageView iv_express;
    private RelativeLayout rl_deilvery;
    private RelativeLayout rl_express;
    private RelativeLayout rl_info_all;
    private EditText et_shipping_number;
    private Button bu_select;
    // 标题栏部分
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView mTV_title_right;
    //标志是快递还是物流配送
    private int tag_check=2;
    //判断是否显示其它输入物流公司的输入框
    RelativeLayout rl_other;
    //物流公司名称
    EditText et_company;
    private String order_id;
    private EditText et_num;
    private String action_note;
    /**
     * Set by the picker's select listener. In mode 1 it is sent as the company argument for any
     * company except 其他. It stays null until a company has been picked.
     */
    String mLogisticsId;
    OptionsPickerView<LogisticsListBean.DataBean.logistics> picker;
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Filled once, 800 ms after a successful list response. The picker's select listener indexes
     * into it with options1, so its order must match the rows the picker shows.
     */
    ArrayList<LogisticsListBean.DataBean.logistics> mLogisticsList = new ArrayList<>();
    /**
     * Optional intent extra. A successful submit posts EventCenter code 89 when this is non-empty
     * and code 1 when it is null or empty.
     */
    private String return_id;

    /**
     * Order matters: initView creates mCustomProgressDialog and the picker before initListView
     * calls checkNetWork1, which shows that dialog.
     */
    @Override
    protected void initViewsAndEvents() {
        initView();
        init();
        initClickListener();
        initTitle();
        initListView();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
      protected int getContentViewLayoutID() {
        return R.layout.act_deliver_goods;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void initView() {
        //加载时的动画
        mCustomProgressDialog = new CustomProgressDialog(this);
        //物流单号
        et_shipping_number=findViewById(R.id.et_shipping_number);
        //其它输入物流公司的输入框
        rl_other=findViewById(R.id.rl_other);
        //选择列表
        bu_select=findViewById(R.id.bu_select);
        et_company=findViewById(R.id.et_company);//公司
        et_num=findViewById(R.id.et_num);
        rl_info_all=findViewById(R.id.rl_info_all);//物流信息所有
        iv_express=findViewById(R.id.iv_express);//快递图标
        iv_deilvery=findViewById(R.id.iv_deilvery);//物流配送
        rl_express=findViewById(R.id.rl_express);//快递
        rl_deilvery=findViewById(R.id.rl_deilvery);//物流配送
        // 标题栏部分
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_title_right =  (TextView) findViewById(R.id.title_right_tv);
        // The picker is bound to mLogisticsList while the list is still empty; its rows come later
        // from getHttpData1.
        picker = new OptionsPickerView<>(this);
        picker.setPicker(mLogisticsList);
        picker.setCyclic(false);
        picker.setCancelable(true);
        // 点击确定
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                et_company.setText(mLogisticsList.get(options1).getShipping_name());
                picker.dismiss();
                mLogisticsId = mLogisticsList.get(options1).getShipping_id();
                if (mLogisticsList.get(options1).getShipping_name().equals("其他")){
                    rl_other.setVisibility(View.VISIBLE);
                }else {
                    rl_other.setVisibility(View.GONE);

                }
            }
        });
    }
    private void init() {
        // Missing extras leave these fields null. For return_id, null and empty lead to the same
        // event code, because only TextUtils.isEmpty is checked.
        order_id=getIntent().getStringExtra("order_id");
        return_id=getIntent().getStringExtra("return_id");
        action_note=getIntent().getStringExtra("action_note");
        LogUtils.e(":::::::::::::order_id:::::::::::"+order_id);
    }

    private void initClickListener() {
        bu_select.setOnClickListener(this);//选择物流公司
        rl_express.setOnClickListener(this);//快递
        rl_deilvery.setOnClickListener(this);//物流配送
        mIV_title_back.setOnClickListener(this);//返回
        mTV_title_right.setOnClickListener(this);//完成
    }
    // 初始化标题部分
    private void initTitle() {
        mTV_title_middle.setText("发货");
        mTV_title_right.setText(UIUtils.getString(R.string.complete));
    }

    private void initListView() {
        // 检测网络状态,请求后台数据
        checkNetWork1();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:this.finish();
                break;
            // Mode 2 skips all validation and sends empty tracking-number and company strings.
            // Mode 1 sends either et_num (for 其他) or mLogisticsId as the company argument,
            // together with the typed tracking number.
            case R.id.title_right_tv:
                String company = et_company.getText().toString();//公司
                String shipping_number = et_shipping_number.getText().toString();
                String num = et_num.getText().toString();
                if(tag_check==1){

                    // et_company is checked first, then the tracking number. For "其他", et_num is
                    // checked last and must not be empty.
                    if(company.equals("")){
                        UIUtils.showToastSafe("请选择物流公司");

                    }else if(shipping_number.equals("")){
                        UIUtils.showToastSafe("请填写物流单号");
                    }else if(company.equals("其他") && num.equals("")){
                        UIUtils.showToastSafe("请填写物流公司名称");
                    }else if(company.equals("其他")){
                        checkNetWork(order_id,String.valueOf(tag_check),shipping_number,num,return_id,action_note);
                    }else {
                        checkNetWork(order_id,String.valueOf(tag_check),shipping_number,mLogisticsId,return_id,action_note);
                    }
                }else {
                    checkNetWork(order_id, String.valueOf(tag_check), "", "",return_id,action_note);
                }
                break;
            // Switching rows only changes tag_check and visibility. Text already typed into
            // rl_info_all is kept, but it is not sent while mode 2 is active.
            case R.id.rl_express://快递信息
                tag_check=2;
                rl_info_all.setVisibility(View.GONE);
                iv_deilvery.setVisibility(View.GONE);
                iv_express.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_deilvery://物流信息

                tag_check=1;
                iv_deilvery.setVisibility(View.VISIBLE);
                iv_express.setVisibility(View.GONE);
                rl_info_all.setVisibility(View.VISIBLE);
                break;
            case R.id.bu_select:
                // Only connectivity is checked here. The picker opens with whatever mLogisticsList
                // holds at that moment, which may still be empty if the list request has not
                // finished or has failed.
                if (NetUtils.isNetworkAvailable(this))
                    picker.show();
                else
                    CustomUtil.showNoNetWorkDialog(this);
               break;
        }
    }

    /**
     * 检测获取数据
     * */
    public void checkNetWork1() {
        // 判断网络是否可用
        if (NetUtils.isNetworkAvailable(this)) {
            // 显示加载动画
            mCustomProgressDialog.show();
            // 获取后台的数据
            getHttpData1();
        } else {
            // 关闭动画
            mCustomProgressDialog.dismiss();
            // 显示暂无网络dialog
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * 检测获取数据
     * */
    public void checkNetWork(String order_id,String tag_check,String shipping_number,String company,String return_id,String action_note) {
        // 判断网络是否可用
        if (NetUtils.isNetworkAvailable(this)) {
            // 显示加载动画
            mCustomProgressDialog.show();
            // 获取后台的数据
            getHttpData(order_id,tag_check,shipping_number,company,return_id,action_note);
        } else {
            // 关闭动画
            mCustomProgressDialog.dismiss();
            // 显示暂无网络dialog
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * 获取数据
     * */
    private void getHttpData(String order_id,final String tag_check, String shipping_number, String company,final String return_id,String action_note) {

        // tag_check arrives as the string form of the field. "2" builds Shipping1Params without
        // tracking fields, "1" builds ShippingParams with them, and any other value sends no
        // request.
        if(tag_check.equals("2")){
            Shipping1Params  params = new Shipping1Params(order_id, tag_check,return_id,action_note);
            NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/order_manager.php", params, BaseCommitBean.class, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleCommitResult((BaseCommitBean) response);
                }

                public void handleCommitResult(BaseCommitBean response) {
                    // Response code 1000 is the only success path: it dismisses the dialog, posts
                    // the event code chosen by return_id and finishes the activity. Any other code
                    // dismisses the dialog and keeps the screen open so the user can submit again.
                    if (response.getData().getCode()==1000) {
                        if(!TextUtils.isEmpty(return_id)){
                            UIUtils.showToastSafe("发货成功");
                            mCustomProgressDialog.dismiss();
                            EventBus.getDefault().post(new EventCenter<String>(89));
                            finish();
                        }else{
                            UIUtils.showToastSafe("发货成功");
                            mCustomProgressDialog.dismiss();
                            EventBus.getDefault().post(new EventCenter<String>(1));
                            finish();
                        }

                    }else {
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 加载失败，cancel掉网络请求队列
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败，请重试");
                    // cancelAll with the tag "POST" removes every queued request carrying that tag
                    // from the shared Volley queue, not only this one.
                    VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                }
            }, false);
            VolleyHelper.getInstance().getRequestQueue().add(request);
        }else if(tag_check.equals("1")){
            // Same flow as the mode 2 branch. Only the params differ: they also carry
            // shipping_number and the company value, which is either the picked id or the typed
            // name.
            ShippingParams  params = new ShippingParams(order_id, tag_check,shipping_number,company,return_id,action_note);
            NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/order_manager.php", params, BaseCommitBean.class, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleCommitResult((BaseCommitBean) response);
                }

                public void handleCommitResult(BaseCommitBean response) {
                    if (response.getData().getCode()==1000) {
                        if(!TextUtils.isEmpty(return_id)){
                            UIUtils.showToastSafe("发货成功");
                            mCustomProgressDialog.dismiss();
                            EventBus.getDefault().post(new EventCenter<String>(89));
                            finish();

                        }else{
                            UIUtils.showToastSafe("发货成功");
                            mCustomProgressDialog.dismiss();
                            EventBus.getDefault().post(new EventCenter<String>(1));
                            finish();
                        }

                    }else {
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // 加载失败，cancel掉网络请求队列
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败，请重试");
                    VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                }
            }, false);
            VolleyHelper.getInstance().getRequestQueue().add(request);
        }

    }
    /**
     * 获取物流公司
     * */
    private void getHttpData1() {
        // Runs once, from initListView. LogisticsListParams takes no arguments, so the same
        // company list is requested each time the screen opens.
        LogisticsListParams  params = new LogisticsListParams();
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/order_manager.php", params, LogisticsListBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleLogisticsList((LogisticsListBean) response);
            }

            public void handleLogisticsList(final LogisticsListBean response) {
                if (response.getData().getCode()==1000) {
                    // On success, both the dialog dismissal and the list fill wait 800 ms. The new
                    // Handler posts to the looper of the thread that delivers the response.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            // Rows are appended, not replaced. getHttpData1 runs only once per
                            // screen, so the list is not filled twice.
                            mLogisticsList.addAll(response.getData().getItem());

                        }
                    }, 800);
                }else {
                    // On a non-1000 code the list stays empty, so the picker has no rows to choose
                    // from.
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载失败，cancel掉网络请求队列
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Same tag-wide cancellation of "POST" requests as in the submit path.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
