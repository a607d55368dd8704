/*
 * Shows a paged, pull-to-refresh list of withdrawable records and opens OrderInfoActivity with the
 * tapped record's order_id. A refresh always requests page 1 and replaces the list, while a
 * load-more request asks for PAGE + 1 with the "xiala" mode and appends. Both go through
 * checkNetWork and then getHttpData, whose Volley callbacks update the adapter, the refresh
 * spinner and the empty layout. PAGE and mTotalPage are shared by every path: load-more raises
 * PAGE before sending and each failure lowers it again, so PAGE tracks the last page actually
 * received.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithdrawMoneyBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.WithdrawMoneyListParams;
import net.belnora.merchant.ui.adapter.WithdrawMoneyListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class CanWithDraw1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Used both as the request's page size and as the adapter's load-more page size.
     */
    private static final int PAGE_SIZE = 10;
    private RecyclerView rlv_transaction_order_list;

    SwipeRefreshLayout sf_transaction_order_list;
    WithdrawMoneyListAdapter mWithdrawMoneyListAdapter;
    /**
     * Backing list for the adapter; a successful refresh swaps in the response's list, and item
     * clicks index into whatever this field holds.
     */
    List<WithdrawMoneyBean.DataBean.WithdrawMoneyList> mWithdrawMoneyLists = new ArrayList<>();
    LinearLayout act_order_manager_empty_ll;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Last page loaded: reset to 1 on a non-empty refresh, raised before a load-more and lowered
     * again when that load fails.
     */
    int PAGE = 1;
    /**
     * Page total from the latest successful response; while it is 0, load-more is refused because
     * PAGE (1) >= 0.
     */
    int mTotalPage = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_can_with_draw1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be looked up first, because initClickListener and initData dereference them.
        initView();
        initClickListener();
        initData();
        sf_transaction_order_list.setOnRefreshListener(this);
        // Posted so the spinner is turned on after the layout has been attached and measured.
        sf_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                sf_transaction_order_list.setRefreshing(true);
            }
        });
        // setRefreshing(true) does not notify the listener, so the first load is started by
        // calling onRefresh directly.
        onRefresh();
    }

    private void initView() {
        act_order_manager_empty_ll = ((LinearLayout) findViewById(R.id.act_order_manager_empty_ll));
        sf_transaction_order_list = (SwipeRefreshLayout) findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) findViewById(R.id.rlv_transaction_order_list);
        mBack = (ImageView) this.findViewById(R.id.iv_title_back);
        mTitle = (TextView) this.findViewById(R.id.tv_title_middle);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    private void initData() {

        mTitle.setText("可提现");
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        rlv_transaction_order_list.setLayoutManager(new LinearLayoutManager(this));
        mWithdrawMoneyListAdapter = new WithdrawMoneyListAdapter(mWithdrawMoneyLists);
        mWithdrawMoneyListAdapter.setOnLoadMoreListener(this);
        // Enables the adapter's load-more callback (onLoadMoreRequested), with PAGE_SIZE given as
        // its page size.
        mWithdrawMoneyListAdapter.openLoadMore(PAGE_SIZE, true);
        mWithdrawMoneyListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mWithdrawMoneyListAdapter);
        mWithdrawMoneyListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle mbBundle = new Bundle();
                // position indexes mWithdrawMoneyLists, so the field must hold the list the
                // adapter is showing.
                mbBundle.putString("order_id", mWithdrawMoneyLists.get(position).getOrder_id());
                UIUtils.startActivity(OrderInfoActivity.class, mbBundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On a missing connection nothing is sent; the spinner stops and a load-more is rolled back,
     * e.g. PAGE raised from 1 to 2 drops back to 1 and the adapter is told loading ended.
     */
    final void checkNetWork(int page, int pageSize, final String loadMode) {
        boolean connected = NetUtils.isNetworkAvailable(this);
        if (connected) {
            getHttpData(page, pageSize, loadMode);
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            if (loadMode.equals("xiala")) {
                --PAGE;
                mWithdrawMoneyListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            CustomUtil.showNoNetWorkDialog(CanWithDraw1Activity.this);
        }
    }

    private void getHttpData(int page, int pageSize, final String loadMode) {
        WithdrawMoneyListParams params = new WithdrawMoneyListParams(page, pageSize);
        // Request parameters carry the page and page size; the JSON response is parsed into
        // WithdrawMoneyBean and delivered to the listener on the main thread.
        NetWorkRequest request = new NetWorkRequest("https://merchant.example/admin/mapi2/income_manager.php", params, WithdrawMoneyBean.class,
                new Response.Listener<WithdrawMoneyBean>() {
                    @Override
                    public void onResponse(WithdrawMoneyBean bean) {
                        // Only code 1000 counts as success; any other code takes the rollback
                        // branch below.
                        if (bean.getData().getCode() == 1000) {
                            // The total page count from the response also limits later load-more
                            // calls in onLoadMoreRequested.
                            mTotalPage = Integer.valueOf(bean.getData().getPage_total());
                            // "xiala" marks a load-more request; anything else is a refresh
                            if (loadMode.equals("xiala")) {
                                // Load-more appends the new items and keeps load-more enabled;
                                // PAGE already holds the page just fetched.
                                mWithdrawMoneyListAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                            } else {
                                // With no pages, the old list and PAGE stay as they were and only
                                // the spinner stops.
                                if (mTotalPage == 0) {
                                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                } else {
                                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                    // Replacing the field keeps item-click lookups in step with
                                    // the data just handed to the adapter.
                                    mWithdrawMoneyLists = bean.getData().getItem();
                                    mWithdrawMoneyListAdapter.setNewData(mWithdrawMoneyLists);
                                    // A fresh refresh restarts paging, so the next load-more asks
                                    // for page 2.
                                    PAGE = 1;
                                    mWithdrawMoneyListAdapter.notifyDataSetChanged();
                                }
                            }

                            // The empty layout is shown only when a refresh returns no items;
                            // otherwise the list is shown.
                            if (bean.getData().getItem().size() == 0 && !loadMode.equals("xiala")) {
                                sf_transaction_order_list.setVisibility(View.GONE);
                                act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                            } else {
                                sf_transaction_order_list.setVisibility(View.VISIBLE);
                                act_order_manager_empty_ll.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-success code is treated like a failure: the spinner stops and
                            // a pending load-more is undone.
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            if (loadMode.equals("xiala")) {
                                --PAGE;
                                mWithdrawMoneyListAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse errors stop the spinner, show a toast and undo a load-more's
                // PAGE increment.
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (loadMode.equals("xiala")) {
                    --PAGE;
                    mWithdrawMoneyListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Also cancels every queued request carrying the "POST" tag.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");

            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onRefresh() {
        checkNetWork(1, PAGE_SIZE, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted so the adapter is not updated while the RecyclerView is still in its current
        // pass.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                // Example: mTotalPage 3 and PAGE 3 ends loading with a toast; PAGE 1 becomes 2 and
                // page 2 is requested.
                if (PAGE >= mTotalPage) {
                    mWithdrawMoneyListAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    ++PAGE;
                    checkNetWork(PAGE, PAGE_SIZE, "xiala");
                }
            }
        });
    }
}
