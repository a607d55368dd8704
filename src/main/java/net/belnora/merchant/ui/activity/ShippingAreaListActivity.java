/*
 * Shows the delivery areas of one shipping method in a paged, swipe-refreshable list and lets the
 * user add, edit or delete an area. Startup reads Shipping_id and shipping_name from the launching
 * intent, builds the adapter, then loads page 1. Swipe refresh and event code 86 reload page 1,
 * and scrolling to the end loads the next page in "xiala" mode. List and delete requests go
 * through the shared Volley queue, and their static listener classes write results back into the
 * activity, so PAGE, mTotalPage, mAreaList and the progress dialog are shared by all of them. A
 * successful delete posts event code 85, which onEventComming turns into removal of the row.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.ShippingAreaListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.DeleteShippingListParams;
import net.belnora.merchant.network.params.ShippingAreaListParams;
import net.belnora.merchant.ui.adapter.ShippingAreaListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;
import java.io.Serializable;
import com.android.volley.Response;
import de.greenrobot.event.EventBus;
import com.android.volley.VolleyError;
import android.os.Handler;

/**
 * @类描述：配送区域列表
 */
public class ShippingAreaListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView rlv_transaction_order_list;
    List<ShippingAreaListBean.DataBean.AreaListItemBean> mAreaList = new ArrayList<>();
    ShippingAreaListAdapter mAreaListAdapter;
    LinearLayout act_order_manager_empty_ll;
    SwipeRefreshLayout sf_transaction_order_list;
    /**
     * Highest page loaded so far: LoadMoreAreas raises it before a "xiala" request, undoLoadMore
     * lowers it again on failure, and a successful first-page reply with a non-zero page count
     * resets it to 1.
     */
    int PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Page count from the last successful list reply, 0 until one arrives, which makes
     * LoadMoreAreas stop at once because PAGE 1 is already >= 0.
     */
    int mTotalPage = 0;
    CustomProgressDialog customProgressDialog;
    /**
     * 是否显示进度条
     */
    private boolean is_show_dialog = false;
    private ImageView mBack;
    private TextView mTitle;
    LinearLayout ll_add_regions;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shipping_area_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initData must run before onrefresh_one because the first request sends the Shipping_id
        // that initData reads from the intent.
        initView();
        initClickListener();
        initData();
        sf_transaction_order_list.setOnRefreshListener(this);
        onrefresh_one();

    }

    String Shipping_id;

    private String shipping_name;

    private void initData() {
        // Both extras are put by ShippingListActivity's item click; getStringExtra returns null
        // when one is absent, and that null is then sent as the id.
        Shipping_id = this.getIntent().getStringExtra("Shipping_id");
        shipping_name = this.getIntent().getStringExtra("shipping_name");

        mTitle.setText(shipping_name);
        // 设置下拉刷新控件颜色
        sf_transaction_order_list.setColorSchemeResources(
                android.R.color.holo_red_dark);
        // 设置LayoutManager
        rlv_transaction_order_list.setLayoutManager(new LinearLayoutManager(this));

        mAreaListAdapter = new ShippingAreaListAdapter(mAreaList);

        mAreaListAdapter.setOnLoadMoreListener(this);
        // The adapter's load-more setup gets the same PAGE_SIZE that each page request asks for,
        // and true turns it on from the start.
        mAreaListAdapter.openLoadMore(PAGE_SIZE, true);
        mAreaListAdapter.openLoadAnimation();

        rlv_transaction_order_list.setAdapter(mAreaListAdapter);

        // Taps on a row's content area or its delete button reach AreaChildClickListener together
        // with the row position.
        mAreaListAdapter
                .setOnRecyclerViewItemChildClickListener(new AreaChildClickListener(this));
    }

    private void initView() {
        customProgressDialog = new CustomProgressDialog(ShippingAreaListActivity.this);

        ll_add_regions = (LinearLayout) findViewById(R.id.ll_add_regions);
        act_order_manager_empty_ll = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);

        sf_transaction_order_list = (SwipeRefreshLayout) findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) findViewById(R.id.rlv_transaction_order_list);

        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);

    }

    private void initClickListener() {

        mBack.setOnClickListener(this);
        ll_add_regions.setOnClickListener(this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_add_regions:

                //跳转
                if (NetUtils.isNetworkAvailable(ShippingAreaListActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Shipping_id", Shipping_id);
                    bundle.putInt("type", 1);

                    UIUtils.startActivity(SaveShippingAreaActivity.class, bundle);
                } else {
                    CustomUtil.showNoNetWorkDialog(ShippingAreaListActivity.this);
                }
                break;
        }
    }

    /**
     * The parameters shadow the PAGE and PAGE_SIZE fields, so the page sent is the argument. With
     * no network, it stops both the dialog and the swipe spinner, warns, and rolls back a pending
     * "xiala" page so the next scroll retries it.
     */
    final void checkNetWork(String Shipping_id, int PAGE, int PAGE_SIZE, String requestMode) {
        if (NetUtils.isNetworkAvailable(this)) {
            if (is_show_dialog) {
                customProgressDialog.show();
            }
            getHttpData(Shipping_id, PAGE, PAGE_SIZE, requestMode);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(ShippingAreaListActivity.this);
            undoLoadMore(requestMode);
        }
    }

    /**
     * A failed "xiala" page is asked for again next time, and the list's loading row ends.
     */
    void undoLoadMore(String requestMode) {
        // Only "xiala" requests advanced PAGE; first-page loads pass 1 without touching the field,
        // so they must not decrement it. Example: a request for page 2 fails, PAGE drops back to
        // 1, and the next scroll asks for page 2 again.
        if ("xiala".equals(requestMode)) {
            PAGE--;
            mAreaListAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Unlike checkNetWork, this always shows the dialog, whatever is_show_dialog holds.
     */
    final void checkNetWork1(String area_id, int position) {
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            getHttpData1(area_id, position);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(ShippingAreaListActivity.this);
        }
    }

    private void getHttpData1(String aid, int position) {
        DeleteShippingListParams params = new DeleteShippingListParams(aid);
        // The row position is captured now and used when the reply arrives to remove that row.
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<BaseCommitBean>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", params, BaseCommitBean.class, new DeleteAreaListener(this, position), new DeleteAreaErrorListener(this), false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {

            // Posted by DeleteAreaListener after a delete reply with code 1000, carrying the row
            // position.
            case 85:
                int position = (int) eventCenter.getData();
                // 删除
                mAreaList.remove(position);
                mAreaListAdapter.notifyItemRemoved(position);
                // Rows after the removed one shift up, so they are rebound. Example: 5 rows,
                // remove index 2, leaving 4, so positions 2 and 3 are rebound. Removing the last
                // row makes the two sides equal and skips this.
                if (position != mAreaList.size()) {
                    mAreaListAdapter.notifyItemRangeChanged(position, mAreaList.size() - position);
                }
                break;

            case 86:
                onrefresh_one();
                break;
            default:
                break;
        }
    }

    private void getHttpData(String Shipping_id, int PAGE, int PAGE_SIZE, final String requestMode) {
        ShippingAreaListParams params = new ShippingAreaListParams(Shipping_id, PAGE, PAGE_SIZE);
        NetWorkRequest<ShippingAreaListBean> request = new NetWorkRequest<ShippingAreaListBean>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", params, ShippingAreaListBean.class, new AreaListListener(this, requestMode), new AreaListErrorListener(this, requestMode), false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /***
     * 刷新第一页数据
     **/
    public void onrefresh_one() {
        // onRefresh turns the dialog off because a pulled SwipeRefreshLayout already shows its own
        // spinner.
        is_show_dialog = true;
        // An empty request mode marks a first-page load, whose reply replaces the list instead of
        // appending to it.
        checkNetWork(Shipping_id, 1, PAGE_SIZE, "");
    }

    /***
     * 下拉刷新
     **/
    @Override
    public void onRefresh() {
        is_show_dialog = false;
        checkNetWork(Shipping_id, 1, PAGE_SIZE, "");
    }

    /***
     * 上拉加载
     **/
    @Override
    public void onLoadMoreRequested() {
        // Posting to the view defers the page check to a later main-thread pass instead of running
        // it inside the adapter's callback.
        rlv_transaction_order_list.post(new LoadMoreAreas(this));
    }

    static class AreaChildClickListener implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
        final ShippingAreaListActivity activity;

        AreaChildClickListener(ShippingAreaListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.rl_content:
                    if (NetUtils.isNetworkAvailable(activity)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Shipping_id", activity.Shipping_id);
                        // The row bean is cast to Serializable so it can go into the Bundle for
                        // SaveShippingAreaActivity.
                        bundle.putSerializable("AreaListItemBean", (Serializable) activity.mAreaList.get(position));
                        bundle.putInt("type", 2);
                        UIUtils.startActivity(SaveShippingAreaActivity.class, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(activity);
                    }
                    break;
                case R.id.ll_delete:
                    activity.checkNetWork1(activity.mAreaList.get(position).getShipping_area_id(), position);
                    break;
            }
        }

    }

    /**
     * Carries the row position from the delete request to its reply; removal is left to
     * onEventComming through event 85, not done here.
     */
    static class DeleteAreaListener implements Response.Listener {
        final ShippingAreaListActivity activity;
        final int position;

        DeleteAreaListener(ShippingAreaListActivity activity, int i) {
            this.activity = activity;
            position = i;
        }

        @Override
        public void onResponse(Object response) {
            onDeleteResponse((BaseCommitBean) response);
        }

        public void onDeleteResponse(BaseCommitBean bean) {
            if (bean.getData().getCode() == 1000) {

                activity.customProgressDialog.dismiss();
                UIUtils.showToastSafe("已删除");
                EventBus.getDefault().post(new EventCenter(85, position));
            } else {
                activity.customProgressDialog.dismiss();
                UIUtils.showToastSafe("删除失败，请重试");
            }

        }

    }

    /**
     * Any transport error dismisses the dialog and cancels every request tagged "POST" in the
     * shared queue, not only this one.
     */
    static class DeleteAreaErrorListener implements Response.ErrorListener {
        final ShippingAreaListActivity activity;

        DeleteAreaErrorListener(ShippingAreaListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.customProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
            VolleyHelper.getInstance().getRequestQueue()
                    .cancelAll("POST"); // 请求失败时，取消队列
        }

    }

    /**
     * Serves both request modes; the stored requestMode later decides in ShowAreaList whether to
     * append or replace.
     */
    static class AreaListListener implements Response.Listener {
        final ShippingAreaListActivity activity;
        final String requestMode;

        AreaListListener(ShippingAreaListActivity activity, String requestMode) {
            this.activity = activity;
            this.requestMode = requestMode;
        }

        @Override
        public void onResponse(Object response) {
            onListResponse((ShippingAreaListBean) response);
        }

        public void onListResponse(final ShippingAreaListBean bean) {
            if (bean.getData().getCode() == 1000) {
                // Handler() binds to the calling thread's Looper, and Volley delivers replies on
                // the main thread, so the update runs there 500 ms later.
                new Handler().postDelayed(new ShowAreaList(this, bean), 500);//延迟显示

            } else {

                // A code other than 1000 is handled like a failure: the spinner stops, the
                // server's msg is shown, and a "xiala" page is rolled back.
                CustomUtil.setRefreshingFalse(activity.sf_transaction_order_list);
                UIUtils.showToastSafe(bean.getData().getMsg());
                activity.customProgressDialog.dismiss();
                activity.undoLoadMore(requestMode);
            }

        }

    }

    /**
     * Applies a successful list reply after the delay, returning early if the activity is
     * finishing so a closing screen is not updated.
     */
    static class ShowAreaList implements Runnable {
        final AreaListListener outer;
        final ShippingAreaListBean bean;

        ShowAreaList(AreaListListener outerListener, ShippingAreaListBean listBean) {
            outer = outerListener;
            bean = listBean;
        }

        @Override
        public void run() {
            if (outer.activity.isFinishing()) {
                return;
            }
            outer.activity.customProgressDialog.dismiss();
            // page_total arrives as a string; Integer.valueOf throws NumberFormatException if it
            // is not a number.
            outer.activity.mTotalPage = Integer.valueOf(bean.getData().getPage_total());
            if (outer.requestMode.equals("xiala")) {
                // Appended pages keep load-more enabled and never change the empty-state layout.
                outer.activity.mAreaListAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
            } else {
                // With zero pages the previous rows stay in the adapter, and only the empty-state
                // check below changes what is visible.
                if (outer.activity.mTotalPage == 0) {
                    CustomUtil.setRefreshingFalse(outer.activity.sf_transaction_order_list);
                } else {
                    CustomUtil.setRefreshingFalse(outer.activity.sf_transaction_order_list);
                    outer.activity.mAreaList = bean.getData().getItem();
                    outer.activity.mAreaListAdapter.setNewData(outer.activity.mAreaList);
                    outer.activity.PAGE = 1;
                    outer.activity.mAreaListAdapter.notifyDataSetChanged();
                }
                // An empty item list hides the list and shows the empty layout, with the add bar
                // on the background colour; otherwise the list shows on white.
                if (bean.getData().getItem().size()==0) {
                    outer.activity.ll_add_regions.setBackgroundColor(outer.activity.getResources().getColor(R.color.background_color));
                    outer.activity.sf_transaction_order_list.setVisibility(View.GONE);
                    outer.activity.act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                } else {
                    outer.activity.ll_add_regions.setBackgroundColor(outer.activity.getResources().getColor(R.color.white));
                    outer.activity.sf_transaction_order_list.setVisibility(View.VISIBLE);
                    outer.activity.act_order_manager_empty_ll.setVisibility(View.GONE);
                }
            }
        }

    }

    static class AreaListErrorListener implements Response.ErrorListener {
        final ShippingAreaListActivity activity;
        final String requestMode;

        AreaListErrorListener(ShippingAreaListActivity activity, String requestMode) {
            this.activity = activity;
            this.requestMode = requestMode;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(activity.sf_transaction_order_list);
            UIUtils.showToastSafe("网络加载失败，请重试");
            // Rolling back keeps PAGE equal to the last page actually shown.
            activity.undoLoadMore(requestMode);
            VolleyHelper.getInstance().getRequestQueue()
                    .cancelAll("POST"); // 请求失败时，取消队列
        }

    }

    static class LoadMoreAreas implements Runnable {
        final ShippingAreaListActivity activity;

        LoadMoreAreas(ShippingAreaListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Stops once PAGE reaches the server's page count. Example: with mTotalPage 3, PAGE 1
            // and 2 request pages 2 and 3; at PAGE 3 the load-more row ends with a toast.
            if (activity.PAGE >= activity.mTotalPage) {
                activity.mAreaListAdapter.notifyDataChangedAfterLoadMore(false);
                UIUtils.showToastSafe("无数据啦");
            } else {
                activity.PAGE++;
                // The literal 10 equals PAGE_SIZE.
                activity.checkNetWork(activity.Shipping_id, activity.PAGE, 10, "xiala");
            }
        }

    }
}
