/*
 * Shows the merchant's related communities in a pull-to-refresh list loaded from a server
 * endpoint. The first load, the pull gesture and two event-bus codes all go through checkNetWork,
 * which either queues the request in getHttpData or stops the spinners offline. A successful
 * response switches the screen between an empty-state add panel and the list, and replaces the
 * adapter's data. Both the add panel and the right title text open SelectCommunityActivity.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ApplicationListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.ApplicationListParams;
import net.belnora.merchant.ui.adapter.ApplicationListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 关联小区
 */
public class RelatedCommunityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView rl_related_community;
    private ImageView iv_title_back;
    private TextView tv_title_middle;
    TextView title_right_tv;
    LinearLayout ll_add_coummity;
    SwipeRefreshLayout srl_related_community;
    CustomProgressDialog mCustomProgressDialog;
    ApplicationListAdapter mApplicationListAdapter;
    /**
     * Holds the current rows. It is replaced by the response's item list on each successful load
     * and then handed to the adapter.
     */
    List<ApplicationListBean.DataBean.ItemBean> mItemBeanList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_related_community;
    }

    @Override
    protected void initViewsAndEvents() {
        // The dialog must exist before onRefresh runs at the end of this method, because
        // checkNetWork shows or dismisses it.
        mCustomProgressDialog = new CustomProgressDialog(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        tv_title_middle.setText("关联小区");
        // The right title text stays empty until a non-empty response gives it a label.
        title_right_tv.setText("");
        ll_add_coummity = (LinearLayout) findViewById(R.id.ll_add_coummity);
        rl_related_community = (RecyclerView) findViewById(R.id.rl_related_community);
        srl_related_community = (SwipeRefreshLayout) findViewById(R.id.srl_related_community);
        srl_related_community.setColorSchemeResources(android.R.color.holo_red_dark);

        rl_related_community.setLayoutManager(new LinearLayoutManager(this));
        mApplicationListAdapter = new ApplicationListAdapter(mItemBeanList);
        rl_related_community.setAdapter(mApplicationListAdapter);

        title_right_tv.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        ll_add_coummity.setOnClickListener(this);
        srl_related_community.setOnRefreshListener(this);
        // The spinner is switched on in a posted runnable so it runs after layout. onRefresh is
        // then called directly, because setting refreshing in code does not notify the listener.
        srl_related_community.post(new Runnable() {
            @Override
            public void run() {
                srl_related_community.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right_tv:
                // isFastClick filters rapid repeat taps so the selection screen is not opened
                // twice; the add panel below uses the same guard.
                if (!CustomUtil.isFastClick()) {
                    readyGo(SelectCommunityActivity.class);
                }
                break;
            case R.id.ll_add_coummity:
                if (!CustomUtil.isFastClick()) {
                    readyGo(SelectCommunityActivity.class);
                }
                break;

        }
    }

    /**
     * Gate for every load. When offline, it dismisses the dialog, stops the swipe spinner and
     * shows the no-network dialog without queuing any request.
     */
    private void checkNetWork() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(srl_related_community);
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData() {
        ApplicationListParams params = new ApplicationListParams();
        NetWorkRequest<ApplicationListBean> httpRequest = new NetWorkRequest<>("https://mall.shop.example/admin/mapi2/merchants_join.php", params, ApplicationListBean.class, new Response.Listener<ApplicationListBean>() {
            @Override
            public void onResponse(ApplicationListBean response) {
                // Only code 1000 counts as success. Any other code shows the server's message and
                // clears both spinners, leaving the old rows in place.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    // An empty item list hides the list, shows the add panel and clears the right
                    // text. A non-empty list does the reverse and labels the right text so more
                    // communities can be applied for.
                    if (response.getData().getItem().size() == 0) {
                        title_right_tv.setText("");
                        srl_related_community.setVisibility(View.GONE);
                        ll_add_coummity.setVisibility(View.VISIBLE);
                    } else {
                        ll_add_coummity.setVisibility(View.GONE);
                        srl_related_community.setVisibility(View.VISIBLE);
                        title_right_tv.setText("立即申请");
                    }
                    CustomUtil.setRefreshingFalse(srl_related_community);
                    // The field is pointed at the new list and passed to the adapter before
                    // notifying it, so adapter and field refer to the same rows.
                    mItemBeanList = response.getData().getItem();
                    mApplicationListAdapter.setNewData(mItemBeanList);
                    mApplicationListAdapter.notifyDataSetChanged();
                } else {
                    CustomUtil.setRefreshingFalse(srl_related_community);
                    UIUtils.showToastSafe(response.getData().getMsg());
                    mCustomProgressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(srl_related_community);
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared queue, not only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Added to the app-wide Volley queue, whose listeners are delivered on the main thread, so
        // the callbacks above can touch views.
        VolleyHelper.getInstance().getRequestQueue().add(httpRequest);

    }

    @Override
    public void onRefresh() {
        // Shared entry for the pull gesture and the first load in initViewsAndEvents.
        checkNetWork();
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null supplies no loading target view to the base class.
        return null;
    }


    @Override
    protected boolean isBindEventBusHere() {
        // Returning true has the base class register this screen on the event bus, so
        // onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event codes 27 and 28 both reload the list through the same network check.
        if (eventCenter.getEventCode() == 27) {
            checkNetWork();
        }
        if (eventCenter.getEventCode() == 28) {
            checkNetWork();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);  //这句是必须的，否则getIntent获取到的还是最初的那个intent
    }
}
