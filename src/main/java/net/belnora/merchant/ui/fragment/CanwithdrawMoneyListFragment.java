/*
 * Lists records fetched with status 0 from a remote endpoint in a swipe-to-refresh RecyclerView,
 * with four header totals filled in on each refresh that returns rows. loadData and the swipe
 * gesture both request page 1 through checkNetWork, which checks connectivity before getHttpData
 * queues a Volley request. Scrolling to the end triggers onLoadMoreRequested, which requests the
 * next page tagged "xiala" until PAGE reaches the server's page total. PAGE is raised before each
 * load-more request and lowered by loadMoreFailed on any failure, so a failed page is requested
 * again on the next attempt.
 */
package net.belnora.merchant.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import net.belnora.merchant.bean.WithdrawMoneyListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.WithdrawMoneyList1Params;
import net.belnora.merchant.ui.adapter.WithdrawMoneyListNewAdapter;
import net.belnora.merchant.ui.base.BaseLazyLoadFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class CanwithdrawMoneyListFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView rlv_transaction_order_list;
    WithdrawMoneyListNewAdapter withdrawMoneyListNewAdapter;
    CustomProgressDialog customProgressDialog;
    SwipeRefreshLayout sf_transaction_order_list;
    //查询到的没有订单
    LinearLayout act_order_manager_empty_ll;
    //sortview
    TextView header_sort_will_deliver_num, act_order_manage_tv_no_order, header_sort_will_pay_num, header_sort_delivered_num, header_sort_refunding_num;
    /**
     * Rows per request; also the adapter's load-more page size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Last page requested; a refresh with rows puts it back to 1.
     */
    int PAGE = 1;
    /**
     * Server page count, 0 before the first success, which makes an early load-more end at once
     * since 1 >= 0.
     */
    int mTotalPage = 0;
    /**
     * Backing list for the adapter; a refresh with rows replaces this reference.
     */
    List<WithdrawMoneyListBean.DataBean.WithdrawMoneyItemBean> mIncomeDetailLists = new ArrayList<>();
    /**
     * Set only by refresh_one, so the blocking dialog shows for that refresh and not for a swipe.
     */
    private boolean is_show_dialog = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_withdraw_money_list;
    }

    @Override
    public void initViews(View view) {
        customProgressDialog = new CustomProgressDialog(getActivity());

        act_order_manage_tv_no_order = (TextView) view.findViewById(R.id.act_order_manage_tv_no_order);
        header_sort_will_deliver_num = (TextView) view.findViewById(R.id.header_sort_will_deliver_num);
        header_sort_will_pay_num = (TextView) view.findViewById(R.id.header_sort_will_pay_num);
        header_sort_delivered_num = (TextView) view.findViewById(R.id.header_sort_delivered_num);
        header_sort_refunding_num = (TextView) view.findViewById(R.id.header_sort_refunding_num);


        rlv_transaction_order_list = (RecyclerView) view.findViewById(R.id.rlv_transaction_order_list);
        sf_transaction_order_list = (SwipeRefreshLayout) view.findViewById(R.id.sf_transaction_order_list);
        act_order_manager_empty_ll = (LinearLayout) view.findViewById(R.id.act_order_manager_empty_ll);
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        sf_transaction_order_list.setOnRefreshListener(this);
        rlv_transaction_order_list.setLayoutManager(layoutManager);
        withdrawMoneyListNewAdapter = new WithdrawMoneyListNewAdapter(mIncomeDetailLists);

        withdrawMoneyListNewAdapter.setOnLoadMoreListener(this);
        // Turns on load-more so that reaching the list end calls onLoadMoreRequested.
        withdrawMoneyListNewAdapter.openLoadMore(PAGE_SIZE, true);
        withdrawMoneyListNewAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(withdrawMoneyListNewAdapter);

    }

    @Override
    public void loadData() {
        // Offline, no request is made; only the spinner is stopped and the no-network dialog
        // shown.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            refresh_one();
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    // type "xiala" marks a load-more request; an empty type means a refresh
    final void checkNetWork(int status, int page, int per_page_num, String type) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            // The dialog is shown only for a refresh from refresh_one; a load-more or swipe
            // refresh never shows it.
            if(TextUtils.isEmpty(type)&&is_show_dialog)
            customProgressDialog.show();
            getHttpData(status, page, per_page_num, type);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
            // Undoes a load-more's PAGE increment, since no request went out.
            loadMoreFailed(type);
        }
    }

    /**
     * Rolls back a load-more: with PAGE 4 after a failed request for page 4, PAGE returns to 3 and
     * the loading footer closes. Refresh types pass through untouched.
     */
    private void loadMoreFailed(String type) {
        if ("xiala".equals(type)) {
            PAGE -= 1;
            withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Builds and queues one request for the given status and page; Volley calls both listeners on
     * the main thread, where type decides between appending and replacing.
     */
    private void getHttpData(int status, int page, int per_page_num, final String type) {
        WithdrawMoneyList1Params params = new WithdrawMoneyList1Params(status, page, per_page_num);
        NetWorkRequest<WithdrawMoneyListBean> request = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/income_manager.php", params, WithdrawMoneyListBean.class,
                new Response.Listener<WithdrawMoneyListBean>() {

                    @Override
                    public void onResponse(WithdrawMoneyListBean bean) {
                        int code = bean.getData().getCode();
                        // Only code 1000 counts as success; any other code shows the server's
                        // message instead.
                        if (code == 1000) {
                            customProgressDialog.dismiss();
                            // Set before the size checks, so even an empty page updates the count
                            // used by onLoadMoreRequested.
                            mTotalPage = Integer.valueOf(bean.getData().getPage_total());
                            // An empty refresh page hides the list and shows the empty view with
                            // this tab's message. An empty load-more page keeps the rows shown.
                            if (bean.getData().getItem().size() == 0 && type.equals("xiala")) {
                                withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                            } else if (bean.getData().getItem().size() == 0) {
                                act_order_manage_tv_no_order.setText("你没有未提现的相关数据");
                                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                sf_transaction_order_list.setVisibility(View.GONE);
                                act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                            } else {
                                // Rows came back, so the list is made visible again in case an
                                // earlier empty refresh hid it.
                                sf_transaction_order_list.setVisibility(View.VISIBLE);
                                act_order_manager_empty_ll.setVisibility(View.GONE);
                                mTotalPage = bean.getData().getPage_total();
                                if (type.equals("xiala")) {
                                    // Appends the new page's rows after those already shown.
                                    withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                                } else {
                                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                                    // A refresh replaces the list and resets PAGE to 1, so the
                                    // next load-more asks for page 2.
                                    mIncomeDetailLists = bean.getData().getItem();
                                    withdrawMoneyListNewAdapter.setNewData(mIncomeDetailLists);
                                    PAGE = 1;
                                    withdrawMoneyListNewAdapter.notifyDataSetChanged();
                                    // The header totals are updated only here, on a refresh with
                                    // rows; load-more pages never touch them.
                                    header_sort_will_deliver_num.setText(bean.getData().getPercent_value());
                                    header_sort_will_pay_num.setText("¥" + bean.getData().getAll_price());
                                    header_sort_delivered_num.setText("¥" + bean.getData().getIs_settlement_price());
                                    header_sort_refunding_num.setText("¥" + bean.getData().getNo_settlement_price());
                                }
                            }
                        }else {
                            // Non-success code: stop the spinners, toast the server's message and
                            // roll back a load-more.
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            UIUtils.showToastSafe(bean.getData().getMsg());
                            customProgressDialog.dismiss();
                            loadMoreFailed(type);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport error: same cleanup as the failure code, then every queued request
                // tagged "POST" is cancelled.
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                loadMoreFailed(type);
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Refresh with the blocking dialog, asking for page 1 with status 0.
     */
    public void refresh_one() {
        is_show_dialog=true;
        checkNetWork(0, 1, PAGE_SIZE, "");
    }

    @Override
    public void onRefresh() {
        // Swipe refresh shows the layout's own spinner, so the dialog flag is cleared first.
        is_show_dialog=false;
        checkNetWork(0, 1, PAGE_SIZE, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the RecyclerView so the page check and adapter updates run in a later
        // main-thread message, not inside the adapter's callback.
        rlv_transaction_order_list.post(new Runnable() {

            @Override
            public void run() {
                // With mTotalPage 2, one load-more fetches page 2; the next call sees 2 >= 2, ends
                // load-more and shows a toast.
                if (PAGE >= mTotalPage) {
                    withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");

                } else {
                    // Raised before the request; loadMoreFailed lowers it again if the request
                    // fails.
                    PAGE += 1;
                    checkNetWork(0, PAGE, PAGE_SIZE, "xiala");
                }

            }
        });


    }

}
