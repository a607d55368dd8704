/*
 * Shows one tab of a merchant's order list as a paged list with pull-to-refresh. The tab code
 * passed in the "tab" argument picks the order_type and order_status sent with each request, and
 * also the text shown when the list is empty. onCreateView wires up the adapter and starts a first
 * refresh, and the adapter's load-more callback fetches the later pages. Every fetch goes through
 * checkNetWork, which checks connectivity, and then to getHttpData. That queues a Volley request
 * whose listener either replaces the list (refresh) or appends to it (mode "下拉"). PAGE, mTotalPage
 * and the adapter's load-more state are shared by the refresh, load-more and failure paths.
 */
package net.belnora.merchant.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.OrderListParams;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.adapter.OrderQuickAdapter;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class OrderGoingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    SwipeRefreshLayout swipeLayout;
    TextView mTV_wait_deliver_num, mTV_pay_num, mTV_delivered_num, mTV_refunding_num, mTV_no_order;
    /**
     * Holds the items from the most recent refresh response and stays null until a refresh
     * succeeds; item clicks look up rows in this list by position.
     */
    List<OrderListBean.DataBean.ItemBean> mItemBeen;
    OrderQuickAdapter adapter;
    /**
     * Row count in the adapter after the last appended page, shown in the toast when there are no
     * more pages.
     */
    int mCurrentCounter = 0;
    /**
     * Page count from the last successful response; load-more stops once PAGE reaches it.
     */
    int mTotalPage = 0;
    /**
     * Per-status totals parsed from the response's count object and shown in the header.
     */
    int NO_SHIPPING_TOTAL_COUNTER = 0, NO_PAYMENT_TOTAL_COUNTER = 0, IS_SHIPPING_TOTAL_COUNTER = 0, RETURN_PAY_TOTAL_COUNTER = 0;
    /**
     * Last page requested, counting from 1. A successful refresh resets it to 1, load-more raises
     * it before the request, and any failed append lowers it again.
     */
    int PAGE = 1;
    /**
     * Tab code from the "tab" argument. 1, 2, 4 and 8 query order_type 1 with that value as the
     * status, while 22 and 33 query order_type 2 and 3 with status 0. Any other value fetches
     * nothing.
     */
    int ClickTag = 1;
    /**
     * Page size given to the adapter's load-more; the requests pass the same value, 10, directly
     * as per_num.
     */
    private static final int PAGE_SIZE = 10;
    private LinearLayout act_order_ll;
    private RecyclerView rv_list;
    LinearLayout act_order_manager_empty_ll;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here so the tab code is set before onCreateView uses it; a missing "tab" key yields
        // 0, which matches none of the tab branches.
        ClickTag = getArguments().getInt("tab");
        LogUtils.e("ClickTag：：" + ClickTag);
    }

    /**
     * When true, each successful response also updates the four header counters.
     */
    boolean isShowTab = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_going, container, false);
        act_order_ll = view.findViewById(R.id.act_order_ll);
        act_order_manager_empty_ll = view.findViewById(R.id.act_order_manager_empty_ll);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        rv_list = view.findViewById(R.id.rv_list);
        mTV_no_order = view.findViewById(R.id.act_order_manage_tv_no_order);
        mTV_wait_deliver_num = view.findViewById(R.id.header_sort_will_deliver_num);
        mTV_pay_num = view.findViewById(R.id.header_sort_will_pay_num);
        mTV_delivered_num = view.findViewById(R.id.header_sort_delivered_num);
        mTV_refunding_num = view.findViewById(R.id.header_sort_refunding_num);

        // The status header is hidden for tab 1 and shown for every other tab.
        if (ClickTag == 1) {
            act_order_ll.setVisibility(View.GONE);
        } else {
            act_order_ll.setVisibility(View.VISIBLE);
        }


        // The adapter starts with mItemBeen, which is normally still null at this point; a later
        // refresh installs the data through setNewData.
        adapter = new OrderQuickAdapter(mItemBeen);
        adapter.openLoadAnimation();
        rv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnLoadMoreListener(this);
        // Turns on load-more with PAGE_SIZE so the adapter calls onLoadMoreRequested as the list
        // nears its end.
        adapter.openLoadMore(PAGE_SIZE, true);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("order_id", mItemBeen.get(position).getOrder_id());
                UIUtils.startActivity(OrderInfoActivity.class, bundle);
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_dark);
        swipeLayout.setOnRefreshListener(this);
        // Posted so the spinner is switched on once the layout is attached; onRefresh below starts
        // the request right away without waiting for it.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
        onRefresh();


        return view;
    }


    /**
     * Required by View.OnClickListener; no click handling happens here.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Each branch shows the list, hides the empty view and requests page 1 in replace mode;
        // "xxxx" matters only because it differs from "下拉".
        if (ClickTag == 1) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(1, 1, 1, 10, "xxxx");
        } else if (ClickTag == 2) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(1, 2, 1, 10, "xxxx");
        } else if (ClickTag == 4) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(1, 4, 1, 10, "xxxx");
        } else if (ClickTag == 8) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(1, 8, 1, 10, "xxxx");
        } else if (ClickTag == 22) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(2, 0, 1, 10, "xxxx");
        } else if (ClickTag == 33) {
            swipeLayout.setVisibility(View.VISIBLE);
            act_order_manager_empty_ll.setVisibility(View.GONE);
            checkNetWork(3, 0, 1, 10, "xxxx");
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // The page check and the request run later on the RecyclerView's message queue, not inside
        // the adapter's callback.
        rv_list.post(new Runnable() {
            @Override
            public void run() {
                // For example, with mTotalPage 3, a PAGE of 3 ends load-more and toasts the row
                // count, while a PAGE of 2 moves to 3 and fetches that page.
                if (PAGE >= mTotalPage) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦：：：：：：" + mCurrentCounter);
                } else {
                    PAGE = PAGE + 1;
                    // Each tab fetches further pages. The "下拉" mode makes the
                    // response append to the list.
                    if (ClickTag == 1) {
                        checkNetWork(1, 1, PAGE, 10, "下拉");
                    } else if (ClickTag == 2) {
                        checkNetWork(1, 2, PAGE, 10, "下拉");
                    } else if (ClickTag == 4) {
                        checkNetWork(1, 4, PAGE, 10, "下拉");
                    } else if (ClickTag == 8) {
                        checkNetWork(1, 8, PAGE, 10, "下拉");
                    } else if (ClickTag == 22) {
                        checkNetWork(2, 0, PAGE, 10, "下拉");
                    } else if (ClickTag == 33) {
                        checkNetWork(3, 0, PAGE, 10, "下拉");
                    }
                }
            }
        });
    }


    /**
     * 获取订单列表
     *
     * @param order_type   订单类型
     * @param order_status 订单状态
     * @param page         页码
     * @param per_num      每页数量
     */
    public void checkNetWork(int order_type, int order_status, int page, int per_num, String mode) {
        // A mode of "下拉" marks an appended page; any other value replaces the list.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            getHttpData(order_type, order_status, page, per_num, mode);

        } else {
            // When offline, the spinner stops. For an appended page, the PAGE increment is undone
            // so the same page is asked for next time, and the adapter's load-more ends.
            CustomUtil.showNoNetWorkDialog(getActivity());
            CustomUtil.setRefreshingFalse(swipeLayout);
            if (mode.equals("下拉")) {
                PAGE = PAGE - 1;
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        }
    }

    /**
     * Queues the request and returns mItemBeen as it stands at the time of the call; fetched
     * results reach the UI only through the listener below, which Volley runs on the main thread.
     */
    private List<OrderListBean.DataBean.ItemBean> getHttpData(int order_type, int order_status, int page, int per_num, String mode) {

        OrderListParams params = new OrderListParams(order_type, order_status, page, per_num);

        NetWorkRequest<OrderListBean> request = new NetWorkRequest<OrderListBean>(
                "https://mall.example/admin/mapi2/order_manager.php",
                params,
                OrderListBean.class,
                new Response.Listener<OrderListBean>() {
                    @Override
                    public void onResponse(OrderListBean response) {
                        handleOrderList(response);
                    }

                    public void handleOrderList(OrderListBean bean) {
                        // Code 1000 is the success case; any other code is handled like a failed
                        // request.
                        if (bean.getData().getCode() == 1000) {

                            // page_total arrives as a string and is parsed here, so a non-numeric
                            // value throws NumberFormatException.
                            mTotalPage = Integer.valueOf(bean.getData().getPage_total());
                            if (isShowTab) {
                                NO_SHIPPING_TOTAL_COUNTER = Integer.valueOf(bean.getData().getCount_obj().getNo_shipping());
                                NO_PAYMENT_TOTAL_COUNTER = Integer.valueOf(bean.getData().getCount_obj().getNo_payment());
                                IS_SHIPPING_TOTAL_COUNTER = Integer.valueOf(bean.getData().getCount_obj().getIs_shipping());
                                RETURN_PAY_TOTAL_COUNTER = Integer.valueOf(bean.getData().getCount_obj().getReturn_pay());
                                mTV_wait_deliver_num.setText(NO_SHIPPING_TOTAL_COUNTER + "");
                                mTV_pay_num.setText(NO_PAYMENT_TOTAL_COUNTER + "");
                                mTV_delivered_num.setText(IS_SHIPPING_TOTAL_COUNTER + "");
                                mTV_refunding_num.setText(RETURN_PAY_TOTAL_COUNTER + "");
                            }

                            LogUtils.e("总页数：" + mTotalPage);

                            // When appending, the adapter adds the new items and keeps load-more
                            // on. mCurrentCounter then holds the total rows, for example 20 after
                            // two full pages of 10.
                            if (mode.equals("下拉")) {
                                adapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                                mCurrentCounter = adapter.getData().size();
                            } else {
                                // On refresh, the spinner stops, the list is replaced and PAGE
                                // returns to 1, so load-more continues from page 2.
                                CustomUtil.setRefreshingFalse(swipeLayout);
                                mItemBeen = bean.getData().getItem();
                                adapter.setNewData(mItemBeen);
                                PAGE = 1;
                                adapter.notifyDataSetChanged();
                            }

                            // Sets the empty-state text for the current tab; it is seen only when
                            // the empty view below is made visible.
                            if (ClickTag == 1) {
                                mTV_no_order.setText("你还没有待发货的订单");
                            } else if (ClickTag == 2) {
                                mTV_no_order.setText("你还没有待付款的订单");
                            } else if (ClickTag == 4) {
                                mTV_no_order.setText("你还没有已发货的订单");
                            } else if (ClickTag == 8) {
                                mTV_no_order.setText("你还没有退款中的订单");
                            } else if (ClickTag == 22) {
                                mTV_no_order.setText("你还没有已完成的订单");
                            } else if (ClickTag == 33) {
                                mTV_no_order.setText("你还没有已关闭的订单");
                            }
                            LogUtils.e("总数：" + bean.getData().getItem().size());
                            // Decides visibility from this response's items unless appending to
                            // pages already shown.
                            if (bean.getData().getItem().size() == 0 && !mode.equals("下拉")) {
                                swipeLayout.setVisibility(View.GONE);
                                act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                            } else {
                                swipeLayout.setVisibility(View.VISIBLE);
                                act_order_manager_empty_ll.setVisibility(View.GONE);
                            }

                        } else {
                            // A failure code rolls back the same way a network error does: it
                            // stops the spinner and, for an appended page, restores PAGE and ends
                            // load-more.
                            UIUtils.showToastSafe("网络加载失败");
                            CustomUtil.setRefreshingFalse(swipeLayout);
                            if (mode.equals("下拉")) {
                                PAGE = PAGE - 1;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CustomUtil.setRefreshingFalse(swipeLayout);
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        if (mode.equals("下拉")) {
                            PAGE = PAGE - 1;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                        // Also cancels every request in the shared queue that carries the tag
                        // "POST".
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                },
                false);

        // The request runs asynchronously; the return below does not wait for it.
        VolleyHelper.getInstance().getRequestQueue().add(request);
        return mItemBeen;
    }
}
