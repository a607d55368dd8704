/*
 * Shows a paged list of goods fetched from a sale-list endpoint. The list is sorted by one of
 * three fields picked with radio buttons, and each button switches between descending and
 * ascending order. First visibility, sort-button clicks, swipe refresh and a bus event with code
 * 77 all start a fresh page-1 load, while the adapter's load-more callback asks for the next page.
 * Every request goes through checkNetWork, which handles the offline case, then getHttpData, which
 * sends a Volley request and applies the result 500 ms later. The shared fields ClickTag, sort and
 * is_flage pick the query, PAGE and mTotalPage drive paging, and mListGeneration lets stale
 * load-more responses be dropped.
 */
package net.belnora.merchant.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GoodsLVBean;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.activity.AddGoodsActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyManageActivity;
import net.belnora.merchant.ui.adapter.GoodsRecycleViewAdapter;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class GoodsSoleOutFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size sent with every request and also passed to the adapter's openLoadMore.
     */
    private static final int PAGE_SIZE = 10;
    RelativeLayout mRL_has_goods;
    /**
     * Rows backing the adapter: a successful fresh load replaces it, a sort change clears it
     * first, item clicks index into it and batch manage passes it on.
     */
    List<SaleListBean.DataBean.ItemBean> mItemBeanList=new ArrayList<>();
    GoodsRecycleViewAdapter mGoodsRecycleViewAdapter;
    LinearLayout mRL_none_goods;
    CustomProgressDialog customProgressDialog;
    /**
     * Last page requested, 1-based. onLoadMoreRequested raises it before asking for the next page,
     * undoLoadMore lowers it back when that request fails, and a successful fresh load resets it
     * to 1.
     */
    int PAGE=1;
     /**
      * Active sort button: 0 is add time (field "t"), 1 is sales volume ("v") and 2 is inventory
      * ("i").
      */
     int ClickTag = 0;
    /**
     * Page count from the last non-empty response. While it is still 0, the first load-more ends
     * at once, because PAGE (1) is already >= 0.
     */
    int mTotalPage=0;
    /**
     * Direction for the next sort-button click: true gives desc, false gives asc, and each click
     * flips it. All three buttons share it, so the direction follows the click count, not the
     * button.
     */
    private boolean is_flage=true;
    String sort="desc";
    private static final int type_sale=0;
    /**
     * True for loads started by refresh_one, which show the progress dialog. False for swipe
     * refresh, where the swipe indicator is the only progress shown.
     */
    private boolean is_show_dialog=false;
    /**
     * Each fresh load increments this counter. Load-more requests capture the current value, so a
     * later fresh load marks them stale.
     */
    private int mListGeneration = 0;
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        sort="desc";
        srl_goods.setOnRefreshListener(this);
        refresh_one();
        // After this first desc load, the next sort click must give asc, so the flag is cleared.
        is_flage=false;
    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first, because the other two steps use the views it looks up.
        initViews();
        initDatas();
        initClickListener();

    }

    private void initClickListener() {
        mAddTime.setOnClickListener(this);
        mSalesVolume.setOnClickListener(this);
        mRB_inventory.setOnClickListener(this);
        mLL_add_goods.setOnClickListener(this);
        mLL_batch_manage.setOnClickListener(this);
        //库存
        mRB_inventory.setOnClickListener(this);
        //添加商品
        mLL_add_new_goods.setOnClickListener(this);
        //开启单品预售
        mRL_top.setOnClickListener(this);
        //拉低价格到零售价
        mRL_middle.setOnClickListener(this);

        //转入仓库
        mRL_bottom.setOnClickListener(this);
    }

    private void initDatas() {
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsRecycleViewAdapter = new GoodsRecycleViewAdapter(mItemBeanList);
rv_goods_list.setAdapter(mGoodsRecycleViewAdapter);
        mGoodsRecycleViewAdapter.openLoadAnimation();
        mGoodsRecycleViewAdapter.setOnLoadMoreListener(this);
        // Turns on the adapter's load-more, which calls onLoadMoreRequested set just above.
        mGoodsRecycleViewAdapter.openLoadMore(PAGE_SIZE, true);
        mGoodsRecycleViewAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ADDORCOMPILEGOODS", 0);
                    // Opens AddGoodsActivity in mode 0 with the tapped row's goods id; offline,
                    // only the no-network dialog is shown.
                    bundle.putString("goods_id", mItemBeanList.get(position).getGoods_id());
                    readyGo(AddGoodsActivity.class, bundle);
                }else {
                    CustomUtil.showNoNetWorkDialog(getActivity());
                }
            }
        });
        srl_goods.setColorSchemeResources(android.R.color.holo_red_dark);
        // Add time starts checked with a down arrow, to match the desc load made on first
        // visibility.
        mAddTime.setChecked(true);
        mAddTime.setCompoundDrawables(null,null, createDrawable(R.mipmap.ic_goods_tab_down),null);
    }

    private void initViews() {
        customProgressDialog = new CustomProgressDialog(getActivity());
        // Views are looked up in the hosting activity's hierarchy, so these ids must exist there
        // once the layout is attached, or the lookups return null.
        rv_goods_list = (RecyclerView) getActivity().findViewById(R.id.rv_goods_sole_out_list);
        srl_goods = (SwipeRefreshLayout) getActivity().findViewById(R.id.srl_goods_sole_out);
        mRL_content = (RelativeLayout) getActivity().findViewById(R.id.rl_content_sole_out);
        mAddTime = ButterKnife.findById(getActivity(), R.id.rb_add_time);
        mSalesVolume = ButterKnife.findById(getActivity(), R.id.rb_sales_volume);
        mRB_inventory = ButterKnife.findById(getActivity(), R.id.rb_inventory);
        mLL_add_goods = ButterKnife.findById(getActivity(), R.id.ll_add_goods);
        mLL_batch_manage = ButterKnife.findById(getActivity(), R.id.ll_batch_manage);
        mRL_has_goods = ButterKnife.findById(getActivity(), R.id.rl_has_goods);
        mRL_none_goods = ButterKnife.findById(getActivity(), R.id.rl_none_goods);
        mLL_add_new_goods = ButterKnife.findById(getActivity(), R.id.ll_add_new_goods);
        mRL_top = ButterKnife.findById(getActivity(), R.id.rl_open_first_single);
        mRL_middle = ButterKnife.findById(getActivity(), R.id.rl_add_low_price_goods);
        mRL_bottom = ButterKnife.findById(getActivity(), R.id.rl_move_house);

    }

    SwipeRefreshLayout srl_goods;
    private RecyclerView rv_goods_list;
    private LinearLayout mLL_add_goods;
    private LinearLayout mLL_batch_manage;
    private RelativeLayout mRL_top;
    private RelativeLayout mRL_middle;
    //转入仓库
    private RelativeLayout mRL_bottom;
    private RadioButton mRB_inventory;
    private LinearLayout mLL_add_new_goods;
    private RelativeLayout mRL_content;
    private RadioButton mAddTime;
    private RadioButton mSalesVolume;
    private List<GoodsLVBean> list;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_sole_out_goods;
    }

    /**
     * Entry point for every request. Online, it shows the progress dialog only for a fresh load
     * (empty loadType) started by refresh_one, then sends the request. Offline, it closes the
     * dialog and swipe indicator, shows the no-network dialog and, for a load-more, rolls back the
     * page it was about to fetch.
     */
    final void checkNetWork(int page,int page_size,int status, String field, String order,String keyword, final String loadType) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(loadType)&&is_show_dialog)
        customProgressDialog.show();
                getHttpData(page,page_size,status,field,order,keyword,loadType);
    }else{
            customProgressDialog.dismiss();
            //刷新设置为false
            CustomUtil.setRefreshingFalse(srl_goods);
            CustomUtil.showNoNetWorkDialog(getActivity());
            undoLoadMore(loadType);
        }
    }

    /**
     * Rolls back a load-more that brought no rows. PAGE returns to the last page shown, so the
     * next attempt asks for the same page, and the adapter's load-more is ended. Example: PAGE
     * goes from 2 to 3 for the request, and after the failure it is 2 again. Other load types are
     * left alone.
     */
    private void undoLoadMore(String loadType) {
        if ("xiala".equals(loadType)) {
            PAGE--;
            mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    private void getHttpData(int page,int page_size,int status, String field, String order,String keyword, final String loadType) {
        SaleListParams params = new SaleListParams(page,page_size,status,field,order,keyword);
        // Fresh loads take a new generation and load-mores share the current one. Example: a fresh
        // load gets 1 and a following load-more also gets 1. A sort click then starts a fresh load
        // with 2, so the pending load-more's response sees 1 != 2 and is ignored.
        final int generation = TextUtils.isEmpty(loadType) ? ++mListGeneration : mListGeneration;
        NetWorkRequest request = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/goods.php",params,SaleListBean.class, new Response.Listener<SaleListBean>() {
            @Override
            public void onResponse(final SaleListBean bean) {
                // Code 1000 is treated as success; any other code shows the server message as a
                // toast.
                if (bean.getData().getCode() == 1000) {
                    // The result is applied 500 ms later on the thread that runs this listener,
                    // which for Volley is the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only load-more results are checked for staleness, and the check runs
                            // after the delay, so a fresh load started during those 500 ms also
                            // discards them.
                            if (loadType.equals("xiala") && generation != mListGeneration) {
                                return;
                            }
                            // The dialog is dismissed only once a result is actually used; a
                            // discarded load-more leaves it as is.
                            customProgressDialog.dismiss();
                            // An empty load-more page ends loading. Any other empty item list
                            // swaps to the no-goods view.
                            if (bean.getData().getItem().size() == 0 && loadType.equals("xiala")) {
                                mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
                            } else if (bean.getData().getItem().size() == 0) {
                                // An empty fresh load swaps to the no-goods layout and leaves
                                // mTotalPage unchanged.
                                CustomUtil.setRefreshingFalse(srl_goods);
                                mRL_none_goods.setVisibility(View.VISIBLE);
                                mRL_has_goods.setVisibility(View.GONE);
                            } else {
                                mRL_none_goods.setVisibility(View.GONE);
                                mRL_has_goods.setVisibility(View.VISIBLE);

                                // Stored only from non-empty responses; onLoadMoreRequested
                                // compares PAGE with it.
                                mTotalPage = bean.getData().getPage_total();
                                if (loadType.equals("xiala")) {
                                    // A load-more appends this page's items and keeps load-more
                                    // enabled.
                                    mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                                } else {
                                    CustomUtil.setRefreshingFalse(srl_goods);
                                    // A fresh load replaces the list reference with the response's
                                    // items and resets paging to page 1.
                                    mItemBeanList = bean.getData().getItem();
                                    mGoodsRecycleViewAdapter.setNewData(mItemBeanList);
                                    PAGE = 1;
                                    mGoodsRecycleViewAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, 500);
                }else {
                    customProgressDialog.dismiss();
                    //状态码不是成功，加载失败，直接显示吐司
                    UIUtils.showToastSafe(bean.getData().getMsg());
                    CustomUtil.setRefreshingFalse(srl_goods);
                    // A superseded load-more is not rolled back, because PAGE then belongs to the
                    // newer list and lowering it would shift that list's paging.
                    if (generation == mListGeneration) {
                        undoLoadMore(loadType);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(srl_goods);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (generation == mListGeneration) {
                    undoLoadMore(loadType);
                }
                // After any network failure, cancels requests in the shared queue that are tagged
                // "POST".
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        },false);
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, which start at zero size, so each
     * icon gets a fixed 18 x 30 pixel box here.
     */
    private Drawable createDrawable(int sd) {
        Drawable drawable = getResources().getDrawable(sd);
        //设置Drawable的宽高信息
        drawable.setBounds(0, 0, 18, 30);
        LogUtils.e((drawable == null) + "");
        return drawable;
    }
    @Override
    public void onClick(View v) {
        // Each button below ignores rapid repeat clicks and, when offline, only shows the
        // no-network dialog.
        switch (v.getId()) {
            case R.id.rb_add_time:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        onClickRB(mAddTime, 0);
                    }else{
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }
                break;
            case R.id.rb_sales_volume:
                if (!CustomUtil.isFastClick())
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        onClickRB(mSalesVolume, 1);
                    }else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                break;
            case R.id.rb_inventory:
                if (!CustomUtil.isFastClick())
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        onClickRB(mRB_inventory, 2);
                    }else{
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                break;
            case R.id.ll_add_goods:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        LogUtils.e("添加商品");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("goods_id", "");
                        //该fragment标识
                        bundle1.putString("fragment", "goodsolefragment");
                        // Row taps pass mode 0 and a real id; this button passes mode 1 with an
                        // empty goods id, plus this fragment's tag.
                        bundle1.putInt("ADDORCOMPILEGOODS", 1);
                        readyGo(AddGoodsActivity.class, bundle1);
                    }else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }
                break;
            case R.id.ll_batch_manage:
                if (!CustomUtil.isFastClick()){
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        LogUtils.e("批量管理");
                        Bundle bundle2 = new Bundle();
                        // Passes the current rows with the sort button and direction. The cast
                        // needs the list object to be Serializable at runtime.
                        bundle2.putSerializable("mItemBeanList", (Serializable) mItemBeanList);
                        bundle2.putInt("Fragment", GoodsSoleOutFragment.type_sale);
                        bundle2.putInt("ClickTag", ClickTag);
                        bundle2.putString("sort", sort);
                        readyGo(GoodsClassifyManageActivity.class, bundle2);

                    }else{
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }



                break;
            default:
                break;
        }

    }

    /**
     * Clears the shown rows and records the tapped button in ClickTag. It then uses is_flage to
     * pick the direction and flips the flag after refresh_one starts the page-1 reload. The three
     * branches differ only in ClickTag, and the button argument is not read. Example: after first
     * visibility is_flage is false, so tapping sales volume loads it in asc and sets is_flage to
     * true.
     */
    private void onClickRB(RadioButton button, int tag) {
        if(tag == 0)
        {
            ClickTag = 0;
            //数据清空
            if (mItemBeanList!=null&&mGoodsRecycleViewAdapter!=null) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }
            if(is_flage){
                sort = "desc";
                refresh_one();
                is_flage = false;
            }else{
                sort = "asc";
                refresh_one();
                is_flage = true;
            }
        }else if(tag == 1){
            //数据清空
            if (mItemBeanList!=null&&mGoodsRecycleViewAdapter!=null) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }
            //销量
            ClickTag = 1;
            if(is_flage){//降序
                sort = "desc";

                refresh_one();
                is_flage = false;
            }else{//升序
                sort = "asc";
                refresh_one();
                is_flage = true;
            }
        }else if(tag == 2){
            //数据清空
            if (mItemBeanList!=null&&mGoodsRecycleViewAdapter!=null) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }
//库存
            ClickTag = 2;
            if(is_flage){//降序
                sort = "desc";

                refresh_one();
                is_flage = false;
            }else{//升序
                sort = "asc";
                refresh_one();
                is_flage = true;
            }
        }
    }
    /**
     * Builds the page-1 query from ClickTag and sort, with the dialog turned on: field "t", "v" or
     * "i", status 0, no keyword. Any sort other than "desc" counts as asc. The active button gets
     * a down or up arrow and the other two get R.drawable.white.
     */
    public void refresh_one() {
        is_show_dialog=true;
        LogUtils.e("点击Tag：：：：" + ClickTag + "向上变向下：：：：" + is_flage + "排序：" + sort);
        if(ClickTag == 0)
        {
            mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //时间的降序
                checkNetWork(1,PAGE_SIZE,0, "t", "desc", "", "");
                mAddTime.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                //时间的升序
                checkNetWork(1,PAGE_SIZE,0, "t", "asc", "", "");
                mAddTime.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
            }
        }else if(ClickTag == 1){
            mAddTime.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //销量的降序
                checkNetWork(1,PAGE_SIZE,0, "v", "desc", "", "");
                mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                checkNetWork(1,PAGE_SIZE,0, "v", "asc", "", "");
                mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
                //销量的升序
            }
        }else if(ClickTag == 2){
            //库存
            mAddTime.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //库存的降序
                checkNetWork(1,PAGE_SIZE,0, "i", "desc", "", "");
                mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                checkNetWork(1,PAGE_SIZE,0, "i", "asc", "", "");
                mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
                //库存的升序
            }
        }


    }
    @Override
    public void onRefresh() {
        is_show_dialog=false;
        LogUtils.e("点击Tag：：：：" + ClickTag + "向上变向下：：：：" + is_flage + "排序：" + sort);
        if(ClickTag == 0)
        {
            mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //时间的降序
                checkNetWork(1,PAGE_SIZE,0, "t", "desc", "", "");
                mAddTime.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                //时间的升序
                checkNetWork(1,PAGE_SIZE,0, "t", "asc", "", "");
                mAddTime.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
            }
        }else if(ClickTag == 1){
            mAddTime.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //销量的降序
                checkNetWork(1,PAGE_SIZE,0, "v", "desc", "", "");
                mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                checkNetWork(1,PAGE_SIZE,0, "v", "asc", "", "");
                mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
                //销量的升序
            }
        }else if(ClickTag == 2){
            //库存
            mAddTime.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            mSalesVolume.setCompoundDrawables(null, null, createDrawable(R.drawable.white), null);
            if(sort.equals("desc")){
                //库存的降序
                checkNetWork(1,PAGE_SIZE,0, "i", "desc", "", "");
                mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);
            }else{
                checkNetWork(1,PAGE_SIZE,0, "i", "asc", "", "");
                mRB_inventory.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_up), null);
                //库存的升序
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("PAGE：：：："+PAGE+"mTotalPage：：：："+mTotalPage);
        // The page check and the request run in a later UI-thread pass rather than inside the
        // adapter's callback.
        rv_goods_list.post(new Runnable() {
            @Override
            public void run() {
                // Example: with PAGE 2 and mTotalPage 3, page 3 is requested. At PAGE 3, load-more
                // ends with a toast and no request is sent.
                if (PAGE>=mTotalPage) {
                    mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                }else {
                    // Raised before the request; undoLoadMore lowers it again if the request fails
                    // or the device is offline.
                    PAGE++;
                    if(ClickTag == 0)
                    {
                        if(sort.equals("desc")){
                            //时间的降序
                            checkNetWork(PAGE,PAGE_SIZE,0, "t", "desc", "", "xiala");
                        }else{
                            //时间的升序
                            checkNetWork(PAGE,PAGE_SIZE,0, "t", "asc", "", "xiala");
                        }
                    }else if(ClickTag == 1){
                        if(sort.equals("desc")){
                            //销量的降序
                            checkNetWork(PAGE,PAGE_SIZE,0, "v", "desc", "", "xiala");
                        }else{
                            checkNetWork(PAGE,PAGE_SIZE,0, "v", "asc", "", "xiala");
                        }
                    }else if(ClickTag == 2){
                        //库存
                        if(sort.equals("desc")){
                            //库存的降序
                            checkNetWork(PAGE,PAGE_SIZE,0, "i", "desc", "", "xiala");
                        }else{
                            checkNetWork(PAGE,PAGE_SIZE,0, "i", "asc", "", "xiala");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 77 reloads page 1 in desc order for the current ClickTag, as a swipe refresh
        // would, with the swipe indicator turned on.
        if (eventCenter.getEventCode()== 77 )
        //下拉刷新
        {
            sort="desc";
            srl_goods.setOnRefreshListener(this);
            srl_goods.post(new Runnable() {
                @Override
                public void run() {
                    srl_goods.setRefreshing(true);
                }
            });
            onRefresh();
            // As on first visibility, this makes the next sort click give asc.
            is_flage = false;

        }
    }
}
