/*
 * Shows a merchant's orders in two panels: a main list filtered by status tab or radio choice, and
 * an after-sales return list, with is_click_ssaling choosing which one loads. Tab clicks, radio
 * changes, bus events and new intents set ClickTag and the visible panel, then call refresh_one.
 * Swipe-to-refresh calls onRefresh, and the adapters' load-more calls onLoadMoreRequested. Each
 * path goes through checkNetWork or checkNetWork1 to a Volley request whose listeners write rows,
 * page bounds and empty-panel state back into this activity's package-visible fields. The load
 * type "下拉" marks an appended page; any other value reloads from page 1.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderListBean;
import net.belnora.merchant.bean.OrderReturnListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.OrderListParams;
import net.belnora.merchant.network.params.OrderReturnListParams;
import net.belnora.merchant.ui.adapter.OrderQuickAdapter;
import net.belnora.merchant.ui.adapter.OrderQuickSalingAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.AlertDialog;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 订单管理
 */
public class OrderManageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Empty-panel message for the main list; the success runnable picks its text from ClickTag.
     */
    TextView mTV_no_order;
    /**
     * Bound through the ButterKnife injector; getLoadingTargetView returns it, and the after-sales
     * radio choice hides it.
     */
    @InjectView(R.id.act_order_manager_ll)
    LinearLayout mOrderManger;
    private static final int PAGE_SIZE = 10;
    /**
     * Row count after the last appended page, taken from the adapter's size.
     */
    int mCurrentCounter = 0;
    /**
     * Last page number from the server's page_total; load-more stops once PAGE reaches it.
     */
    int mTotalPage = 0;
    /**
     * Page last requested for the main list. Load-more raises it before the request, undoLoadMore
     * lowers it on failure, and a successful reload sets it to 1.
     */
    int PAGE = 1;
    SwipeRefreshLayout swipeLayout;
    OrderQuickAdapter adapter;
    int ClickTag = 1;//1代表待付款 2代表待发货 4代表已发货 8代表退款中 22代表完成 33代表关闭订单
    LinearLayout act_order_manager_empty_ll;
    /**
     * Rows of the main list, replaced by each reload response and handed to the adapter through
     * setNewData; null until the first response arrives.
     */
    List<OrderListBean.DataBean.ItemBean> mItemBeen;
    private LinearLayout mCenterTab;
    private TextView mTitleMiddle;
    private ImageView mBack;
    private RadioGroup mRadioGroup;
    private TextView mSearch;
    private RelativeLayout mRL_wait_deliver, mRL_pay, mRL_delivered, mRL_refunding;
    private TextView mTV_wait_deliver, mTV_pay, mTV_delivered, mTV_refunding;
    private RecyclerView rv_list;

    /**
     * When true, a successful main response also updates the four tab badge counts; the finished
     * and closed radio choices set it to false.
     */
    boolean isShowTab = true;
    TextView mTV_wait_deliver_num, mTV_pay_num, mTV_delivered_num, mTV_refunding_num;
    LinearLayout act_order_manager_empty_ll1;
    TextView act_order_manage_tv_no_order1;
    /**
     * Shown before a request only when is_show_dialog is set, and dismissed by each listener.
     */
    CustomProgressDialog customProgressDialog;
    // 售后订单
    private static final int PAGE_SIZE1 = 10;
    /**
     * Page bound, current page and appended row count for the after-sales list, kept the same way
     * as mTotalPage, PAGE and mCurrentCounter.
     */
    int mTotalPage1 = 0;
    int PAGE1 = 1;
    int mCurrentCounter1 = 0;
    SwipeRefreshLayout swipeLayout1;
    OrderQuickSalingAdapter mOrderQuickSalingAdapter;
    /**
     * After-sales rows; the item click handler indexes this list by adapter position.
     */
    List<OrderReturnListBean.DataBean.OrderReturnItemBean> orderReturnItemBeanList;
    private RecyclerView rv_list1;

    private LinearLayout act_order_manager_ll1;
    /**
     * Selects the after-sales list for reload, swipe refresh and load-more. It is set by the
     * after-sales radio choice and by bus codes 87 and 89.
     */
    private boolean is_click_ssaling = false;
    /**
     * refresh_one sets it and onRefresh clears it; load-more requests keep whichever value was set
     * last.
     */
    private boolean is_show_dialog = false;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_order_manage;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class uses the injected main container as its loading target.
        return mOrderManger;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters here. initViews creates the progress dialog and finds the tab views before
        // its closing headerOnClick starts a load. The adapters built in SetHttpDataForLayout are
        // created in this same main-thread pass, before any posted response can run.
        initViews();
        initEvent();
        initClickListener();
        SetHttpDataForLayout();

        AlertDialog dialog = new AlertDialog(OrderManageActivity.this).builder().inflateImageOrderView();
        dialog.setNegativeButton(null, null);
        dialog.setPositiveButton(null, null);
    }

    private void initClickListener() {
        // The back button, the search view and all four tab layouts report to onClick; radio
        // changes go to onCheckedChanged.
        mBack.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mSearch.setOnClickListener(this);
        mRL_delivered.setOnClickListener(this);
        mRL_pay.setOnClickListener(this);
        mRL_wait_deliver.setOnClickListener(this);
        mRL_refunding.setOnClickListener(this);
    }

    private void initViews() {
        // Created first because the headerOnClick call at the end of initViews reaches
        // refresh_one, which can show this dialog.
        customProgressDialog = new CustomProgressDialog(this);

        act_order_manage_tv_no_order1 = (TextView) findViewById(R.id.act_order_manage_tv_no_order1);
        act_order_manager_ll1 = (LinearLayout) findViewById(R.id.act_order_manager_ll1);
        swipeLayout1 = (SwipeRefreshLayout) findViewById(R.id.swipeLayout1);
        rv_list1 = (RecyclerView) findViewById(R.id.rv_list1);
        act_order_manager_empty_ll1 = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll1);
        act_order_manage_tv_no_order1 = (TextView) findViewById(R.id.act_order_manage_tv_no_order1);

        mTV_no_order = (TextView) findViewById(R.id.act_order_manage_tv_no_order);
        act_order_manager_empty_ll = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitleMiddle = (TextView) findViewById(R.id.tv_title_middle);
        mTitleMiddle.setText("订单管理");
        mRadioGroup = (RadioGroup) findViewById(R.id.act_order_rg);
        mSearch = (TextView) findViewById(R.id.act_order_search_edit);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mCenterTab = (LinearLayout) findViewById(R.id.act_order_ll);

        mRL_wait_deliver = (RelativeLayout) findViewById(R.id.header_sort_will_deliver_layout);
        mTV_wait_deliver_num = (TextView) findViewById(R.id.header_sort_will_deliver_num);
        mTV_wait_deliver = (TextView) findViewById(R.id.header_sort_will_deliver);
        mRL_pay = (RelativeLayout) findViewById(R.id.header_sort_will_pay_layout);
        mTV_pay = (TextView) findViewById(R.id.header_sort_will_pay);
        mTV_pay_num = (TextView) findViewById(R.id.header_sort_will_pay_num);
        mRL_delivered = (RelativeLayout) findViewById(R.id.header_sort_delivered_layout);
        mTV_delivered = (TextView) findViewById(R.id.header_sort_delivered);
        mTV_delivered_num = (TextView) findViewById(R.id.header_sort_delivered_num);
        mRL_refunding = (RelativeLayout) findViewById(R.id.header_sort_refunding_layout);
        mTV_refunding = (TextView) findViewById(R.id.header_sort_refunding);
        mTV_refunding_num = (TextView) findViewById(R.id.header_sort_refunding_num);
        // Selects the first status tab, which sets ClickTag 1, highlights that tab and starts the
        // first load.
        headerOnClick(mRL_wait_deliver, mTV_wait_deliver, mTV_wait_deliver_num);
    }

    private void initEvent() {
        /*****************↓以下是售后订单↓*******************/
        rv_list1.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout1.setColorSchemeResources(android.R.color.holo_red_dark);
        swipeLayout1.setOnRefreshListener(this);

        /*****************↓以下是其他订单↓*******************/
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_dark);
        // Issues another page-1 load for the current ClickTag before the main swipe listener is
        // attached.
        refresh_one();
        swipeLayout.setOnRefreshListener(this);
    }

    private void hideViews() {
    }

    private void showViews() {
    }

    @Override
    public void onClick(View v) {
        // Each click is ignored while CustomUtil.isFastClick() is true; each tab layout goes to
        // headerOnClick with its own label and count views.
        switch (v.getId()) {
            case R.id.iv_title_back:
                if (!CustomUtil.isFastClick()) {
                    finish();
                }
                break;
            case R.id.act_order_search_edit:
                if (!CustomUtil.isFastClick()) {
                    readyGo(SearchOrderActivity.class);
                }
                break;
            case R.id.header_sort_will_deliver_layout:
                if (!CustomUtil.isFastClick()) {
                    headerOnClick(mRL_wait_deliver, mTV_wait_deliver, mTV_wait_deliver_num);
                }
                break;
            case R.id.header_sort_will_pay_layout:
                if (!CustomUtil.isFastClick()) {
                    headerOnClick(mRL_pay, mTV_pay, mTV_pay_num);
                }
                break;
            case R.id.header_sort_delivered_layout: // 已发货
                if (!CustomUtil.isFastClick()) {
                    headerOnClick(mRL_delivered, mTV_delivered, mTV_delivered_num);
                }
                break;
            case R.id.header_sort_refunding_layout: // 退款中
                if (!CustomUtil.isFastClick()) {
                    headerOnClick(mRL_refunding, mTV_refunding, mTV_refunding_num);
                }
                break;
        }
    }

    /**
     * 分类表头点击设置
     *
     * @param layout
     * @param view
     * @param numView
     */
    private void headerOnClick(RelativeLayout layout, TextView view, TextView numView) {

        // Each case first empties the current rows, so the old tab's orders do not stay visible
        // while the new ones load, then sets ClickTag and reloads. The will_deliver layout sets 1
        // and the will_pay layout sets 2. Only that first case also sets isShowTab and shows the
        // tab row.
        switch (layout.getId()) {
            case R.id.header_sort_will_deliver_layout:
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                isShowTab = true;
                mCenterTab.setVisibility(View.VISIBLE);
                ClickTag = 1; // 待付款
                is_click_ssaling = false;
                refresh_one();
                break;
            case R.id.header_sort_will_pay_layout:
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                ClickTag = 2;//待发货
                is_click_ssaling = false;
                refresh_one();
                break;
            //已发货
            case R.id.header_sort_delivered_layout:
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                ClickTag = 4;//已发货
                is_click_ssaling = false;
                refresh_one();
                break;
            //退款中
            case R.id.header_sort_refunding_layout:
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                ClickTag = 8;//退款中
                is_click_ssaling = false;
                refresh_one();
                break;
        }
        // Every tab is reset to a transparent background with black text, then the chosen one is
        // redrawn white with red text, so exactly one tab stays highlighted.
        mRL_wait_deliver.setBackgroundResource(R.color.transparent);
        mTV_wait_deliver.setTextColor(UIUtils.getColor(R.color.black));
        mTV_wait_deliver_num.setTextColor(UIUtils.getColor(R.color.black));

        mRL_pay.setBackgroundResource(R.color.transparent);
        mTV_pay.setTextColor(UIUtils.getColor(R.color.black));
        mTV_pay_num.setTextColor(UIUtils.getColor(R.color.black));

        mRL_delivered.setBackgroundResource(R.color.transparent);
        mTV_delivered.setTextColor(UIUtils.getColor(R.color.black));
        mTV_delivered_num.setTextColor(UIUtils.getColor(R.color.black));

        mRL_refunding.setBackgroundResource(R.color.transparent);
        mTV_refunding.setTextColor(UIUtils.getColor(R.color.black));
        mTV_refunding_num.setTextColor(UIUtils.getColor(R.color.black));

        layout.setBackgroundResource(R.color.white);
        view.setTextColor(UIUtils.getColor(R.color.red));
        numView.setTextColor(UIUtils.getColor(R.color.red));

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_going returns to the status tabs through headerOnClick. rb_finish and rb_close load
        // ClickTag 22 or 33, which send (2, 0) or (3, 0), with badge updates off. rb_saling
        // switches to the after-sales panel.
        switch (checkedId) {
            case R.id.rb_going:// go on
                mCenterTab.setVisibility(View.VISIBLE);// 显示下面的一排订单
                mOrderManger.setVisibility(View.VISIBLE);
                act_order_manager_ll1.setVisibility(View.GONE);// 隐藏：售后订单
                is_click_ssaling = false;
                //刷新界面
                headerOnClick(mRL_wait_deliver, mTV_wait_deliver, mTV_wait_deliver_num);
                break;
            case R.id.rb_finish:// finish
                mCenterTab.setVisibility(View.GONE);// 隐藏下面一排订单
                mOrderManger.setVisibility(View.VISIBLE);
                act_order_manager_ll1.setVisibility(View.GONE);// 隐藏：售后订单
                is_click_ssaling = false;
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                ClickTag = 22; //代表完成
                isShowTab = false;
                is_click_ssaling = false;
                mCenterTab.setVisibility(View.GONE);
                refresh_one();
                break;
            case R.id.rb_close:// close
                mCenterTab.setVisibility(View.GONE);
                mOrderManger.setVisibility(View.VISIBLE);
                act_order_manager_ll1.setVisibility(View.GONE);
                is_click_ssaling = false;
                if (mItemBeen != null && adapter != null) {
                    mItemBeen.clear();
                    adapter.notifyDataSetChanged();
                }
                ClickTag = 33; //代表关闭
                isShowTab = false;
                mCenterTab.setVisibility(View.GONE);
                refresh_one();
                break;
            case R.id.rb_saling:
                // The after-sales rows are emptied first so the panel does not show stale rows
                // while loading.
                if (orderReturnItemBeanList != null && mOrderQuickSalingAdapter != null) {
                    orderReturnItemBeanList.clear();
                    mOrderQuickSalingAdapter.notifyDataSetChanged();
                }
                is_click_ssaling = true;
                mCenterTab.setVisibility(View.GONE);
                mOrderManger.setVisibility(View.GONE);
                act_order_manager_ll1.setVisibility(View.VISIBLE);
                // refresh_one checks is_click_ssaling first, so this reloads the after-sales list
                // from page 1.
                refresh_one();
                break;
        }
    }

    /**
     * 检查网络
     */
    public void checkNetWork(int flag1, int flag2, int pageIndex, int pageSize, String loadtype) {
        /**判断网络以及设置刷新状态**/
        if (NetUtils.isNetworkAvailable(OrderManageActivity.this)) {
            if (is_show_dialog) {
                customProgressDialog.show();
            }
            // flag1 and flag2 go on as static_type and shipping_status, taken from ClickTag; for
            // example, tag 4 sends (1, 4).
            getHttpData(flag1, flag2, pageIndex, pageSize, loadtype);
        } else {
            // Offline, no request is sent; the main list's spinner is stopped and a pending "下拉"
            // page is undone.
            CustomUtil.showNoNetWorkDialog(OrderManageActivity.this);
            CustomUtil.setRefreshingFalse(swipeLayout);
            undoLoadMore(loadtype);
        }
    }

    /**
     * A failed "下拉" page is asked for again next time, and the list's loading row ends.
     */
    void undoLoadMore(String loadtype) {
        if ("下拉".equals(loadtype)) {
            // Example: load-more raised PAGE from 2 to 3 and the request failed, so PAGE returns
            // to 2 and the next load-more asks for page 3 again.
            PAGE = PAGE - 1;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Counterpart of undoLoadMore for the after-sales list's PAGE1 and adapter.
     */
    void undoLoadMore1(String loadtype) {
        if ("下拉".equals(loadtype)) {
            PAGE1 = PAGE1 - 1;
            mOrderQuickSalingAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Same network check as checkNetWork, for the after-sales list; offline it stops swipeLayout1
     * and undoes a "下拉" page.
     */
    public void checkNetWork1(int pageIndex, int pageSize, String loadtype) {
        /**判断网络以及设置刷新状态**/
        if (NetUtils.isNetworkAvailable(OrderManageActivity.this)) {
            if (is_show_dialog) {
                customProgressDialog.show();
            }
            getHttpData1(pageIndex, pageSize, loadtype);
        } else {
            CustomUtil.showNoNetWorkDialog(OrderManageActivity.this);
            CustomUtil.setRefreshingFalse(swipeLayout1);
            undoLoadMore1(loadtype);
        }
    }

    //售后订单
    private void getHttpData1(int pageIndex, int pageSize, final String loadtype) {
        // Both requests go to the same endpoint; only the parameter object distinguishes a
        // return-list request from a status-list request.
        OrderReturnListParams orderReturnListParams = new OrderReturnListParams(pageIndex, pageSize);
        // Both listeners keep loadtype, so they know whether to append or replace rows and whether
        // to undo a page.
        final NetWorkRequest<OrderReturnListBean> orderListBeanNetWorkRequest = new NetWorkRequest<OrderReturnListBean>(
                "https://shop.example/admin/mapi2/order_manager.php", orderReturnListParams, OrderReturnListBean.class,
                new OrderManageActivity$1(this, loadtype), new OrderManageActivity$2(this, loadtype), false);
        // Queued on the shared Volley queue; the listeners run on the main thread once the request
        // completes.
        VolleyHelper.getInstance().getRequestQueue().add(orderListBeanNetWorkRequest);
    }

    private List<OrderListBean.DataBean.ItemBean> getHttpData(int static_type, int shipping_status, int pageIndex, int pageSize, final String loadtype) {
        OrderListParams orderListParams = new OrderListParams(static_type, shipping_status, pageIndex, pageSize);
        final NetWorkRequest<OrderListBean> orderListBeanNetWorkRequest = new NetWorkRequest<OrderListBean>(
                "https://shop.example/admin/mapi2/order_manager.php", orderListParams, OrderListBean.class,
                new OrderManageActivity$3(this, loadtype), new OrderManageActivity$4(this, loadtype), false);
        VolleyHelper.getInstance().getRequestQueue().add(orderListBeanNetWorkRequest);
        // Returns the list held before this request, since the response arrives later through the
        // listener; checkNetWork ignores the result.
        return mItemBeen;
    }

    private void SetHttpDataForLayout() {
        /****************↓以下是售后订单↓*******************/
        mOrderQuickSalingAdapter = new OrderQuickSalingAdapter(orderReturnItemBeanList);
        mOrderQuickSalingAdapter.openLoadAnimation();
        rv_list1.setAdapter(mOrderQuickSalingAdapter);
        mOrderQuickSalingAdapter.setOnLoadMoreListener(this);
        // Load-more uses page size PAGE_SIZE. This activity's onLoadMoreRequested serves both
        // adapters by checking is_click_ssaling.
        mOrderQuickSalingAdapter.openLoadMore(PAGE_SIZE, true);
        //条目 点击事件
        mOrderQuickSalingAdapter.setOnRecyclerViewItemClickListener(new OrderManageActivity$5(this));

        /****************↓以下是其它订单↓*******************/
        adapter = new OrderQuickAdapter(mItemBeen);
        adapter.openLoadAnimation();
        rv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        // 条目点击事件
        adapter.setOnRecyclerViewItemClickListener(new OrderManageActivity$6(this));
    }

    /*************************************↓检查刷新↓********************************************/

    public void refresh_one() {
        // Reloads page 1 with the progress dialog. The load type "xxxx" is not "下拉", so the
        // response replaces the rows and resets the page counter.
        is_show_dialog = true;
        if (is_click_ssaling == true) {
            checkNetWork1(1, PAGE_SIZE1, "xxxx");
        } else {
            if (ClickTag == 1) {
                // The list is shown and the empty panel hidden before each request; the response
                // decides the final state.
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(1, 2, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 2) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                //请求订单列表(待发货订单)
                checkNetWork(1, 1, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 4) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(1, 4, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 8) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                //请求订单列表(退款中订单)
                checkNetWork(1, 8, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 22) { // 完成
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(2, 0, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 33) { //关闭
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(3, 0, 1, PAGE_SIZE, "xxxx");
            }
        }
    }

    @Override
    public void onRefresh() { //下拉刷新
        // Swipe refresh sends the same page-1 requests as refresh_one, but with is_show_dialog
        // false, so only the swipe spinner shows.
        is_show_dialog = false;
        if (is_click_ssaling == true) {
            checkNetWork1(1, PAGE_SIZE1, "xxxx");
        } else {
            if (ClickTag == 1) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(1, 2, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 2) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                //请求订单列表(待发货订单)
                checkNetWork(1, 1, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 4) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(1, 4, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 8) {
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                //请求订单列表(退款中订单)
                checkNetWork(1, 8, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 22) { // 完成
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(2, 0, 1, PAGE_SIZE, "xxxx");
            } else if (ClickTag == 33) { // 关闭
                swipeLayout.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
                checkNetWork(3, 0, 1, PAGE_SIZE, "xxxx");
            }
        }
    }

    /**************************************上拉加载*********************************************/
    @Override
    public void onLoadMoreRequested() {
        // The page check runs in a Runnable posted to the RecyclerView, so it executes later on
        // the main thread, outside the adapter's callback.
        if (is_click_ssaling == true) {
            rv_list1.post(new OrderManageActivity$7(this));
        } else {
            LogUtils.e("当前页数：" + PAGE + "\n总页数：" + mTotalPage);
            rv_list.post(new OrderManageActivity$8(this));
        }
    }

    /**************************************↓设置EventBus↓*******************************************/
    @Override
    protected boolean isBindEventBusHere() {
        // Registers this activity on the event bus so that onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter event) {
        // Codes 1 and 44 switch to the main list with ClickTag 1 and badge updates on, emptying
        // the old rows before reloading.
        if (event.getEventCode() == 1 || event.getEventCode() == 44) {
            if (mItemBeen != null && adapter != null) {
                mItemBeen.clear();
                adapter.notifyDataSetChanged();
            }
            isShowTab = true;
            mCenterTab.setVisibility(View.VISIBLE);
            mOrderManger.setVisibility(View.VISIBLE);
            act_order_manager_ll1.setVisibility(View.GONE);
            ClickTag = 1; // 待付款
            is_click_ssaling = false;
            refresh_one();
        }
        // Codes 87 and 89 empty and reload the after-sales list and show its panel instead of the
        // main one.
        if (event.getEventCode() == 87 || event.getEventCode() == 89) {
            /***************↓以下是售后订单↓*******************/
            if (orderReturnItemBeanList != null && mOrderQuickSalingAdapter != null) {
                orderReturnItemBeanList.clear();
                mOrderQuickSalingAdapter.notifyDataSetChanged();
            }
            is_click_ssaling = true;
            mCenterTab.setVisibility(View.GONE);
            mOrderManger.setVisibility(View.GONE);
            act_order_manager_ll1.setVisibility(View.VISIBLE);
            refresh_one();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent; the activity then returns
        // to the first status tab and reloads.
        setIntent(intent);
        if (mItemBeen != null && adapter != null) {
            mItemBeen.clear();
            adapter.notifyDataSetChanged();
        }
        isShowTab = true;
        mCenterTab.setVisibility(View.VISIBLE);
        mOrderManger.setVisibility(View.VISIBLE);
        act_order_manager_ll1.setVisibility(View.GONE);
        ClickTag = 1; // 待付款
        is_click_ssaling = false;
        refresh_one();
    }
}
