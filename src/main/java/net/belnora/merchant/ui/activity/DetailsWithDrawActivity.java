/*
 * Screen that loads one income or expense record by the transaction_id extra and shows its amount,
 * time, account holder name and bank account. initViewsAndEvents builds the views and the progress
 * dialog before initDatas starts the request, because checkNetWork shows that dialog. The response
 * listener fills the text views on code 1000 and otherwise shows a retry toast. The only click
 * handled is the back icon.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.IncomeDetailInfoBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.IncomeDetailParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class DetailsWithDrawActivity extends BaseActivity implements View.OnClickListener{
    TextView money;
    TextView income_time;
    TextView income_bank;
    TextView income_name;
    TextView to_bank;
    private String type;
    private TextView mTitle;
    private ImageView mBack;
    CustomProgressDialog mCustomProgressDialog;


    @Override
    protected void initViewsAndEvents() {
        // initViews must run first, because initDatas starts the request, which shows
        // mCustomProgressDialog and later fills the text views created there.
        initViews();
        initDatas();
        setClickListener();
    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_details_withdraw;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void initEvents() {

    }

    private void initDatas() {
        //收入详情的tag值
        type = getIntent().getStringExtra("type") ;
        // transaction_id is read through getExtras(), so the launching intent must carry extras.
        // The value becomes the only argument of IncomeDetailParams.
        checkNetWork(getIntent().getExtras().getString("transaction_id"));
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        money=findViewById(R.id.money);
        income_time=findViewById(R.id.income_time);
        income_name=findViewById(R.id.income_name);
        income_bank=findViewById(R.id.income_bank);
        to_bank=findViewById(R.id.to_bank);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle=findViewById(R.id.tv_title_middle);
        mTitle.setText("收支明细");
    }


    /**
     * 检测获取数据
     * */
    private void checkNetWork(String order) {
        // 判断网络是否可用
        if (NetUtils.isNetworkAvailable(this)) {
            // 显示加载动画
            mCustomProgressDialog.show();
            // 获取后台的数据
            getHttpData(order);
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
    private void getHttpData(String order) {
        IncomeDetailParams params = new IncomeDetailParams(order);
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/income_manager.php", params, IncomeDetailInfoBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showIncomeDetail((IncomeDetailInfoBean)response);
            }

            public void showIncomeDetail(IncomeDetailInfoBean response) {
                if (response.getData().getCode()==1000) {
                    // 移除加载动画
                    mCustomProgressDialog.dismiss();
                    //支出
                    if(response.getData().getItem().getAction_type().equals("3")){
                        //金额
                        money.setText("支出金额");
                        // 提现金额
                        to_bank.setText(" -"+response.getData().getItem().getOperating_money_number());
                        //姓名
                        income_name.setText(response.getData().getItem().getReal_name());
                        //时间
                        String times = CustomUtil.timeStamp2Date(response.getData().getItem().getAdd_time(), "yyyy-MM-dd HH:mm:ss");
                        income_time.setText("支出时间："+times);
                    }else {
                        // 提现金额
                        to_bank.setText(" +"+ response.getData().getItem().getOperating_money_number());
                        //金额
                        money.setText("收入金额");
                        //姓名
                        income_name.setText(response.getData().getItem().getReal_name());
                        //时间
                        String times = CustomUtil.timeStamp2Date(response.getData().getItem().getAdd_time(), "yyyy-MM-dd HH:mm:ss");
                        income_time.setText("收入时间："+times);
                    }


                    //收款账号
                    if(response.getData().getItem().getBank_name().equals("未绑定")){
                        income_bank.setText(response.getData().getItem().getBank_name());
                    }else{
                        income_bank.setText(response.getData().getItem().getBank_name()+"(尾号"+response.getData().getItem().getBank_card()+")");
                    }

                } else {
                    // 移除加载动画
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("加载失败，请重试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载失败，cancel掉网络请求队列
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // cancelAll("POST") drops every queued request with that tag from the shared
                // Volley queue, not only this detail request.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        },false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener, so every other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
        }
    }


}
