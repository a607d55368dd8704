/*
 * Shows a paged list of income records fetched over the network, grouped under month headers, with
 * pull-to-refresh and load-more. The lazy-load base calls initViews to wire the list, adapter and
 * pinned headers, then loadData to fetch page 1. Refresh and load-more both go through
 * checkNetWork, which checks connectivity and hands off to getHttpData. Each response is flattened
 * into mIncomeDetailLists as one header section per month followed by its rows, while mList
 * records the month keys already shown so that later pages can merge into an existing header. PAGE
 * and mTotalPage track paging, and every failed load-more steps PAGE back so the next attempt
 * retries the same page.
 */
package net.belnora.merchant.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.IncomeDetailBean;
import net.belnora.merchant.bean.MySection;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.IncomeDetailListParams;
import net.belnora.merchant.ui.activity.DetailsWithDrawActivity;
import net.belnora.merchant.ui.adapter.IncomeDetailListAdapter;
import net.belnora.merchant.ui.base.BaseLazyLoadFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class PayIncomeFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 空数据提示
     */
    LinearLayout act_order_manager_empty_ll;
    /**
     * 加载框
     */
    CustomProgressDialog customProgressDialog;
    /**
     * 刷新控件
     */
    SwipeRefreshLayout sf_transaction_order_list;
    /**
     * 收益滚动列表控件
     */
    private RecyclerView rlv_transaction_order_list;
    /**
     * Passed to openLoadMore as the page size; the request methods pass the literal 10, the same
     * value.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 数据源
     */
    IncomeDetailListAdapter mIncomeDetailListAdapter;
    /**
     * Flat adapter data: header sections built with MySection(true, month, true) and row sections
     * that each wrap one item. The same list instance is handed to the adapter, so changes made to
     * it in place are what the list shows.
     */
    List<MySection> mIncomeDetailLists = new ArrayList<>();
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Last page requested, counted from 1. Load-more increments it before sending the request, and
     * each failed load-more decrements it again.
     */
    int PAGE = 1;
    /**
     * Total page count from the most recent successful response. It is 0 until the first success,
     * so load-more with PAGE 1 stops at once.
     */
    int mTotalPage = 0;
    /**
     * Month keys in the order they were added, one entry per month group per page, so the same
     * month can appear more than once.
     */
    List<String> mList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_income_detail;
    }

    @Override
    public void initViews(View mRoot) {
        customProgressDialog = new CustomProgressDialog(getActivity());
        act_order_manager_empty_ll = (LinearLayout) mRoot.findViewById(R.id.act_order_manager_empty_ll);
        sf_transaction_order_list = (SwipeRefreshLayout) mRoot.findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) mRoot.findViewById(R.id.rlv_transaction_order_list);
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_transaction_order_list.setLayoutManager(linearLayout);
        sf_transaction_order_list.setOnRefreshListener(this);
        mIncomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.item_income_list1, R.layout.def_section_head, mIncomeDetailLists);
        mIncomeDetailListAdapter.setOnLoadMoreListener(this);
        // Enables the load-more footer, which calls onLoadMoreRequested when the user scrolls to
        // the end.
        mIncomeDetailListAdapter.openLoadMore(PAGE_SIZE, true);
        mIncomeDetailListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mIncomeDetailListAdapter);
        mIncomeDetailListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetUtils.isNetworkAvailable(getActivity())) {//有网络
                    Bundle bundle = new Bundle();
                    // The position indexes mIncomeDetailLists directly. An action type of "3" is
                    // passed on as type "3" and anything else as "4", together with the
                    // transaction id, to the detail screen.
                    if (mIncomeDetailLists.get(position).t.getAction_type().equals("3")) {
                        bundle.putString("type", "3");
                    } else {
                        bundle.putString("type", "4");
                    }
                    bundle.putString("transaction_id", mIncomeDetailLists.get(position).t.getTransaction_id());
                    UIUtils.startActivity(DetailsWithDrawActivity.class, bundle);
                } else {//无网络
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
            }
        });
        // Keeps the current month header pinned at the top while its rows scroll beneath it.
        itemDecoration = new PinnedHeaderItemDecoration.Builder<MySection>()
                .create();
        rlv_transaction_order_list.addItemDecoration(itemDecoration);
    }

    @Override
    public void loadData() {
        // When offline, only stops the spinner and shows the no-network dialog, so the list keeps
        // whatever it already holds.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            refresh_one();
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    /**
     * Set true by refresh_one and false by onRefresh, so the blocking progress dialog appears only
     * for the initial load. Pull-to-refresh relies on the swipe spinner instead, and load-more
     * never shows the dialog because its loadMode is not empty.
     */
    private boolean is_show_dialog = false;

    /**
     * An empty loadMode replaces the whole list and "xiala" appends a page. Every shown caller
     * passes mtype 1.
     */
    final void checkNetWork(final int mtype, final int PAGE, final int PAGE_SIZE, final String loadMode) {
        //1.检查网络状态
        if (NetUtils.isNetworkAvailable(getActivity())) {//有网络
            //2.获取网络数据
            //2.1请求之前显示对话框
            if (TextUtils.isEmpty(loadMode)) {
                if (is_show_dialog) {
                    customProgressDialog.show();
                }
            }
            //2.2获取数据
            getHttpData(mtype, PAGE, PAGE_SIZE, loadMode);
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            if (loadMode.equals("xiala")) {
                // The PAGE parameter shadows the field, so the field has to be qualified. This
                // undoes the increment made in onLoadMoreRequested and tells the adapter that
                // nothing was loaded.
                PayIncomeFragment.this.PAGE--;
                mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            //2.1显示无网络提示框
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    /**
     * 获取收益数据
     */
    private void getHttpData(final int mtype, final int PAGE, final int PAGE_SIZE, final String loadMode) {
        IncomeDetailListParams incomeDetailListParams = new IncomeDetailListParams(mtype, PAGE, PAGE_SIZE);
        NetWorkRequest<IncomeDetailBean> netWorkRequest = new NetWorkRequest<>("https://api.example/admin/mapi2/income_manager.php", incomeDetailListParams, IncomeDetailBean.class,
                new Response.Listener<IncomeDetailBean>() {
                    @Override
                    public void onResponse(IncomeDetailBean response) {
                        // Only code 1000 is handled as success. Any other code shows the server
                        // message and rolls back a pending load-more.
                        if (response.getData().getCode() == 1000) {
                            //隐藏对话框
                            customProgressDialog.dismiss();
                            // Updated on every success, including load-more, so a changed total on
                            // the server also changes where paging stops.
                            mTotalPage = Integer.valueOf(response.getData().getPage_total());
                            LogUtils.e("总页数：：：" + mTotalPage + "月数：：：" + response.getData().getItem().size());
                            //根据loadMode判断模式
                            if (loadMode.equals("xiala")) {
                                // oldSize splits mList: keys from earlier pages come before it and
                                // this page's keys after it. For example, if earlier keys are A,B
                                // and this page brings B,C, then oldSize is 2 and mList becomes
                                // A,B,B,C. B is found in the first two entries, so its rows go
                                // under the existing B header, while C gets a new header.
                                int oldSize = mList.size();
                                for (int y = 0; y < response.getData().getItem().size(); y++) {
                                    mList.add(response.getData().getItem().get(y).getMonth());
                                    LogUtils.e("月份：：" + mList.get(oldSize + y));
                                }
                                for (int x = 0; x < response.getData().getItem().size(); x++) {
                                    LogUtils.e("list数据：：" + response.getData().getItem().get(x).getMonth());
                                    // A new month header is added only when this item's month is
                                    // not among the keys of the pages loaded before. Otherwise the
                                    // rows are appended under the header already shown.
                                    if (mList.subList(0, oldSize).contains(response.getData().getItem().get(x).getMonth())) {
                                        for (int m = 0; m < response.getData().getItem().get(x).getItem().size(); m++) {
                                            mIncomeDetailLists.add(new MySection(response.getData().getItem().get(x).getItem().get(m)));
                                        }
                                    } else {
                                        mIncomeDetailLists.add(new MySection(true, response.getData().getItem().get(x).getMonth(), true));
                                        for (int m = 0; m < response.getData().getItem().get(x).getItem().size(); m++) {
                                            mIncomeDetailLists.add(new MySection(response.getData().getItem().get(x).getItem().get(m)));
                                        }
                                    }
                                }
                                // Reports that rows were added and leaves load-more able to fire
                                // again.
                                mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(true);
                            } else {
                                // A total of 0 leaves the current list untouched and only stops
                                // the spinner.
                                if (mTotalPage == 0) {
                                    //设置刷新效果为false
                                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                } else {
                                    // Both lists are cleared together so the month keys and the
                                    // sections restart from page 1 in step.
                                    mIncomeDetailLists.clear();
                                    mList.clear();
                                    for (int m = 0; m < response.getData().getItem().size(); m++) {
                                        mList.add(response.getData().getItem().get(m).getMonth());
                                        LogUtils.e("每个月的数量：：：" + response.getData().getItem().get(m).getItem().size());
                                        mIncomeDetailLists.add(new MySection(true, response.getData().getItem().get(m).getMonth(), true));
                                        for (int n = 0; n < response.getData().getItem().get(m).getItem().size(); n++) {
                                            mIncomeDetailLists.add(new MySection(response.getData().getItem().get(m).getItem().get(n)));
                                        }
                                    }
                                    //设置刷新效果为false
                                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                    mIncomeDetailListAdapter.setNewData(mIncomeDetailLists);
                                    // Resets paging after a replacement so that the next load-more
                                    // asks for page 2.
                                    PayIncomeFragment.this.PAGE = 1;
                                    mIncomeDetailListAdapter.notifyDataSetChanged();
                                }
                                // The empty view depends on how many month groups this response
                                // holds, and it is switched only on the refresh path.
                                if (response.getData().getItem().size() == 0) {
                                    sf_transaction_order_list.setVisibility(View.GONE);
                                    act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                                } else {
                                    sf_transaction_order_list.setVisibility(View.VISIBLE);
                                    act_order_manager_empty_ll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //设置刷新效果为false
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            UIUtils.showToastSafe(response.getData().getMsg());
                            if (loadMode.equals("xiala")) {
                                PayIncomeFragment.this.PAGE--;
                                mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                            customProgressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //隐藏对话框
                customProgressDialog.dismiss();
                //设置刷新效果为false
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (loadMode.equals("xiala")) {
                    PayIncomeFragment.this.PAGE--;
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Cancels every request tagged "POST" in the shared queue.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Only queues the request, so both callbacks run later and update the fields then.
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 加载第一页收益数据
     */
    public void refresh_one() {
        is_show_dialog = true;
        // Requests page 1 with size 10 and an empty mode, which replaces the list and shows the
        // progress dialog.
        checkNetWork(1, 1, 10, "");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        is_show_dialog = false;
        // Sends the same first-page request but without the dialog, since the swipe spinner is
        // already visible.
        checkNetWork(1, 1, 10, "");
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posting defers the check to the view's message queue so it runs on the UI thread after
        // the current pass.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                // For example, with PAGE 3 and mTotalPage 3 loading stops and a toast appears;
                // with PAGE 1 and mTotalPage 3, PAGE becomes 2 and page 2 is fetched.
                if (PAGE >= mTotalPage) {
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    LogUtils.e("月份数量：：" + mList.size());
                    UIUtils.showToastSafe("无数据啦");
                } else {// 请求数据
                    PAGE++;
                    checkNetWork(1, PAGE, 10, "xiala");
                }
            }
        });
    }
}
