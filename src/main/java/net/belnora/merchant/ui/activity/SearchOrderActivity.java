/*
 * Order search screen: a user types a keyword, and each edit fetches keyword suggestions into one
 * list. Running a search through the button, the keyboard search key or a tapped suggestion
 * fetches paged order results into a second list. Only one of the two RecyclerViews is visible at
 * a time, and both are hidden when the keyword is blank. The PAGE and mTotalPage fields are shared
 * by the fresh-search and load-more paths: a fresh search resets them, its first response sets the
 * total, and each load-more raises PAGE and rolls it back if the request fails. Results arrive
 * through Volley listeners that refill the lists the adapters were built on.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SearchKeyListBean;
import net.belnora.merchant.bean.SearchOrderBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.OrderSearchParams;
import net.belnora.merchant.network.params.SearchKeyListParams;
import net.belnora.merchant.ui.adapter.OrderSearchAdapter;
import net.belnora.merchant.ui.adapter.SearchKeyListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class SearchOrderActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    SearchKeyListAdapter mSearchKeyListAdapter;
    OrderSearchAdapter mOrderSearchAdapter;

    EditText act_search_goods_et;
    private ImageView mBack;
    private TextView act_search_btn;
    RecyclerView rv_list;
    RecyclerView rv_search_list;
    private RelativeLayout rl_emtpy;
    /**
     * Backing list for the suggestion adapter, cleared and refilled in place when a suggestion
     * response arrives.
     */
    List<SearchKeyListBean.DataBean.ItemBean> mItemBeen = new ArrayList<>();
    /**
     * Backing list for the order result adapter; a fresh search replaces its contents and tapped
     * rows are read from it by position.
     */
    List<SearchOrderBean.DataBean.ItemBean> mOrderSearchBean = new ArrayList<>();


    private static final int INTERVAL = 300;
    /**
     * Message code that MyHandler maps to handlerSearch.
     */
    private static final int RC_SEARCH = 123;
    /**
     * The handler holds the activity only through a weak reference.
     */
    private MyHandler myHandler = new MyHandler(this);
    private static final int PAGE_SIZE = 10;
    private static final int ORDER_SEARCH_PAGE_SIZE = 10;
    /**
     * Last page requested; 1 after a fresh search and raised by one for each load-more.
     */
    int PAGE = 1;
    /**
     * Page total from the latest fresh search; 0 means none is known yet or nothing was found, and
     * then any load-more stops at once because PAGE >= 0.
     */
    int mTotalPage = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_order;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Views must be looked up before listeners are attached to them, so initViews has to run
        // first.
        initViews();
        initClickListener();
    }

    private void initClickListener() {
        act_search_goods_et.addTextChangedListener(this);
        act_search_goods_et.setOnEditorActionListener(this);
        act_search_btn.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initViews() {
        rl_emtpy = findViewById(R.id.rl_emtpy);
        rv_list = findViewById(R.id.rv_list1);
        rv_list.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        mSearchKeyListAdapter = new SearchKeyListAdapter(mItemBeen);
        mSearchKeyListAdapter.openLoadAnimation(1);
        rv_list.setAdapter(mSearchKeyListAdapter);
        act_search_goods_et = findViewById(R.id.act_search_orders_et);
        act_search_btn = findViewById(R.id.act_search_btn);
        mBack = findViewById(R.id.act_search_return);
        rv_search_list = findViewById(R.id.rv_search_list);
        rv_search_list.setLayoutManager(new LinearLayoutManager(SearchOrderActivity.this));
        mOrderSearchAdapter = new OrderSearchAdapter(mOrderSearchBean);
        mOrderSearchAdapter.openLoadAnimation(1);
        rv_search_list.setAdapter(mOrderSearchAdapter);
        mOrderSearchAdapter.setOnLoadMoreListener(this);
        // Turns on load-more for the result list with the same page size that requests use, so
        // onLoadMoreRequested fires when the list is scrolled to its end.
        mOrderSearchAdapter.openLoadMore(ORDER_SEARCH_PAGE_SIZE, true);

        mSearchKeyListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // setText fires afterTextChanged, which shows the suggestion list and starts a new
                // suggestion fetch. The lines below then hide that list again and show the results
                // instead.
                act_search_goods_et.setText(mItemBeen.get(i).getTitle());
                // Puts the cursor after the inserted title.
                act_search_goods_et.setSelection(act_search_goods_et.getText().length());
                // Resets paging before the fresh search so a later load-more starts from page 2.
                PAGE = 1;
                mTotalPage = 0;
                mOrderSearchAdapter.openLoadMore(ORDER_SEARCH_PAGE_SIZE, true);
                rv_list.setVisibility(View.GONE);
                rv_search_list.setVisibility(View.VISIBLE);
                String keyword = act_search_goods_et.getText().toString().trim();
                // A keyword that trims to empty sends no request.
                if (!keyword.equals("")) {
                    checkNetWork1(keyword, 1, ORDER_SEARCH_PAGE_SIZE, "");
                }
            }
        });
        mOrderSearchAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // isEmpty is true for both null and "". Rows without a return type open order
                // details by order id; all other rows open after-sale details with three ids.
                if (TextUtils.isEmpty(mOrderSearchBean.get(i).getReturn_type())) {//进入订单详情
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", mOrderSearchBean.get(i).getOrder_id());
                    UIUtils.startActivity(OrderInfoActivity.class, bundle);

                } else {//进入售后详情
                    Bundle bundle = new Bundle();
                    bundle.putString("return_id", mOrderSearchBean.get(i).getReturn_id());
                    bundle.putString("rec_id", mOrderSearchBean.get(i).getRec_id());
                    bundle.putString("goods_id", mOrderSearchBean.get(i).getGoods_id());
                    UIUtils.startActivity(OrderInfo1Activity.class, bundle);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by resource id; only the back arrow and the search button have this
        // activity as their click listener.
        switch (v.getId()) {
            case R.id.act_search_return: {
                finish();
            }
            break;
            case R.id.act_search_btn: {
                //清空数据
                PAGE = 1;
                mTotalPage = 0;
                // Empties the shown results and re-arms load-more before the fresh request, so the
                // old pages are not left under the new ones.
                if (mOrderSearchAdapter != null) {
                    mOrderSearchAdapter.getData().clear();
                    mOrderSearchAdapter.notifyDataSetChanged();
                    mOrderSearchAdapter.openLoadAnimation(1);
                    rv_search_list.setAdapter(mOrderSearchAdapter);
                    mOrderSearchAdapter.setOnLoadMoreListener(this);
                    mOrderSearchAdapter.openLoadMore(ORDER_SEARCH_PAGE_SIZE, true);
                    mOrderSearchAdapter.setOnLoadMoreListener(this);
                }
                rv_list.setVisibility(View.GONE);
                rv_search_list.setVisibility(View.VISIBLE);
                // Example: "  abc " is sent as "abc", while a field of only spaces sends nothing
                // and leaves the emptied result list showing.
                String keyword = act_search_goods_et.getText().toString().trim();
                if (!keyword.equals("")) {
                    checkNetWork1(keyword, 1, ORDER_SEARCH_PAGE_SIZE, "");
                }
            }
            break;

        }

    }


    /**
     * The last argument is "上拉" for load-more and "" for a fresh search. With no network, the
     * dialog is shown, no request is sent, and a "上拉" page is rolled back.
     */
    public void checkNetWork1(String keyword, int page, int pageSize, String s) {
        // The keyboard is closed only when a request is actually sent.
        if(NetUtils.isNetworkAvailable(this)){
            UIUtils.closeKeybord(act_search_goods_et,this);
            getHttpData1(keyword,page,pageSize,s);
        }else{
            CustomUtil.showNoNetWorkDialog(this);
            endLoadMoreOnFailure(s);
        }
    }

    private void endLoadMoreOnFailure(String s) {
        if ("上拉".equals(s)) {
            // Undoes the increment made in onLoadMoreRequested. Example: PAGE goes from 2 to 3,
            // the page 3 request fails, and PAGE is set back to 2, so the next load-more asks for
            // page 3 again.
            PAGE--;
            // Ends the pending load-more without adding items.
            mOrderSearchAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    private void getHttpData1(String keyword, int page, int pageSize, String s) {
        // The same page size is used for every page, so page n covers items (n-1)*10+1 to n*10.
        OrderSearchParams params = new OrderSearchParams(keyword, page, pageSize);
        NetWorkRequest<SearchOrderBean> request = new NetWorkRequest<>("https://shop.example/admin/mapi2/order_manager.php", params, SearchOrderBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleSearchResult((SearchOrderBean) o);
            }

            public void handleSearchResult(SearchOrderBean demo) {
                // A code of 1000 counts as success; any other code shows the server's message and,
                // for load-more, rolls the page back.
                if (demo.getData().getCode() == 1000) {
                    if(s.equals("上拉")){
                        // Load-more appends the new items through the adapter and leaves
                        // mTotalPage as the fresh search set it.
                        mOrderSearchAdapter.notifyDataChangedAfterLoadMore(demo.getData().getItem(),true);
                    }else{
                        mOrderSearchBean.clear();
                        // Only a fresh search sets the total. Example: a total of 3 allows
                        // load-more for pages 2 and 3, and after that onLoadMoreRequested stops.
                        mTotalPage = demo.getData().getPage_total();
                        // With a total of 0 a toast is shown and the result list stays cleared.
                        if (mTotalPage == 0) {
                            //没有搜索到数据
                            UIUtils.showToastSafe("没搜索到数据！！");
                        }else{
                            LogUtils.e("总页数：：："+mTotalPage);
                            mOrderSearchBean.addAll(demo.getData().getItem());
                            mOrderSearchAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    UIUtils.showToastSafe(demo.getData().getMsg());
                    endLoadMoreOnFailure(s);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.showToastSafe("网络加载失败，请重试");
                // A network or parse error is handled like a non-1000 code: toast, then rollback
                // for load-more.
                endLoadMoreOnFailure(s);
                // Cancels any requests tagged "POST" that are still in the shared Volley queue.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);

        // Nothing is sent until the request is added to the shared queue.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * The suggestion request is not paged, so when the network is down nothing needs to be rolled
     * back.
     */
    public void checkNetWork(String keyword, int page, int pageSize) {
        if(NetUtils.isNetworkAvailable(this)){
            getHttpData(keyword,page,pageSize);
        }else{
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(String keyword, int page, int pageSize) {
        SearchKeyListParams params = new SearchKeyListParams(keyword, page, pageSize);
        NetWorkRequest<SearchKeyListBean> request = new NetWorkRequest<>("https://shop.example/admin/mapi2/order_manager.php", params, SearchKeyListBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleKeyListResult((SearchKeyListBean) o);
            }

            public void handleKeyListResult(SearchKeyListBean demo) {
                if (demo.getData().getCode() == 1000) {
                    // Each successful response replaces all suggestions rather than adding to
                    // them.
                    mItemBeen.clear();
                    LogUtils.e("key值的数量：：：："+demo.getData().getItem().size());
                    mItemBeen.addAll(demo.getData().getItem());
                    mSearchKeyListAdapter.notifyDataSetChanged();
                } else {
                    // On failure the old suggestions are kept, but afterTextChanged has already
                    // cleared the adapter data before the request.
                    UIUtils.showToastSafe(demo.getData().getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event counts as handled only for the search action; any other action returns false
        // so the default behaviour still runs.
        boolean isHandled = true;

        // Same reset-and-search steps as the search button.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //清空数据
            PAGE = 1;
            mTotalPage = 0;
            if (mOrderSearchAdapter != null) {
                mOrderSearchAdapter.getData().clear();
                mOrderSearchAdapter.notifyDataSetChanged();
                mOrderSearchAdapter.openLoadAnimation(1);
                rv_search_list.setAdapter(mOrderSearchAdapter);
                mOrderSearchAdapter.setOnLoadMoreListener(this);
                mOrderSearchAdapter.openLoadMore(ORDER_SEARCH_PAGE_SIZE, true);
                mOrderSearchAdapter.setOnLoadMoreListener(this);
            }
            rv_list.setVisibility(View.GONE);
            rv_search_list.setVisibility(View.VISIBLE);
            String keyword = act_search_goods_et.getText().toString().trim();
            if (!keyword.equals("")) {
                checkNetWork1(keyword, 1, ORDER_SEARCH_PAGE_SIZE, "");
            }

        } else {
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Prints the text to standard output and changes no state.
        System.out.println("Editable-1-beforeTextChanged-->" + act_search_goods_et.getText().toString() + "<--");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Prints the text to standard output and changes no state.
        System.out.println("Editable-2-onTextChanged-->" + act_search_goods_et.getText().toString() + "<--");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit clears the suggestions and starts one suggestion request, typed keys and
        // setText alike.
        if (mSearchKeyListAdapter != null) {
            mSearchKeyListAdapter.getData().clear();
            mSearchKeyListAdapter.notifyDataSetChanged();
            rv_list.setAdapter(mSearchKeyListAdapter);
        }
        // Typing switches the view back from results to suggestions.
        rv_list.setVisibility(View.VISIBLE);
        rv_search_list.setVisibility(View.GONE);
        String keyword = act_search_goods_et.getText().toString().trim();
        if (!keyword.equals("")) {
            checkNetWork(keyword, 1, PAGE_SIZE);
        } else {
            // When the keyword is blank, both lists are hidden and no request is made.
            rv_list.setVisibility(View.GONE);
            rv_search_list.setVisibility(View.GONE);

        }

    }


    /**
     * Runs the same steps as afterTextChanged; MyHandler calls it when it receives an RC_SEARCH
     * message.
     */
    public void handlerSearch() {
        if (mSearchKeyListAdapter != null) {
            mSearchKeyListAdapter.getData().clear();
            mSearchKeyListAdapter.notifyDataSetChanged();
            rv_list.setAdapter(mSearchKeyListAdapter);
        }
        rv_list.setVisibility(View.VISIBLE);
        rv_search_list.setVisibility(View.GONE);
        String keyword = act_search_goods_et.getText().toString().trim();
        if (!keyword.equals("")) {
            checkNetWork(keyword, 1, PAGE_SIZE);
        } else {
            rv_list.setVisibility(View.GONE);
            rv_search_list.setVisibility(View.GONE);

        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("PAGE::::::::" + PAGE + "mTotalPage::::::" + mTotalPage);
        // The page check and request run later in a posted Runnable rather than inside the
        // adapter's load-more callback.
        rv_search_list.post(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPage 3 and PAGE 3 loading stops with a toast; with PAGE 2,
                // PAGE becomes 3 and page 3 is requested.
                if (PAGE >= mTotalPage) {
                    mOrderSearchAdapter.notifyDataChangedAfterLoadMore(false);
                    LogUtils.e("adapter总数据：："+mOrderSearchAdapter.getData().size());
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE++;
                    // The keyword is read from the field again at load time and is trimmed,
                    // like the first search.
                    String keyword = act_search_goods_et.getText().toString().trim();
                    checkNetWork1(keyword, PAGE, ORDER_SEARCH_PAGE_SIZE, "上拉");
                }
            }
        });

    }


    /**
     * Static nested class, so messages waiting in the queue keep the activity only through the
     * weak reference.
     */
    static class MyHandler extends Handler {
        WeakReference<SearchOrderActivity> activityRef;

        public MyHandler(SearchOrderActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchOrderActivity activity = activityRef.get();
            // Once the activity has been collected, messages are ignored.
            if (activity != null) {
                switch (msg.what) {
                    case RC_SEARCH:
                        activity.handlerSearch();
                        break;
                }
            }
        }
    }

}
