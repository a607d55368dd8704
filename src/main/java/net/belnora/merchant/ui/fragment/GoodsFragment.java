/*
 * Shows the merchant's goods for sale in a paged RecyclerView that can be sorted by add time,
 * sales volume or inventory, in either direction, and opens the add, edit and batch-manage
 * screens. First-page loads come from refresh_one (tab taps and first visibility) and from
 * onRefresh (swipe and event 77). Both turn ClickTag and sort into a field letter and call
 * checkNetWork with an empty load mode. onLoadMoreRequested asks for PAGE+1 with the mode "xiala"
 * instead. checkNetWork checks connectivity and calls getHttpData, which queues a Volley request
 * and, on code 1000, applies the reply 500 ms later. PAGE, mTotalPage, ClickTag, sort, is_flage
 * and mListGeneration are shared by all these paths, so a load-more reply that arrives after a
 * newer first-page request is discarded.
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
import android.widget.RadioGroup;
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

/**
 * Acts as its own swipe-refresh, click and load-more listener, so these callbacks all read and
 * change the same paging and sort fields.
 */
public class GoodsFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Items on screen: replaced by the server's list on each non-empty first-page reply, and
     * cleared in place before a sort tab reloads; load-more pages are handed to the adapter, not
     * added here by this class.
     */
    List<SaleListBean.DataBean.ItemBean> mItemBeanList = new ArrayList<>();
    GoodsRecycleViewAdapter mGoodsRecycleViewAdapter;
    private RecyclerView rv_goods_list;
    /**
     * Last page loaded, starting at 1: load-more raises it before requesting, restoreLoadMore
     * lowers it when that request fails, and a non-empty first-page reply sets it back to 1.
     */
    int PAGE = 1;
    /**
     * Active sort tab: 0 add time (field "t"), 1 sales volume ("v"), 2 inventory ("i"); any other
     * value makes refresh_one, onRefresh and load-more send nothing.
     */
    int ClickTag = 0;
    /**
     * Page count from the last non-empty reply; load-more stops once PAGE reaches it. It starts at
     * 0, so a load-more before any data arrives reports that nothing is left.
     */
    int mTotalPage = 0;
    RadioGroup rb_tab;
    /**
     * Order for the next tab tap: true gives desc, false gives asc, and each tap flips it. One
     * flag serves all three tabs, so switching tabs also flips it; e.g. after the first load
     * (desc, flag false), tapping sales volume loads it ascending.
     */
    private boolean is_flage = true;
    /**
     * Either "desc" or "asc"; callers only compare it with "desc", so any other value is treated
     * as ascending.
     */
    String sort = "desc";
    SwipeRefreshLayout srl_goods;
    CustomProgressDialog customProgressDialog;
    private RadioButton mAddTime;
    private RadioButton mSalesVolume;
    private RadioButton mRB_inventory;
    private LinearLayout mLL_add_goods;
    private LinearLayout mLL_batch_manage;
    private LinearLayout mLL_add_new_goods;
    private RelativeLayout mRL_top;
    private RelativeLayout mRL_middle;
    private RelativeLayout mRL_bottom;
    /**
     * Sent with every request and also given to the adapter's openLoadMore.
     */
    private static final int PAGE_SIZE = 10;
    private static final int type_sale = 1;
    RelativeLayout mRL_has_goods;
    LinearLayout mRL_none_goods;
    private RelativeLayout mRL_content;
    /**
     * Whether a first-page load shows the progress dialog: refresh_one sets it, and onRefresh
     * clears it because the swipe spinner already shows progress.
     */
    private boolean is_show_dialog = false;
    /**
     * Counts first-page requests; a load-more request captures the current value so its reply can
     * be spotted as stale once a newer first-page request has been sent.
     */
    private int mListGeneration = 0;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        sort = "desc";
        srl_goods.setOnRefreshListener(this);
        is_flage = false;
        refresh_one();

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initDatas();
        initClickListener();
    }

    private void initViews() {
        // Views are found through the hosting activity's view tree, so these ids must be unique
        // within that activity.
        customProgressDialog = new CustomProgressDialog(getActivity());
        rv_goods_list = (RecyclerView) getActivity().findViewById(R.id.rv_goods_list);
        srl_goods = (SwipeRefreshLayout) getActivity().findViewById(R.id.srl_goods);
        mRL_content = (RelativeLayout) getActivity().findViewById(R.id.rl_content);
        mAddTime = ButterKnife.findById(getActivity(), R.id.rb_add_time1);
        mSalesVolume = ButterKnife.findById(getActivity(), R.id.rb_sales_volume1);
        mRB_inventory = ButterKnife.findById(getActivity(), R.id.rb_inventory1);
        mLL_add_goods = (LinearLayout) getActivity().findViewById(R.id.ll_add_goods1);
        mLL_batch_manage = ButterKnife.findById(getActivity(), R.id.ll_batch_manage1);
        mRL_has_goods = ButterKnife.findById(getActivity(), R.id.rl_has_goods1);
        mRL_none_goods = ButterKnife.findById(getActivity(), R.id.rl_none_goods1);
        mLL_add_new_goods = ButterKnife.findById(getActivity(), R.id.ll_add_new_goods1);

        mRL_top = ButterKnife.findById(getActivity(), R.id.rl_open_first_single1);
        mRL_middle = ButterKnife.findById(getActivity(), R.id.rl_add_low_price_goods1);
        mRL_bottom = ButterKnife.findById(getActivity(), R.id.rl_move_house1);
    }

    private void initDatas() {
        // Binds the adapter to mItemBeanList, turns on load-more with this fragment as listener,
        // and marks add time as the chosen tab with a down arrow to match the first descending
        // load.
        rv_goods_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsRecycleViewAdapter = new GoodsRecycleViewAdapter(mItemBeanList);
        rv_goods_list.setAdapter(mGoodsRecycleViewAdapter);
        mGoodsRecycleViewAdapter.openLoadAnimation();
        mGoodsRecycleViewAdapter.setOnLoadMoreListener(this);
        mGoodsRecycleViewAdapter.openLoadMore(PAGE_SIZE, true);
        mGoodsRecycleViewAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps are ignored so the screen opens once; mode 0 plus the tapped
                // item's goods_id is passed to AddGoodsActivity.
                if (!CustomUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ADDORCOMPILEGOODS", 0);
                    bundle.putString("goods_id",mItemBeanList.get(position).getGoods_id());
                    readyGo(AddGoodsActivity.class, bundle);

                }
            }
        });
        srl_goods.setColorSchemeResources(android.R.color.holo_red_dark);
        mAddTime.setChecked(true);
        mAddTime.setCompoundDrawables(null, null, createDrawable(R.mipmap.ic_goods_tab_down), null);

    }

    private void initClickListener() {
        mAddTime.setOnClickListener(this);
        mSalesVolume.setOnClickListener(this);
        mRB_inventory.setOnClickListener(this);
        mLL_add_goods.setOnClickListener(this);
        mLL_batch_manage.setOnClickListener(this);
        mLL_add_new_goods.setOnClickListener(this);

        mRL_top.setOnClickListener(this);
        mRL_middle.setOnClickListener(this);
        mRL_bottom.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_goods;
    }

    /**
     * Gate before every list request. Online, it shows the progress dialog only for a first-page
     * load (empty loadModule) with is_show_dialog set, then calls getHttpData; offline, it closes
     * the dialog and spinner and shows the no-network dialog.
     */
    final void checkNetWork(int page,int pageSize,int saleType,String sortField, String sortOrder,String keyword, String loadModule) {

        if (NetUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(loadModule))
            {
                if (is_show_dialog)
                {
                    customProgressDialog.show();
                }
            }
            getHttpData(page,pageSize,saleType,sortField,sortOrder,keyword,loadModule);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(srl_goods);
            CustomUtil.showNoNetWorkDialog(getActivity());
            // An offline load-more gives back its PAGE increment, so the same page is asked for
            // next time.
            if ("xiala".equals(loadModule)) {
                restoreLoadMore();
            }
        }

    }

    /**
     * Builds the sale-list request and queues it on the shared Volley queue. loadMode is "" for a
     * first-page load and "xiala" for load-more; it must not be null, because the callbacks call
     * loadMode.equals.
     */
    private void getHttpData(int page, int pageSize, int saleType, String sortField, String sortOrder, String keyword,final String loadMode) {

        SaleListParams params = new SaleListParams(page,pageSize, saleType, sortField, sortOrder, keyword);
        // A first-page request raises mListGeneration and keeps the new value; a load-more keeps
        // the current one. E.g. a load-more sent at generation 3 is dropped if a tab tap has since
        // sent generation 4.
        final int generation = TextUtils.isEmpty(loadMode) ? ++mListGeneration : mListGeneration;
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://mall.shop.example/admin/mapi2/goods.php", params, SaleListBean.class, new Response.Listener<SaleListBean>() {
            @Override
            public void onResponse(final SaleListBean bean) {
                // Code 1000 means success; any other code shows the server's msg as a toast.
                if (bean.getData().getCode() == 1000) {
                    // Volley delivers replies on the main thread, so this Handler posts there too
                    // and the list is updated 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Drops a stale load-more page so it is not appended to a newer list.
                            // First-page replies are never dropped, so with two in flight,
                            // whichever arrives last is shown.
                            if (loadMode.equals("xiala") && generation != mListGeneration) {
                                return;
                            }
                            customProgressDialog.dismiss();
                            // An empty item list ends load-more for a load-more request and
                            // otherwise switches to the no-goods view; mTotalPage and PAGE keep
                            // their old values.
                            if (bean.getData().getItem().size() == 0 && loadMode.equals("xiala")) {
                                mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
                            } else if (bean.getData().getItem().size() == 0) {
                                // An empty first page stops the swipe spinner and swaps to the
                                // no-goods view.
                                CustomUtil.setRefreshingFalse(srl_goods);
                                mRL_has_goods.setVisibility(View.GONE);
                                mRL_none_goods.setVisibility(View.VISIBLE);
                            } else {
                                mRL_none_goods.setVisibility(View.GONE);
                                mRL_has_goods.setVisibility(View.VISIBLE);
                                // The page total is taken from every non-empty reply, so load-more
                                // stops against the latest count.
                                mTotalPage = bean.getData().getPage_total();
                                if (loadMode.equals("xiala")) {
                                    // Appends the page and keeps load-more on.
                                    mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                                } else {
                                    CustomUtil.setRefreshingFalse(srl_goods);
                                    // The field now points to the server's list and PAGE returns
                                    // to 1, so the next load-more asks for page 2.
                                    mItemBeanList = bean.getData().getItem();
                                    mGoodsRecycleViewAdapter.setNewData(mItemBeanList);
                                    PAGE = 1;
                                    mGoodsRecycleViewAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }, 500);



                } else {
                    CustomUtil.setRefreshingFalse(srl_goods);
                    UIUtils.showToastSafe(bean.getData().getMsg());
                    customProgressDialog.dismiss();
                    // Only a current-generation load-more gives back its PAGE increment; otherwise
                    // a stale failure arriving after a first-page reply set PAGE to 1 would drop
                    // it to 0.
                    if (loadMode.equals("xiala") && generation == mListGeneration) {
                        restoreLoadMore();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(srl_goods);
                UIUtils.showToastSafe("网络加载失败，请重试");
                if (loadMode.equals("xiala") && generation == mListGeneration) {
                    restoreLoadMore();
                }
                // After an error, every queued request tagged "POST" is cancelled as well.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);


    }

    /**
     * Undoes the PAGE increment made for a failed load-more (e.g. 3 back to 2) and ends the
     * adapter's pending load with no new items.
     */
    private void restoreLoadMore() {
        PAGE--;
        mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
    }

    /**
     * Gives the drawable fixed bounds of 18 by 30 pixels, because setCompoundDrawables draws a
     * drawable at its own bounds and one with empty bounds would not show.
     */
    private Drawable createDrawable(int intId) {
        Drawable drawable =getResources().getDrawable(intId);
        LogUtils.e("drawable.getMinimumWidth()::" + drawable.getMinimumWidth()
                     + "drawable.getMinimumHeight()" + drawable.getMinimumHeight());
        drawable.setBounds(0, 0,
                18, 30);
        LogUtils.e("" + (drawable == null));
        return drawable;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_add_time1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        // 时间排序
                        onClickRB(mAddTime,0);

                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;
            case R.id.rb_sales_volume1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        //销量排序
                        onClickRB(mSalesVolume,1);

                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;
            case R.id.rb_inventory1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        //库存排序
                        onClickRB(mRB_inventory,2);

                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;
            case R.id.ll_add_goods1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        //添加商品
                        LogUtils.e("添加商品");
                        // Mode 1 with an empty goods_id and the source tag opens AddGoodsActivity
                        // for a new item.
                        Bundle bundle = new Bundle();
                        bundle.putInt("ADDORCOMPILEGOODS", 1);
                        bundle.putString("fragment", "goodsfragment");
                        bundle.putString("goods_id", "");
                        readyGo(AddGoodsActivity.class, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;
            case R.id.ll_batch_manage1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        //批量管理
                        LogUtils.e("批量管理");
                        Bundle bundle =new Bundle();
                        // The cast needs the runtime list to be Serializable, or a
                        // ClassCastException is thrown; the current tab and order travel with it.
                        bundle.putSerializable("mItemBeanList", (Serializable) mItemBeanList);
                        bundle.putInt("Fragment",1);
                        bundle.putInt("ClickTag",ClickTag);
                        bundle.putString("sort",sort);
                        readyGo(GoodsClassifyManageActivity.class,bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;
            case R.id.ll_add_new_goods1:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(getActivity())){
                        //添加商品
                        LogUtils.e("添加商品");
                        // Opens the same add screen as ll_add_goods1 with the same extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", "");
                        bundle.putString("fragment", "goodsfragment");
                        bundle.putInt("ADDORCOMPILEGOODS", 1);
                        readyGo(AddGoodsActivity.class, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(getActivity());
                    }
                }

                break;

            default:
                break;
        }

    }


    /**
     * 初始选择及其点击之后点击相关的RB时 的调用接口方式
     * @param radioButton
     * @param Tag (时间0 ，销量1 ，库存2)
     */
    private void onClickRB(RadioButton radioButton,final int Tag){
        if (Tag == 0){
            // 时间排序
            // 清除之前的数据
            ClickTag = 0;
            // Emptying the list first blanks the screen while the new order loads.
            if (null != mItemBeanList && null != mGoodsRecycleViewAdapter) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }

            if (is_flage){
                sort = "desc";
                refresh_one();
                is_flage = false;
            } else {
                sort = "asc";
                refresh_one();
                is_flage = true;
            }

        } else if (Tag == 1) {
            // 销量排序
            // 清除之前的数据
            if (null != mItemBeanList && null != mGoodsRecycleViewAdapter) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }
            ClickTag = 1;
            if (is_flage){
                sort = "desc";
                refresh_one();
                is_flage = false;
            } else {
                sort = "asc";
                refresh_one();
                is_flage = true;
            }

        } else if (Tag == 2){
            // 库存排序
            // 清除之前的数据
            if (null != mItemBeanList && null != mGoodsRecycleViewAdapter) {
                mItemBeanList.clear();
                mGoodsRecycleViewAdapter.notifyDataSetChanged();
            }
            ClickTag = 2;
            if (is_flage){
                sort = "desc";
                refresh_one();
                is_flage = false;
            } else {
                sort = "asc";
                refresh_one();

                is_flage = true;
            }

        }

    }

    /**
     * First-page load with the progress dialog. It blanks the arrows on the other two tabs, asks
     * for page 1 with field "t", "v" or "i" for ClickTag 0, 1 or 2 in the current order, and gives
     * the active tab a down arrow for desc or an up arrow for asc.
     */
    public void refresh_one(){
        is_show_dialog = true;
        LogUtils.e("点击Tag：：：："+ClickTag+"向上变向下：：：："+is_flage+"排序："+sort);
        if(ClickTag == 0){
            //清除其他的条件设定的图标
            mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"t","desc","","");
                mAddTime.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"t","asc","","");
                mAddTime.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);
            }

        } else if (ClickTag == 1){
            //清除其他的条件设定的图标
            mAddTime.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"v","desc","","");
                mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"v","asc","","");
                mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);

            }

        } else if (ClickTag == 2){
            //清除其他的条件设定的图标
            mAddTime.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"i","desc","","");
                mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"i","asc","","");
                mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);

            }

        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Same requests and icons as refresh_one, but with no progress dialog. PAGE is not reset
        // here; a non-empty reply resets it.
        is_show_dialog = false;
        LogUtils.e("点击Tag：：：："+ClickTag+"向上变向下：：：："+is_flage+"排序："+sort);
        if(ClickTag == 0){
            //清除其他的条件设定的图标
            mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            //下拉刷新，接口刷新
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"t","desc","","");
                mAddTime.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"t","asc","","");
                mAddTime.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);
            }

        } else if (ClickTag == 1){
            //清除其他的条件设定的图标
            mAddTime.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"v","desc","","");
                mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"v","asc","","");
                mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);

            }

        } else if (ClickTag == 2){
            //清除其他的条件设定的图标
            mAddTime.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            mSalesVolume.setCompoundDrawables(null,null,createDrawable(R.drawable.white),null);
            if (sort.equals("desc")){
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"i","desc","","");
                mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_down),null);
            } else {
                //根据条件走接口
                checkNetWork(1,PAGE_SIZE,type_sale,"i","asc","","");
                mRB_inventory.setCompoundDrawables(null,null,createDrawable(R.mipmap.ic_goods_tab_up),null);

            }

        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page check runs later on rv_goods_list's message queue, not inside the adapter's
        // callback. With PAGE 2 and mTotalPage 3 it asks for page 3 with the current field and
        // order; with PAGE 3 it ends load-more and shows a no-more-data toast.
        LogUtils.e("PAGE：：：："+PAGE+"mTotalPage：：：："+mTotalPage);
        rv_goods_list.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    //数据全部加载完毕
                    mGoodsRecycleViewAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    // PAGE is raised before the request so it names the page asked for; a failed
                    // or offline request lowers it again through restoreLoadMore.
                    PAGE++;
                    if(ClickTag == 0){
                        if (sort.equals("desc")){
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"t","desc","","xiala");
                        } else {
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"t","asc","","xiala");
                        }

                    } else if (ClickTag == 1){
                        if (sort.equals("desc")){
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"v","desc","","xiala");
                        } else {
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"v","asc","","xiala");

                        }

                    } else if (ClickTag == 2){
                        if (sort.equals("desc")){
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"i","desc","","xiala");
                        } else {
                            //根据条件走接口
                            checkNetWork(PAGE,PAGE_SIZE,type_sale,"i","asc","","xiala");

                        }

                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Registers the fragment with the event bus so onEventComming receives events.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 77 reloads the current tab from page 1 in descending order with the swipe
        // spinner showing; is_flage is set false, so the next tab tap asks for ascending.
        if (eventCenter.getEventCode() == 77){
            sort = "desc";
            srl_goods.setOnRefreshListener(this);

            srl_goods.post(new Runnable() {
                @Override
                public void run() {
                    // setRefreshing(true) only shows the spinner and does not call the listener,
                    // so onRefresh is called directly below to load.
                    srl_goods.setRefreshing(true);
                }
            });
            onRefresh();
            is_flage = false;
        }
    }
}
