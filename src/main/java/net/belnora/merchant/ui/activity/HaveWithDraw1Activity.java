/*
 * Shows a pull-to-refresh, paged list of withdrawal records fetched from the server, with an
 * empty-state view and taps that open DetailsWithDrawActivity with the record's transaction_id. A
 * refresh asks for page 1 and replaces the list, while load-more raises PAGE first and appends the
 * returned page. The "xiala" mode string picks the append path, and on any failure in that mode
 * PAGE is rolled back so the same page is asked for again. Every successful response updates
 * mTotalPage, and onLoadMoreRequested compares PAGE with it to decide whether to fetch more.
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
import net.belnora.merchant.bean.HaswithdrawBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.HaswithdrawListParams;
import net.belnora.merchant.ui.adapter.HaswithdrawListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class HaveWithDraw1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 下拉刷新布局
     */
    SwipeRefreshLayout sf_transaction_order_list;
    /**
     * 刷新列表
     */
    private RecyclerView rlv_transaction_order_list;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * 列表适配器
     */
    HaswithdrawListAdapter mHaswithdrawListAdapter;
    /**
     * 列表实体
     */
    List<HaswithdrawBean.DataBean.HaswithdrawList> mHaswithdrawBeanList = new ArrayList<>();
    /**
     * 单页数量
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 空布局
     */
    LinearLayout act_order_manager_empty_ll;

    /**
     * page页数
     */
    int PAGE = 1;
    /**
     * 总共多少页
     */
    int mTotalPage = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_have_with_draw1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //View
        initView();
        //Click
        initClickListener();
        //Data
        initData();
        // The listener is set before the first load; setRefreshing(true) does not call onRefresh,
        // so onRefresh is invoked directly below.
        sf_transaction_order_list.setOnRefreshListener(this);
        // Posted so the spinner is shown after the layout is attached.
        sf_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                sf_transaction_order_list.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * 初始化view
     */
    private void initView() {
        act_order_manager_empty_ll = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);
        sf_transaction_order_list = (SwipeRefreshLayout) findViewById(R.id.sf_transaction_order_list);
        rlv_transaction_order_list = (RecyclerView) findViewById(R.id.rlv_transaction_order_list);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        this.mTitle.setText("已提现");
        sf_transaction_order_list.setColorSchemeResources(android.R.color.holo_red_dark);
        rlv_transaction_order_list.setLayoutManager(new LinearLayoutManager(this));
        /**
         * 设置适配器
         */
        mHaswithdrawListAdapter = new HaswithdrawListAdapter(mHaswithdrawBeanList);
        mHaswithdrawListAdapter.setOnLoadMoreListener(this);
        mHaswithdrawListAdapter.openLoadMore(PAGE_SIZE, true);
        mHaswithdrawListAdapter.openLoadAnimation();
        rlv_transaction_order_list.setAdapter(mHaswithdrawListAdapter);

        //设置Item的点击事件
        mHaswithdrawListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int i) {
                Bundle data = new Bundle();
                data.putString("transaction_id", mHaswithdrawBeanList.get(i).getTransaction_id());
                UIUtils.startActivity(DetailsWithDrawActivity.class, data);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
        }
    }

    /**
     * The PAGE and PAGE_SIZE parameters hide the fields, which is why the field is reached as
     * HaveWithDraw1Activity.this.PAGE. Offline, the spinner stops, a "xiala" call undoes the
     * increment made in onLoadMoreRequested and ends the load-more, and the no-network dialog
     * appears.
     */
    final void checkNetWork(final int PAGE, final int PAGE_SIZE, final String loaddata) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData(PAGE, PAGE_SIZE, loaddata);
        } else {
            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
            if (loaddata.equals("xiala")) {
                HaveWithDraw1Activity.this.PAGE--;
                mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(false);
            }
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(int PAGE, int PAGE_SIZE, final String loaddata) {
        HaswithdrawListParams haswithdrawListParams = new HaswithdrawListParams(PAGE, PAGE_SIZE);
        final NetWorkRequest request = new NetWorkRequest<HaswithdrawBean>("https://mall.example/admin/mapi2/income_manager.php", haswithdrawListParams, HaswithdrawBean.class, new Response.Listener<HaswithdrawBean>() {
            @Override
            public void onResponse(HaswithdrawBean haswithdrawBean) {
                handleWithdrawBean(haswithdrawBean);
            }

            public void handleWithdrawBean(HaswithdrawBean haswithdrawBean) {

                if (haswithdrawBean.getData().getCode() == 1000) {
                    //如果接口返回成功才返回
                    mTotalPage = Integer.valueOf(haswithdrawBean.getData().getPage_total());

                    if (loaddata.equals("xiala")) {
                        // Appends the page and passes true so further load-more stays enabled; the
                        // empty-state views are not touched on this path.
                        mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(haswithdrawBean.getData().getItem(), true);
                    } else {
                        // With a page total of 0 only the spinner stops and the old items are not
                        // replaced; the empty-state check below still hides the list if no items
                        // came back.
                        if (mTotalPage == 0) {
                            //退出刷新
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                        } else {
                            CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                            mHaswithdrawBeanList = haswithdrawBean.getData().getItem();
                            mHaswithdrawListAdapter.setNewData(mHaswithdrawBeanList);
                            // Resetting to 1 makes the next load-more ask for page 2.
                            HaveWithDraw1Activity.this.PAGE = 1;
                            mHaswithdrawListAdapter.notifyDataSetChanged();
                        }
                        //处理列表为空的数据
                        if (haswithdrawBean.getData().getItem().size() == 0) {
                            sf_transaction_order_list.setVisibility(View.GONE);
                            act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            sf_transaction_order_list.setVisibility(View.VISIBLE);
                            act_order_manager_empty_ll.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Any code other than 1000 is handled like a failure, including the PAGE
                    // rollback for "xiala".
                    CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                    if (loaddata.equals("xiala")) {
                        HaveWithDraw1Activity.this.PAGE--;
                        mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                    UIUtils.showToastSafe("网络加载失败，请重试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomUtil.setRefreshingFalse(sf_transaction_order_list);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (loaddata.equals("xiala")) {
                    HaveWithDraw1Activity.this.PAGE--;
                    mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Also cancels every queued request tagged "POST".
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onRefresh() {
        // Always page 1 with 10 items, the same count as PAGE_SIZE, and an empty mode string so
        // the response replaces the list.
        checkNetWork(1, 10, "");

    }

    @Override
    public void onLoadMoreRequested() {
        // Checked on the RecyclerView's next frame. With mTotalPage 3, PAGE 3 stops loading and
        // shows the toast, while PAGE 2 becomes 3 and fetches page 3. Before any response
        // mTotalPage is 0, so load-more stops at once.
        rlv_transaction_order_list.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE++;
                    checkNetWork(PAGE, 10, "xiala");
                }
            }
        });
    }
}
