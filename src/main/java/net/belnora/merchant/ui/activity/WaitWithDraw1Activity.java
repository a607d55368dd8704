/*
 * Shows a paged, pull-to-refresh list of transaction orders from the order manager endpoint. Setup
 * binds the views, attaches an adapter over mOrderListBeen and runs onRefresh at once, which
 * requests page 1. Scrolling to the end calls onLoadMoreRequested, which advances PAGE and
 * requests the next page in "xiala" mode. checkNetWork gates every request on connectivity, and
 * getHttpData's callbacks either replace the list (refresh) or hand a page to the adapter (load
 * more). PAGE and mTotalPage are the shared paging state: a successful refresh resets PAGE to 1,
 * and a failed load-more steps PAGE back by one so that page is asked for again.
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
import net.belnora.merchant.bean.TransactionOrderListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.TransactionOrderListParams;
import net.belnora.merchant.ui.adapter.TransactionOrderListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class WaitWithDraw1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView mBack;
    private TextView mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wait_with_draw2;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initClickListener();
        initData();

        // The listener is set before the first load so later pull-downs reuse onRefresh. The
        // spinner is switched on through post, which defers it until this method returns, while
        // onRefresh starts the request right away.
        sf_transaction_order_list.setOnRefreshListener(this);
        sf_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                sf_transaction_order_list.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void initView() {
        act_order_manager_empty_ll= (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);
        sf_transaction_order_list=(SwipeRefreshLayout)findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list= (RecyclerView) findViewById(R.id.rlv_transaction_order_list);
        mBack=(ImageView)findViewById(R.id.iv_title_back);
        mTitle=(TextView)findViewById(R.id.tv_title_middle);
    }

    private void initClickListener(){
        mBack.setOnClickListener(this);
    }

    /**
     * This is the backing list given to the adapter. Item clicks index into it by adapter
     * position, so it must hold the same rows in the same order as the adapter shows. A successful
     * refresh replaces it with the response's items.
     */
    List<TransactionOrderListBean.DataBean.OrderListBean> mOrderListBeen=new ArrayList<>();
    private static final int PAGE_SIZE = 10;//默认一页10个数据

    private void initData() {
        mTitle.setText("交易中");
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        rlv_transaction_order_list.setLayoutManager(new LinearLayoutManager(this));
        mTransactionOrderListAdapter=new TransactionOrderListAdapter(mOrderListBeen);
        mTransactionOrderListAdapter.setOnLoadMoreListener(this);
        mTransactionOrderListAdapter.openLoadMore(PAGE_SIZE, true);
        mTransactionOrderListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mTransactionOrderListAdapter);
        mTransactionOrderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //holer.itemView的点击事件处理
                Bundle bundle=new Bundle();
                bundle.putString("order_id",mOrderListBeen.get(position).getOrder_id());
                UIUtils.startActivity(OrderInfoActivity.class,bundle);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
        }

    }

    SwipeRefreshLayout sf_transaction_order_list;
    private RecyclerView rlv_transaction_order_list;
    TransactionOrderListAdapter mTransactionOrderListAdapter;
    LinearLayout act_order_manager_empty_ll;


    /**
     * Offline, this stops the spinner and shows the no-network dialog in both modes. For a
     * load-more it also undoes the PAGE increment made in onLoadMoreRequested and tells the
     * adapter that loading failed, so the next scroll to the end retries the same page.
     */
    final void checkNetWork(int pageIndex, int pageSize, String typeLoad){
        if (NetUtils.isNetworkAvailable(this)){
            getHttpData(pageIndex,pageSize,typeLoad);
        }else{
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            if (typeLoad.equals("xiala")) {
                PAGE--;
                mTransactionOrderListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            CustomUtil.showNoNetWorkDialog(this);
        }
    }


    /**
     * PAGE is the last page requested, counting from 1. mTotalPage is page_total from the latest
     * accepted response and stays 0 until one arrives.
     */
    int PAGE = 1;
    int mTotalPage = 0;

    /**
     * 网络请求
     */
    private void getHttpData(final int pageIndex, int pageSize, final String loadMode) {
        String url = "https://mall.example/admin/mapi2/order_manager.php";
        TransactionOrderListParams mTransactionOrderListParams =new TransactionOrderListParams(pageIndex,pageSize);
        NetWorkRequest netWorkRequest=new NetWorkRequest<TransactionOrderListBean>(url, mTransactionOrderListParams, TransactionOrderListBean.class, new com.android.volley.Response.Listener<TransactionOrderListBean>() {
            @Override
            public void onResponse(TransactionOrderListBean transactionOrderListBean) {
                // Only code 1000 updates the list. Any other code just ends the refresh or load-more.
                if (transactionOrderListBean.getData().getCode() == 1000) {

                    // page_total arrives as a string and is parsed here. For example, "3" gives 3,
                    // and load-more stops once PAGE reaches 3.
                    mTotalPage = Integer.valueOf(transactionOrderListBean.getData().getPage_total());//获取总页数

                    if (loadMode.equals("xiala")){
                        //加载更多时
                        mTransactionOrderListAdapter.notifyDataChangedAfterLoadMore(transactionOrderListBean.getData().getItem(),true);
                    }else{
                        //下拉刷新时
                        if (mTotalPage==0){
                            // A refresh that reports zero pages only stops the spinner and leaves
                            // the current list and PAGE as they were.
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                        }else {
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            // With at least one page, the list is replaced by page 1's items and
                            // PAGE is reset to 1, so the next load-more asks for page 2.
                            mOrderListBeen = transactionOrderListBean.getData().getItem();
                            mTransactionOrderListAdapter.setNewData(mOrderListBeen);
                            PAGE = 1;
                            mTransactionOrderListAdapter.notifyDataSetChanged();
                        }

                        // Visibility follows this response's item count even when mTotalPage was
                        // 0. An empty list hides the swipe layout and shows the empty-state
                        // layout, and any rows bring the list back.
                        if (transactionOrderListBean.getData().getItem().size() == 0) {
                            sf_transaction_order_list.setVisibility(View.GONE);
                            act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            sf_transaction_order_list.setVisibility(View.VISIBLE);
                            act_order_manager_empty_ll.setVisibility(View.GONE);
                        }
                    }
                } else {
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    // For a load-more, a non-1000 code is handled like a failure: PAGE steps back
                    // so the page is retried.
                    if (loadMode.equals("xiala")) {
                        PAGE--;
                        mTransactionOrderListAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (loadMode.equals("xiala")) {
                    PAGE--;
                    mTransactionOrderListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // This cancels every request tagged "POST" in the shared Volley queue, not only
                // this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        },false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }

    @Override
    public void onRefresh() {
        // A refresh asks for page 1 every time. The empty mode string selects the replace branch
        // in getHttpData.
        checkNetWork(1,PAGE_SIZE,"");
    }

    @Override
    public void onLoadMoreRequested() {
        // 如果滑动到最底部，刷新数据
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                // The check runs later on the main thread, not inside the adapter's callback. For
                // example, with mTotalPage 3 and PAGE 3 no request is made, but with PAGE 1 it
                // becomes 2 and page 2 is requested. Before any response, 1 >= 0 also closes
                // load-more.
                if (PAGE >= mTotalPage) {
                    mTransactionOrderListAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                }else{
                    PAGE++;
                    checkNetWork(PAGE, PAGE_SIZE,"xiala");
                }
            }
        });
    }
}
