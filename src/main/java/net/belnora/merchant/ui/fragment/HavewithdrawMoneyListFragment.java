/*
 * Loads a paged list of items from one HTTPS endpoint into a RecyclerView and fills four header
 * text views with summary values from the same response. A full reload (first lazy load, swipe
 * refresh or event code 23) always asks for page 1 with an empty load mode and replaces the list.
 * Scrolling to the end asks for the next page with the mode "xiala" and appends to the list. PAGE,
 * mTotalPage and is_show_dialog are shared by these paths: load-more increments PAGE before the
 * request, and every failure in append mode decrements it again.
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
import com.yx.epa.baselibrary.eventbus.EventCenter;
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
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * Acts as its own listener for swipe refresh, clicks and adapter load-more, so all three paths end
 * in checkNetWork with this instance's state.
 */
public class HavewithdrawMoneyListFragment extends BaseLazyLoadFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    LinearLayout act_order_manager_empty_ll;
    SwipeRefreshLayout sf_transaction_order_list;
    TextView act_order_manage_tv_no_order;
    WithdrawMoneyListNewAdapter withdrawMoneyListNewAdapter;
    private RecyclerView rlv_transaction_order_list;
    CustomProgressDialog customProgressDialog;

    /**
     * PAGE is the last page asked for (1-based); load-more stops once it reaches mTotalPage, the
     * page count reported by the server.
     */
    private static final int PAGE_SIZE = 10;
    int PAGE = 1;
    int mTotalPage = 0;
    //头布局引用
    TextView header_sort_will_deliver_num;
    TextView header_sort_will_pay_num;
    TextView header_sort_delivered_num;
    TextView header_sort_refunding_num;
    /**
     * Starts empty and is shared with the adapter at construction; a full reload replaces this
     * reference with the response's item list.
     */
    List<WithdrawMoneyListBean.DataBean.WithdrawMoneyItemBean> mIncomeDetailLists = new ArrayList<>();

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
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        sf_transaction_order_list.setOnRefreshListener(this);

        rlv_transaction_order_list.setLayoutManager(manager);
        withdrawMoneyListNewAdapter = new WithdrawMoneyListNewAdapter(mIncomeDetailLists);
        withdrawMoneyListNewAdapter.setOnLoadMoreListener(this);
        // Load-more is armed here with the same page size that every request sends, so the adapter
        // and the server agree on how many rows make a page.
        withdrawMoneyListNewAdapter.openLoadMore(PAGE_SIZE, true);
        withdrawMoneyListNewAdapter.openLoadAnimation();

        rlv_transaction_order_list.setAdapter(withdrawMoneyListNewAdapter);
        // 为列表适配数据
    }


    @Override
    public void loadData() {
        // Checks connectivity here as well as in checkNetWork so that, offline, the swipe spinner
        // is stopped and the dialog shown without building a request.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            refresh_one();
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    /**
     * loadMode "" means replace from page 1 and "xiala" means append the next page; any other
     * value is treated like "" except in the rollback checks. The progress dialog appears only for
     * a full reload started through refresh_one, because a swipe refresh already shows its own
     * spinner.
     */
    final void checkNetWork(int type, int page, int page_size, String loadMode) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            //有网络
            if (TextUtils.isEmpty(loadMode) && is_show_dialog) {
                customProgressDialog.show();
            }
            getHttpData(type, page, page_size, loadMode);
        } else {
            //没有网络
            if ("xiala".equals(loadMode)) {
                // Undoes the increment done in onLoadMoreRequested: PAGE 2 became 3 for the
                // request, goes back to 2, so the next attempt asks for page 3 again.
                PAGE--;
                withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
            }
            customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    private void getHttpData(int type, int page, int page_size, final String loadMode) {
        // Every load uses this endpoint; only the page number differs, while type is always 1 and
        // page_size is always PAGE_SIZE.
        String url = "https://mall.example/admin/mapi2/income_manager.php";
        WithdrawMoneyList1Params withdrawMoneyList1Params = new WithdrawMoneyList1Params(type, page, page_size);
        NetWorkRequest mGetAdListRequest = new NetWorkRequest<>(url, withdrawMoneyList1Params, WithdrawMoneyListBean.class, new Response.Listener<WithdrawMoneyListBean>() {
            @Override
            public void onResponse(WithdrawMoneyListBean response) {
                // Only code 1000 counts as success; any other code shows the server message and
                // takes the same rollback path as a network error.
                if (response.getData().getCode() == 1000) {
                    //只有成功以后，进度条消失
                    customProgressDialog.dismiss();

                    // The page total is read before branching, so even an empty page updates the
                    // limit that onLoadMoreRequested checks.
                    mTotalPage = Integer.valueOf(response.getData().getPage_total());
                    // An empty page while appending only ends load-more, but an empty page on a
                    // full reload hides the list and shows the empty layout; loadMode is never
                    // null here because every caller passes "" or "xiala".
                    if (response.getData().getItem().size() == 0 && loadMode.equals("xiala")) {
                        withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                    } else if (response.getData().getItem().size() == 0) {
                        //无数据的状态
                        act_order_manage_tv_no_order.setText("你没有已提现的相关数据");
                        CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                        //显示无数据png
                        sf_transaction_order_list.setVisibility(View.GONE);
                        act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                    } else {
                        //有数据的状态
                        sf_transaction_order_list.setVisibility(View.VISIBLE);
                        act_order_manager_empty_ll.setVisibility(View.GONE);


                        mTotalPage = response.getData().getPage_total();
                        // Appending leaves PAGE as incremented and keeps the header values; only a
                        // full reload below rewrites the header.
                        if (loadMode.equals("xiala")) {
                            // 刷新列表
                            withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(response.getData().getItem(), true);
                        } else {
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            // The list is replaced and PAGE is set back to 1, so the next
                            // load-more increments it to 2 and requests the second page.
                            mIncomeDetailLists = response.getData().getItem();
                            withdrawMoneyListNewAdapter.setNewData(mIncomeDetailLists);
                            PAGE = 1;
                            withdrawMoneyListNewAdapter.notifyDataSetChanged();

                            // The first header shows the raw percent value, while the three price
                            // fields are prefixed with the yuan sign.
                            header_sort_will_deliver_num.setText(response.getData().getPercent_value());
                            header_sort_will_pay_num.setText("¥" + response.getData().getAll_price());
                            header_sort_delivered_num.setText("¥" + response.getData().getIs_settlement_price());
                            header_sort_refunding_num.setText("¥" + response.getData().getNo_settlement_price());
                        }
                    }
                } else {
                    // In append mode PAGE is rolled back before load-more is closed, matching the
                    // no-network branch in checkNetWork.
                    UIUtils.showToastSafe(response.getData().getMsg());
                    if ("xiala".equals(loadMode)) {
                        PAGE--;
                        withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    customProgressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();

                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if ("xiala".equals(loadMode)) {
                    PAGE--;
                    withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Volley's cancelAll with a tag drops every request in the shared queue tagged
                // "POST", not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue()
                .add(mGetAdListRequest);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Set again just before each full reload, because checkNetWork reads it and does not reset it.
     */
    private boolean is_show_dialog = false;//是否显示对话框


    /**
     * Full reload with the progress dialog; used by the lazy first load and by event code 23.
     */
    public void refresh_one() {
        is_show_dialog = true;
        checkNetWork(1, 1, PAGE_SIZE, "");
    }

    @Override
    public void onRefresh() {
        // Same request as refresh_one, but without the dialog, since the pulled SwipeRefreshLayout
        // is already showing progress.
        is_show_dialog = false;
        checkNetWork(1, 1, PAGE_SIZE, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // The check runs in a Runnable posted to the list's message queue on the UI thread, so
        // PAGE is read and changed on that thread. With mTotalPage 3: PAGE 1 becomes 2 and page 2
        // is requested, while PAGE 3 ends load-more with a toast.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    withdrawMoneyListNewAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {//下拉
                    PAGE++;
                    checkNetWork(1, PAGE, PAGE_SIZE, "xiala");
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Turns on the event bus so that onEventComming receives events.
        return true;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 23 is handled; it triggers a full reload with the dialog, and any other
        // code is ignored.
        if (eventCenter.getEventCode() == 23) {
            LogUtils.e("推送到达，准备刷新");
            if (NetUtils.isNetworkAvailable(getActivity())) {
                refresh_one();
            } else {
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                CustomUtil.showNoNetWorkDialog(getActivity());
            }
        }
    }

}
