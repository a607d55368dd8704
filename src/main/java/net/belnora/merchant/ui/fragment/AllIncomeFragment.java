/*
 * Shows a merchant's income entries in a pull-to-refresh list, grouped under pinned month headers,
 * and fetches them page by page from an HTTP endpoint through Volley. The initial load, a swipe
 * refresh and load-more at the end of the list all go through checkNetWork, which checks
 * connectivity before getHttpData posts the request. A refresh rebuilds the section list from page
 * 1. A load-more response, tagged "xiala", is appended instead, and a month that continues from
 * the previous page stays under its existing header. PAGE, mTotalPage and mList are shared by
 * these paths, and PAGE is rolled back whenever a load-more attempt fails.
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

public class AllIncomeFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    LinearLayout act_order_manager_empty_ll;
    SwipeRefreshLayout sf_transaction_order_list;
    private RecyclerView rlv_transaction_order_list;
    /**
     * Flat adapter data holding header rows and entry rows in display order; the adapter is built
     * over this same list object.
     */
    List<MySection> mIncomeDetailLists = new ArrayList<>();
    IncomeDetailListAdapter mIncomeDetailListAdapter;
    /**
     * Page size sent with every request and also passed to openLoadMore.
     */
    private final static int PAGE_SIZE = 10;
    /**
     * Last page requested. onLoadMoreRequested raises it before the request, and every failure
     * path lowers it again, so it matches the last page actually appended.
     */
    int PAGE = 1;
    /**
     * Total page count from the latest successful response; load-more stops once PAGE reaches it.
     */
    int mTotalPage = 0;
    /**
     * One month label per month group received, in arrival order across pages. It can hold
     * duplicates when a month spans two pages, and the load-more merge reads it to decide whether
     * a header is needed.
     */
    List<String> mList = new ArrayList<>();
    CustomProgressDialog customProgressDialog;
    /**
     * True only for the initial load through refresh_one, so the progress dialog appears then but
     * not during a swipe refresh, which shows its own spinner.
     */
    private boolean is_show_dialog = false;
    private RecyclerView.ItemDecoration itemDecoration;


    @Override
    public int getLayout() {
        return R.layout.fragment_income_detail;
    }


    /**
     * The adapter receives mIncomeDetailLists itself, so later edits to that list appear once the
     * adapter is notified.
     */
    @Override
    public void initViews(View view) {
        customProgressDialog = new CustomProgressDialog(getActivity());
        act_order_manager_empty_ll = (LinearLayout) view.findViewById(R.id.act_order_manager_empty_ll);

        sf_transaction_order_list = (SwipeRefreshLayout) view.findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) view.findViewById(R.id.rlv_transaction_order_list);
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sf_transaction_order_list.setOnRefreshListener(this);
        rlv_transaction_order_list.setLayoutManager(layoutManager);

        mIncomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.item_income_list1, R.layout.def_section_head, mIncomeDetailLists);
        mIncomeDetailListAdapter.setOnLoadMoreListener(this);
        mIncomeDetailListAdapter.openLoadMore(PAGE_SIZE, true);
        mIncomeDetailListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mIncomeDetailListAdapter);
        // Clicks open the detail screen only when online. An action_type of "3" is passed on as
        // type "3", and any other value as type "4".
        mIncomeDetailListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                if (NetUtils.isNetworkConnected(getActivity())) {
                    Bundle bundle = new Bundle();
                    // i indexes the flat list, so header rows count toward it.
                    bundle.putString("transaction_id", mIncomeDetailLists.get(i).t.getTransaction_id());
                    if (mIncomeDetailLists.get(i).t.getAction_type().equals("3")) {
                        bundle.putString("type", "3");
                    } else {
                        bundle.putString("type", "4");
                    }
                    UIUtils.startActivity(DetailsWithDrawActivity.class, bundle);
                } else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
            }
        });
        // Keeps the current month header pinned at the top while the list scrolls.
        itemDecoration = new PinnedHeaderItemDecoration.Builder<>().create();
        rlv_transaction_order_list.addItemDecoration(itemDecoration);
    }


    /**
     * Called by the lazy-load base. It starts the page-1 load with the progress dialog, or stops
     * the spinner and shows the offline dialog.
     */
    @Override
    public void loadData() {

        if (NetUtils.isNetworkConnected(getActivity())) {
            refresh_one();
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            CustomUtil.showNoNetWorkDialog(getActivity());
        }
    }


    /**
     * flag, page and count go straight into the request params. drop_down is "" for a refresh and
     * "xiala" for load-more, and the dialog appears only on a non-load-more call with
     * is_show_dialog set.
     */
    final void checkNetWork(int flag, int page, int count, String drop_down) {
        if (NetUtils.isNetworkConnected(getActivity())) {
            if (TextUtils.isEmpty(drop_down)) {
                if (is_show_dialog) {
                    customProgressDialog.show();
                }
            }

            getHttpData(flag, page, count, drop_down);
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            // Offline during load-more undoes the PAGE increment from onLoadMoreRequested and
            // tells the adapter that loading ended without new data.
            if ("xiala".equals(drop_down)) {
                PAGE = PAGE - 1;
                mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            CustomUtil.showNoNetWorkDialog(getActivity());
        }

    }

    private void getHttpData(int flag, int page, int count, final String drop_down) {
        IncomeDetailListParams allOrderListParams = new IncomeDetailListParams(flag, page, count);

        NetWorkRequest request = new NetWorkRequest<IncomeDetailBean>(
                "https://mall.example/admin/mapi2/income_manager.php",
                allOrderListParams,
                IncomeDetailBean.class, new Response.Listener<IncomeDetailBean>() {
            @Override
            public void onResponse(IncomeDetailBean incomeDetailBean) {
                // Code 1000 marks success. Any other code shows the server message and takes the
                // failure branch below.
                if(incomeDetailBean.getData().getCode() == 1000){
                    customProgressDialog.dismiss();
                    // Integer.valueOf throws NumberFormatException if page_total is not a
                    // whole-number string.
                    mTotalPage =  Integer.valueOf(incomeDetailBean.getData().getPage_total());
                    LogUtils.e("总页数：：："+ mTotalPage  +"月数：：："+incomeDetailBean.getData().getItem().size());
                    if (drop_down.equals("xiala")) {
                        // The new page's month labels are appended first, so the index computed
                        // below can look back across the page boundary.
                        for (int j = 0; j < incomeDetailBean.getData().getItem().size(); j++) {
                            mList.add(incomeDetailBean.getData().getItem().get(j).getMonth());
                            LogUtils.e("月份：："+ mList.get(j));
                        }

                        for (int m=0 ; m<incomeDetailBean.getData().getItem().size() ; m++){
                            LogUtils.e("list数据：："+ incomeDetailBean.getData().getItem().get(m).getMonth());
                            // When the month just before this one in mList matches, the entries go in
                            // with no new header. Otherwise a header row is inserted before them.
                            int prev = mList.size() - incomeDetailBean.getData().getItem().size() + m - 1;
                            // prev points at the label just before this month in mList. For
                            // example, mList holds [A, B] and the page brings [B, C], so mList
                            // becomes [A, B, B, C], with size 4 and page size 2. For m=0, prev =
                            // 4-2+0-1 = 1 and B matches B, so the entries continue under the
                            // existing B header. For m=1, prev = 2 and B differs from C, so a C
                            // header is added. prev is -1 only for the first month when mList
                            // started empty.
                            if (prev >= 0 && mList.get(prev).equals(incomeDetailBean.getData().getItem().get(m).getMonth())) {
                                for (int i=0 ; i<incomeDetailBean.getData().getItem().get(m).getItem().size() ; i++){
                                    mIncomeDetailLists.add(new MySection(incomeDetailBean.getData().getItem().get(m).getItem().get(i)));
                                }
                            } else {
                                mIncomeDetailLists.add(new MySection(true, incomeDetailBean.getData().getItem().get(m).getMonth(), true));
                                for (int i=0 ; i<incomeDetailBean.getData().getItem().get(m).getItem().size() ; i++){
                                    mIncomeDetailLists.add(new MySection(incomeDetailBean.getData().getItem().get(m).getItem().get(i)));
                                }
                            }
                        }

                        // Signals that more data arrived, so load-more can trigger again at the
                        // new end of the list.
                        mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(true);
                    } else {
                        // A total of zero stops the spinner but leaves the current rows in place.
                        // The empty view below then depends only on this response's group count.
                        if (mTotalPage == 0) {
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                        } else {
                            // Both lists are rebuilt together so mList stays aligned with the
                            // headers that later load-more merges compare against.
                            mIncomeDetailLists.clear();
                            mList.clear();
                            for (int i = 0; i < incomeDetailBean.getData().getItem().size(); i++) {
                                mList.add(incomeDetailBean.getData().getItem().get(i).getMonth());
                                LogUtils.e("每个月的数量：：："+incomeDetailBean.getData().getItem().get(i).getItem().size());
                                mIncomeDetailLists.add(new MySection(true, incomeDetailBean.getData().getItem().get(i).getMonth(), true));
                                for (int j=0 ; j<incomeDetailBean.getData().getItem().get(i).getItem().size() ;j++){
                                    mIncomeDetailLists.add(new MySection(incomeDetailBean.getData().getItem().get(i).getItem().get(j)));
                                }
                             }

                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            mIncomeDetailListAdapter.setNewData(mIncomeDetailLists);

                            // A refresh always fetches page 1, so the paging counter restarts
                            // there.
                            PAGE = 1;
                            mIncomeDetailListAdapter.notifyDataSetChanged();
                        }

                        // A response with zero month groups hides the list and shows the empty
                        // layout instead.
                        if (incomeDetailBean.getData().getItem().size() == 0) {

                            sf_transaction_order_list.setVisibility(View.GONE);
                            act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                        } else {

                            sf_transaction_order_list.setVisibility(View.VISIBLE);
                            act_order_manager_empty_ll.setVisibility(View.GONE);
                        }
                    }

                }else{
                    UIUtils.showToastSafe(incomeDetailBean.getData().getMsg());
                    customProgressDialog.dismiss();
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    // This is the same PAGE rollback used by the offline and error paths, so a
                    // retry requests the same page again.
                    if ("xiala".equals(drop_down)) {
                        PAGE = PAGE - 1;
                        mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
                }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or parse failure clears both progress indicators before the message
                // is shown.
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if ("xiala".equals(drop_down)) {
                    PAGE = PAGE - 1;
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Cancels every request on the shared Volley queue whose tag is "POST".
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }

        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {


    }


    /**
     * Initial load of page 1, shown with the progress dialog.
     */
    public void refresh_one() {
        is_show_dialog = true;
        checkNetWork(0, 1, PAGE_SIZE, "");
    }

    /**
     * Swipe refresh sends the same page-1 request without the dialog, because the swipe spinner
     * already shows progress.
     */
    @Override
    public void onRefresh() {
        is_show_dialog = false;
        checkNetWork(0, 1, PAGE_SIZE, "");

    }


    @Override
    public void onLoadMoreRequested() {
        // The check is posted to the RecyclerView so the adapter is notified outside the callback
        // that triggered it. With mTotalPage 3 and PAGE 3, loading ends with a toast. With PAGE 2,
        // PAGE becomes 3 and page 3 is requested.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    LogUtils.e("月份数量：："+mList.size());
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE = PAGE + 1;
                    checkNetWork(0, PAGE, PAGE_SIZE, "xiala");
                }
            }
        });
    }


}
