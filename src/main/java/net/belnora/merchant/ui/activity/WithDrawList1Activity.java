/*
 * Shows a paged list of income and expense entries, grouped by month and filtered by a radio
 * group, loaded with Volley. The first start, pull-to-refresh and a radio change all go through
 * onRefresh, which asks checkNetWork for page 1 using the current ClickTag. Scrolling to the end
 * goes through onLoadMoreRequested, which asks for the next page with the "xiala" marker.
 * getHttpData sends the request, and handleIncomeDetailResponse then either rebuilds
 * mIncomeDetailLists or appends to it, putting a header row before each new month. PAGE,
 * mTotalPage, mList and mIncomeDetailLists are state shared by all of these callbacks.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import net.belnora.merchant.ui.adapter.IncomeDetailListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class WithDrawList1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * title
     */
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Page size sent with every request and also given to the adapter's load-more setup.
     */
    private static final int PAGE_SIZE = 10;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wait_with_draw1;
    }
    /**
     * 单选按钮
     **/
    private RadioGroup frag_income_rg;
    SwipeRefreshLayout sf_transaction_order_list;
    private RecyclerView rlv_transaction_order_list;
    IncomeDetailListAdapter mIncomeDetailListAdapter;
    /**
     * Rows the adapter shows: month header sections and entry sections. The same list instance is
     * handed to the adapter and filled in place.
     */
    List<MySection> mIncomeDetailLists = new ArrayList<>();
    LinearLayout act_order_manager_empty_ll;
    /**
     * Last page requested. It is raised before a load-more request, lowered again when that
     * request fails, and set back to 1 after a successful refresh.
     */
    int PAGE = 1;
    /**
     * Page count from the last successful response; load-more stops once PAGE reaches it.
     */
    int mTotalPage = 0;
    /**
     * Month labels in the order they arrived; its last entry decides whether the first month of
     * the next page needs a new header.
     */
    List<String> mList = new ArrayList<>();
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // These steps must run in this order, because initView binds the fields that the listener
        // and data setup then use.
        initView();
        initClickListener();
        initData();
        sf_transaction_order_list.setOnRefreshListener(this);
        if (NetUtils.isNetworkAvailable(WithDrawList1Activity.this)) {
            // Posted so the spinner is set after the view is attached and laid out.
            sf_transaction_order_list.post(new Runnable() {
                @Override
                public void run() {
                    sf_transaction_order_list.setRefreshing(true);
                }
            });
        // Turning the spinner on in code does not call the refresh listener, so the first load is
        // started by calling onRefresh directly.
        onRefresh();

    } else {
        // With no network, no request is made: the spinner is stopped, a dialog is shown and the
        // list stays empty.
        CustomUtil.setRefreshingFalse(sf_transaction_order_list);
        CustomUtil.showNoNetWorkDialog(WithDrawList1Activity.this);
    }
}

private void initView(){
    frag_income_rg = (RadioGroup) findViewById(R.id.frag_income_rg);
    act_order_manager_empty_ll = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);
    sf_transaction_order_list = (SwipeRefreshLayout) findViewById(R.id.sf_transaction_order_list);
    rlv_transaction_order_list = (RecyclerView) findViewById(R.id.rlv_transaction_order_list);
    mBack = (ImageView) findViewById(R.id.iv_title_back);
    mTitle = (TextView) findViewById(R.id.tv_title_middle);

}
    private void initClickListener(){
        // 列表控件添加监听
        mBack.setOnClickListener(this);
        frag_income_rg.setOnCheckedChangeListener(this);
    }
    // 初始化数据
    private void initData(){
        mTitle.setText("收支明细");
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        rlv_transaction_order_list.setLayoutManager(new LinearLayoutManager(this));
        mIncomeDetailListAdapter = new IncomeDetailListAdapter(R.layout.item_income_list1
                , R.layout.def_section_head, mIncomeDetailLists);
        mIncomeDetailListAdapter.setOnLoadMoreListener(this);
        // Turns on the adapter's load-more, which reports to onLoadMoreRequested, using PAGE_SIZE.
        mIncomeDetailListAdapter.openLoadMore(PAGE_SIZE, true);
        mIncomeDetailListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mIncomeDetailListAdapter);
        mIncomeDetailListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows with no entry (t is null) ignore taps. Any other row opens
                // DetailsWithDrawActivity and passes its transaction_id under the key
                // "transaction_id".
                if (mIncomeDetailLists.get(position).t == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("transaction_id", mIncomeDetailLists.get(position).t.getTransaction_id());
                UIUtils.startActivity(DetailsWithDrawActivity.class,bundle);
            }
        });
        // Adds a decoration that pins section header rows while the list scrolls.
        itemDecoration = new PinnedHeaderItemDecoration.Builder<String>().create();
        rlv_transaction_order_list.addItemDecoration(itemDecoration);
    }
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back://标题栏返回键
                this.finish();
                break;

        }
    }
    /**
     * 判断网络
     * */
    int ClickTag = 0;
    /**
     * A request is sent only when the network is available. Without it, a load-more ("xiala") call
     * gives back the page it claimed and ends the adapter's load-more; for example PAGE 3 drops
     * back to 2, so the next scroll asks for page 3 again. A refresh ("") only stops the spinner.
     */
    final void checkNetWork(int tag, int page, int page_size, String cause) {

        if (NetUtils.isNetworkAvailable(this)) { // 有网络
            getHttpData(tag,page,page_size,cause);
        } else {// 没网络
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            if (cause.equals("xiala")) {
                PAGE--;
                mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(int tag,int page, int page_size,final String requestType){
        // Wraps the filter tag, page number and page size for the request.
        IncomeDetailListParams params = new IncomeDetailListParams(tag, page, page_size);
        NetWorkRequest<IncomeDetailBean> request = new NetWorkRequest<>("https://mall.shop.example/admin/mapi2/income_manager.php", params, IncomeDetailBean.class, new Response.Listener<IncomeDetailBean>() {
            @Override
            public void onResponse(IncomeDetailBean response) {
                // Only code 1000 updates the list; any other code stops the spinner and ends a
                // pending load-more.
                if (response.getData().getCode() == 1000) {
                    handleIncomeDetailResponse(response, requestType);
                } else {
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    if (requestType.equals("xiala")) {
                        PAGE--;
                        mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (requestType.equals("xiala")) {
                    PAGE--;
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // After any failed request, every request tagged "POST" in the shared queue is
                // cancelled.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
    public void handleIncomeDetailResponse(IncomeDetailBean response, String requestType) {
        // page_total is read with Integer.valueOf; it controls when load-more stops.
        mTotalPage = Integer.valueOf(response.getData().getPage_total());
        LogUtils.e("总页数：：："+mTotalPage+"月数：：："+response.getData().getItem().size());
        if (requestType.equals("xiala")) {
            // lastMonth is taken before this page's months are added to mList, so it holds the
            // final month of the previous page. When mList is empty it is null, and null matches
            // no month.
            String lastMonth = mList.isEmpty() ? null : mList.get(mList.size() - 1);
            for (int i = 0; i < response.getData().getItem().size(); i++) {
                mList.add(response.getData().getItem().get(i).getMonth());
                 LogUtils.e("月份：："+mList.get(i));
            }
            // Example: the previous page ended with month M and this page holds M then N. M's
            // entries are appended under the existing header with no new one, then a header for N
            // is added, followed by N's entries.
            for (int i = 0; i < response.getData().getItem().size(); i++) {
                LogUtils.e("list数据：："+response.getData().getItem().get(i).getMonth());
                // A month that matches the month shown just before it gets no new header; any other
                // month is preceded by a header section.
                if (response.getData().getItem().get(i).getMonth().equals(lastMonth)) {
                    for (int j = 0; j < response.getData().getItem().get(i).getItem().size(); j++) {
                        mIncomeDetailLists.add(new MySection(response.getData().getItem().get(i).getItem().get(j)));
                    }
                } else {
                    mIncomeDetailLists.add(new MySection(true, response.getData().getItem().get(i).getMonth(), true));
                    for (int j = 0; j < response.getData().getItem().get(i).getItem().size(); j++) {
                        mIncomeDetailLists.add(new MySection(response.getData().getItem().get(i).getItem().get(j)));
                    }
                }
                lastMonth = response.getData().getItem().get(i).getMonth();
            }

            // Ends the pending load-more with true once the new rows are in the shared list.
            mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(true);
        } else {
            // Refresh path: if the server reports any pages, rows and months are rebuilt from
            // scratch, with one header per month followed by its entries. When page_total is 0,
            // the current rows are left as they are.
            if (mTotalPage != 0) {
                mIncomeDetailLists.clear();
                mList.clear();
                for (int i = 0; i < response.getData().getItem().size(); i++) {
                    mList.add(response.getData().getItem().get(i).getMonth());
                    LogUtils.e("每个月的数量：：："+ response.getData().getItem().get(i).getItem().size());
                    mIncomeDetailLists.add(new MySection(true, response.getData().getItem().get(i).getMonth(), true));
                    for (int j = 0; j < response.getData().getItem().get(i).getItem().size(); j++) {
                        mIncomeDetailLists.add(new MySection(response.getData().getItem().get(i).getItem().get(j)));
                    }
                }
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                mIncomeDetailListAdapter.setNewData(mIncomeDetailLists);
                // With PAGE back at 1, the next load-more asks for page 2.
                PAGE = 1;
                mIncomeDetailListAdapter.notifyDataSetChanged();
            }

            // The empty layout replaces the list whenever the response holds no months, whatever
            // the page count.
            if (response.getData().getItem().size() == 0) {
                sf_transaction_order_list.setVisibility(View.GONE);
                act_order_manager_empty_ll.setVisibility(View.VISIBLE);
            } else {
                sf_transaction_order_list.setVisibility(View.VISIBLE);
                act_order_manager_empty_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {

        // ClickTag selects the filter, and each branch sends it unchanged as the request tag. A
        // refresh always asks for page 1 with an empty marker. Any other ClickTag value sends
        // nothing.
        if (ClickTag == 0) {
            checkNetWork(0, 1, PAGE_SIZE, "");

        } else if (ClickTag == 1) {
            checkNetWork(1, 1, PAGE_SIZE, "");
        } else if (ClickTag == 2) {
            checkNetWork(2, 1, PAGE_SIZE,  "");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with PAGE 1 and mTotalPage 3, PAGE becomes 2 and page 2 is requested with
        // "xiala". Once PAGE reaches 3, load-more is closed and a toast says there is no more
        // data.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mIncomeDetailListAdapter.notifyDataChangedAfterLoadMore(false);
                    LogUtils.e("月份数量：："+mList.size());
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE++;
                    if (ClickTag == 0) {
                        checkNetWork(0, PAGE, PAGE_SIZE, "xiala");
                    } else if (ClickTag == 1) {
                        checkNetWork(1, PAGE, PAGE_SIZE, "xiala");
                    } else if (ClickTag == 2) {
                        checkNetWork(2,PAGE, PAGE_SIZE, "xiala");
                    }
                }
            }
        });
    }

    /**
     * 切换单选按钮的监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to ClickTag as rb_all_assess 0, rb_assess_verygood 2 and rb_assess_good 1.
        // Each case shows the spinner and reloads page 1 through onRefresh, so the rows for the
        // new filter replace the old ones when the response reports pages.
        switch (checkedId) {
            case R.id.rb_all_assess:// 全部
                ClickTag = 0;
                sf_transaction_order_list.post(new Runnable() {
                    @Override
                    public void run() {
                        sf_transaction_order_list.setRefreshing(true);
                    }
                });
                onRefresh();
                break;
            case R.id.rb_assess_verygood:// 收入
                ClickTag = 2;
                sf_transaction_order_list.post(new Runnable() {
                    @Override
                    public void run() {
                        sf_transaction_order_list.setRefreshing(true);
                    }
                });
                onRefresh();
                break;
            case R.id.rb_assess_good://支出
                ClickTag = 1;
                sf_transaction_order_list.post(new Runnable() {
                    @Override
                    public void run() {
                        sf_transaction_order_list.setRefreshing(true);
                    }
                });
                onRefresh();
                break;
        }
    }
}
