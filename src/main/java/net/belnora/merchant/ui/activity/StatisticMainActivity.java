/*
 * Shows a shop's statistics summary: the logo, the name, total page views and yesterday's visits.
 * The summary is fetched once, when the screen is set up. initViewsAndEvents binds the views and
 * click handlers, then checks connectivity before sending one request on the shared Volley queue.
 * The response reaches the static listener classes, which write straight into the activity's
 * fields, so every view must be bound before the request is sent. Tapping a statistic row opens
 * StatsChartActivity with an int that selects the chart.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.StaIndexBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.StaIndexParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import net.belnora.merchant.utils.GlideCircleTransform;
import com.android.volley.VolleyError;
import net.belnora.merchant.utils.UIUtils;

public class StatisticMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mVistors;
    private TextView mOrder;
    private TextView mSum;
    /**
     * These four views are filled only from the first item of a successful statistics response.
     */
    TextView count_pv_total;
    TextView count_pv_yesterday;
    TextView shop_name;
    ImageView shop_logo;

    /**
     * Created in initViews. It is shown before the request and dismissed by the listeners.
     */
    CustomProgressDialog mCustomProgressDialog;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_stats_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be bound before checkNetWork, because it uses the progress dialog created in
        // initViews and the listeners later write into the bound views.
        initViews();
        initClickListener();
        checkNetWork();
    }


    private void checkNetWork() {
        // With no network the request is never sent and a dialog reports the missing connection.
        // Without this branch the spinner would never be dismissed by a listener.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData() {
        StaIndexParams params=new StaIndexParams();
        // The activity is handed to both listeners explicitly, because they are static nested
        // classes with no implicit outer reference.
        NetWorkRequest<StaIndexBean> request=new NetWorkRequest<>(
                "https://mall-api.example/admin/mapi2/statistics.php",params, StaIndexBean.class,
                new ShopIndexListener(this), new ShopIndexErrorListener(this),false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mVistors.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mSum.setOnClickListener(this);
    }

    private void initViews() {
        mCustomProgressDialog=new CustomProgressDialog(this);
        count_pv_total = (TextView)findViewById(R.id.count_pv_total);
        count_pv_yesterday=(TextView)findViewById(R.id.count_pv_yesterday);
        shop_name=(TextView)findViewById(R.id.shop_name);
        shop_logo= (ImageView) findViewById(R.id.shop_logo);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mTitle.setText("统计");
        mVistors = (TextView) findViewById(R.id.act_stats_visitors);
        mOrder = (TextView)findViewById(R.id.act_stats_order);
        mSum = (TextView)findViewById(R.id.act_stats_sum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.act_stats_visitors://访客
                // All three rows open the same chart screen. Only the int under "type" differs: 0
                // for visitors, 1 for orders and 2 for the sum.
                Bundle bundle = new Bundle();
                bundle.putInt("type",0);
                readyGo(StatsChartActivity.class,bundle);
                break;
            case R.id.act_stats_order://订单
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type",1);
                readyGo(StatsChartActivity.class,bundle1);
                break;
            case R.id.act_stats_sum://成交额
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type",2);
                readyGo(StatsChartActivity.class,bundle2);
                break;
        }
    }

    static class ShopIndexListener implements Response.Listener<StaIndexBean> {
        final  StatisticMainActivity activity;

        ShopIndexListener(StatisticMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(StaIndexBean bean) {
            updateShopInfo(bean);
        }

        public void updateShopInfo(StaIndexBean bean)
        {
            // Only code 1000 dismisses the dialog and fills the views. Any other code leaves the
            // screen untouched.
            if(bean.getData().getCode() == 1000)
            {
                activity.mCustomProgressDialog.dismiss();
                // Every value comes from item 0 of the list, so a successful response must carry
                // at least one item. The logo is loaded through Glide with a circular transform.
                Glide.with(activity).load(bean.getData().getItem().get(0).getShop_img()).transform(new GlideCircleTransform(activity)).into(activity.shop_logo);
                activity.shop_name.setText(bean.getData().getItem().get(0).getShop_name());
                activity.count_pv_yesterday.setText(bean.getData().getItem().get(0).getYesterday_visit());
                activity.count_pv_total.setText(bean.getData().getItem().get(0).getCount_total());
            }
        }
    }

    static class ShopIndexErrorListener
            implements Response.ErrorListener {
        final StatisticMainActivity activity;

        ShopIndexErrorListener(StatisticMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a transport failure the dialog is closed and a toast asks the user to retry. The
            // screen is not reloaded automatically.
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
            // Cancels every request in the shared queue whose tag equals "POST", not only this
            // one.
            VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
        }
    }
}
