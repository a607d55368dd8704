/*
 * Shows the merchant's income records as a list grouped by month, with pinned month headers,
 * paging, swipe-to-refresh and load-more. Every request passes through checkNetWork, which checks
 * connectivity and then lets getHttpData send the page parameters. The response handler either
 * replaces the list (empty type, from refresh_one or onRefresh) or appends to it (type "xiala",
 * from onLoadMoreRequested). PAGE, mTotalPage, mList and mIncomeDetailLists are shared by these
 * paths, and a refresh must succeed before load-more can fetch anything, because mTotalPage stays
 * 0 until then. Tapping an item row opens DetailsWithDrawActivity.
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

public class IncomeIncomeFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    SwipeRefreshLayout sf_transaction_order_list;
    private RecyclerView rlv_transaction_order_list;
    IncomeDetailListAdapter mIncomeDetailListAdapter;
    /**
     * Backing list handed to the adapter. It holds the month header sections and the item rows
     * together in display order, and the response handler changes it directly before notifying the
     * adapter.
     */
    List<MySection> mIncomeDetailLists = new ArrayList<>();
    LinearLayout act_order_manager_empty_ll;
    private static final int PAGE_SIZE = 10;
    /**
     * Last requested 1-based page. Load-more raises it before sending and onLoadMoreFailed lowers
     * it again on failure, so a failed page 2 leaves PAGE at 1 and the next scroll retries page 2.
     * A successful refresh resets it to 1.
     */
    int PAGE = 1;
    /**
     * Page count from the last successful response. While it is 0, onLoadMoreRequested sees PAGE 1
     * >= 0 and stops without sending a request.
     */
    int mTotalPage = 0;
    CustomProgressDialog customProgressDialog;
    /**
     * Month strings in response order. The load-more path compares the last shown month against
     * each new page's first month.
     */
    List<String> mList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_income_detail;
    }

    @Override
    public void initViews(View view) {
        customProgressDialog=new CustomProgressDialog(getActivity());
        act_order_manager_empty_ll = (LinearLayout) view.findViewById(R.id.act_order_manager_empty_ll);
        //刷新列表
        sf_transaction_order_list = (SwipeRefreshLayout) view.findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) view.findViewById(R.id.rlv_transaction_order_list);
        //设置刷新时动画的颜色
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_transaction_order_list.setLayoutManager(layoutManager);
        mIncomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.item_income_list1, R.layout.def_section_head, mIncomeDetailLists);
        mIncomeDetailListAdapter.setOnLoadMoreListener(this);  //设置加载更多
        mIncomeDetailListAdapter.openLoadMore(PAGE_SIZE, true); //可以加载更多
        mIncomeDetailListAdapter.openLoadAnimation();//显示动画
        rlv_transaction_order_list.setAdapter(mIncomeDetailListAdapter);
        mIncomeDetailListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    Bundle bundle = new Bundle();
                    // Header rows carry no record, so tapping a month header does nothing.
                    if (mIncomeDetailLists.get(i).t == null) {
                        return;
                    }
                    // Action type "3" is passed on as type "3", and every other action type
                    // becomes "4".
                    if (mIncomeDetailLists.get(i).t.getAction_type().equals("3")) {
                        bundle.putString("type", "3");
                    } else {
                        bundle.putString("type", "4");
                    }
                    bundle.putString("transaction_id", mIncomeDetailLists.get(i).t.getTransaction_id());
                    UIUtils.startActivity(DetailsWithDrawActivity.class, bundle);
                } else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
            }
        });
        // Pins the section header rows of the list while their items scroll.
        decoration = new PinnedHeaderItemDecoration.Builder<>().create();
        rlv_transaction_order_list.addItemDecoration(decoration);
    }

    @Override
    public void loadData() {
        // The refresh listener is registered here, so swipe gestures only trigger requests after
        // loadData has run. Without a network the first load is skipped and only the no-network
        // dialog shows.
        sf_transaction_order_list.setOnRefreshListener(this);
        if (NetUtils.isNetworkAvailable(getActivity())) {
            refresh_one();
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }

    /**
     * Every request goes through here. The blocking progress dialog appears only for a replace
     * request while is_show_dialog is set, so load-more never shows it. When offline, this stops
     * the spinner and rolls back a pending load-more page.
     */
    final void checkNetWork(int action_tab, int page, int pagesize, String type) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(type) && is_show_dialog) {
                customProgressDialog.show();
            }
            getHttpData(action_tab, page, pagesize, type);
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
            onLoadMoreFailed(type);
        }
    }

    /**
     * Only the load-more path advanced PAGE, so only that path is rolled back. The adapter is also
     * told that the load ended without new data.
     */
    private void onLoadMoreFailed(String type) {
        if ("xiala".equals(type)) {
            PAGE--;
            mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Builds the request from action_tab, page and pagesize and adds it to the shared Volley
     * queue. Both listeners capture type, which picks the append or replace branch and decides
     * whether a failure rolls back the page.
     */
    private void getHttpData(int action_tab, int page, int pagesize, final String type) {
        IncomeDetailListParams params = new IncomeDetailListParams(action_tab, page, pagesize);
        NetWorkRequest mNetWorkRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/income_manager.php", params, IncomeDetailBean.class, new Response.Listener<IncomeDetailBean>() {

            @Override
            public void onResponse(IncomeDetailBean mIncomeDetailBean) {
                handleIncomeDetail(mIncomeDetailBean);
            }

            public void handleIncomeDetail(IncomeDetailBean mIncomeDetailBean) {
                // Code 1000 is the only result treated as success. Any other code shows the server
                // message, dismisses the dialog and rolls back a load-more.
                if (mIncomeDetailBean.getData().getCode() == 1000) {
                    customProgressDialog.dismiss();
                    mTotalPage=Integer.valueOf(mIncomeDetailBean.getData().getPage_total());
                    LogUtils.e("总页数：：："+mTotalPage+"月数：：："+mIncomeDetailBean.getData().getItem().size());
                    if(type.equals("xiala")) {
                        // Read before the new months are appended to mList, so it holds the last
                        // month of the previous page. It is null when nothing is loaded yet, and
                        // String.equals(null) is false, so a header is then always added.
                        String lastMonth = mList.isEmpty() ? null : mList.get(mList.size() - 1);
                        for (int i = 0; i < mIncomeDetailBean.getData().getItem().size(); i++) {
                            mList.add(mIncomeDetailBean.getData().getItem().get(i).getMonth());
                            LogUtils.e("月份：："+mList.get(i));
                        }
                        // Example: the list ends under month A and the new page returns months A
                        // and B. A's items go under the existing A header, then a B header and B's
                        // items follow. Only index 0 is compared with lastMonth.
                        for (int i = 0; i < mIncomeDetailBean.getData().getItem().size(); i++) {
                            LogUtils.e("list数据：："+mIncomeDetailBean.getData().getItem().get(i).getMonth());
                            // A first month matching the last shown month counts as the month header
                            // already being listed, so only its items are appended. Otherwise a
                            // header section is added first.
                            if(i == 0 && mIncomeDetailBean.getData().getItem().get(i).getMonth().equals(lastMonth)){
                                for (int q = 0; q < mIncomeDetailBean.getData().getItem().get(i).getItem().size(); q++) {
                                    mIncomeDetailLists.add(new MySection(mIncomeDetailBean.getData().getItem().get(i).getItem().get(q)));
                                }
                            }else {
                                mIncomeDetailLists.add(new MySection(true, mIncomeDetailBean.getData().getItem().get(i).getMonth(), true));
                                for (int q = 0; q < mIncomeDetailBean.getData().getItem().get(i).getItem().size(); q++) {
                                    mIncomeDetailLists.add(new MySection(mIncomeDetailBean.getData().getItem().get(i).getItem().get(q)));
                                }
                            }
                        }
                        // Signals that the load-more finished with new data.
                        mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(true);
                    }else{
                        // With zero pages the current list is left unchanged and only the spinner
                        // stops. The empty-view check below still runs on the response's month
                        // count.
                        if (mTotalPage==0) {
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                        } else {
                            // Both lists are cleared together so the months in mList stay in step
                            // with the headers in mIncomeDetailLists, which the load-more merge
                            // relies on.
                            mIncomeDetailLists.clear();
                            mList.clear();
                            for (int i = 0; i < mIncomeDetailBean.getData().getItem().size(); i++) {
                                mList.add(mIncomeDetailBean.getData().getItem().get(i).getMonth());
                                LogUtils.e("每个月的数量：：："+mIncomeDetailBean.getData().getItem().get(i).getItem().size());
                                mIncomeDetailLists.add(new MySection(true, mIncomeDetailBean.getData().getItem().get(i).getMonth(), true));
                                for (int q = 0; q < mIncomeDetailBean.getData().getItem().get(i).getItem().size(); q++) {
                                    mIncomeDetailLists.add(new MySection(mIncomeDetailBean.getData().getItem().get(i).getItem().get(q)));
                                }
                            }

                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            mIncomeDetailListAdapter.setNewData(mIncomeDetailLists);
                            // A refresh always requests page 1, so PAGE is reset here and later
                            // load-more requests count on from 2.
                            PAGE = 1;
                            mIncomeDetailListAdapter.notifyDataSetChanged();
                        }
                        // An empty month list swaps the refresh layout for the empty-state view,
                        // and any month brings the list back.
                        if (mIncomeDetailBean.getData().getItem().size() == 0) {
                            sf_transaction_order_list.setVisibility(View.GONE);
                            act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            sf_transaction_order_list.setVisibility(View.VISIBLE);
                            act_order_manager_empty_ll.setVisibility(View.GONE);
                        }
                    }
                } else {
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    UIUtils.showToastSafe(mIncomeDetailBean.getData().getMsg());
                    customProgressDialog.dismiss();
                    onLoadMoreFailed(type);
                    ///提示错误刷新
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                onLoadMoreFailed(type);
                // After reporting the failure, this cancels every request on the shared queue
                // tagged "POST".
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(mNetWorkRequest);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Set by refresh_one and cleared by onRefresh just before checkNetWork reads it. Loads from
     * refresh_one therefore show the dialog, and swipe refreshes show only the spinner.
     */
    private boolean is_show_dialog = false;

    public void refresh_one() {
        is_show_dialog = true;
        // Action tab 2, page 1, page size 10 and an empty type select the replace branch in the
        // response handler.
        checkNetWork(2, 1, 10, "");
    }

    @Override
    public void onRefresh() {
        is_show_dialog = false;
        checkNetWork(2, 1, 10, "");
    }

    private RecyclerView.ItemDecoration decoration;

    @Override
    public void onLoadMoreRequested() {
        // The check runs in a message posted to the list view, so the adapter is not changed from
        // inside the load-more callback itself.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPage 3, pages 2 and 3 are fetched. At PAGE 3 the adapter is
                // told no data came, and a toast reports the end.
                if (PAGE >= mTotalPage) {
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    LogUtils.e("月份数量：："+mList.size());
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE++;
                    checkNetWork(2, PAGE, 10, "xiala");
                }
            }
        });
    }

}
