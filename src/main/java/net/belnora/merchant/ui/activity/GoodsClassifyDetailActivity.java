/*
 * Shows the goods of one category in a paged list. The category id and name come from the
 * launching intent, the first page is requested at once, and the total page count in each good
 * reply sets the limit for later load-more requests. PAGE holds the last page asked for: load-more
 * raises it before sending and restoreLoadMore lowers it again when that request cannot be sent or
 * fails, so the next scroll asks for the same page. Mode "xiala" appends a reply to the list and
 * any other mode replaces it. Event codes 0x4d and 0x21 reload from page 1.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import net.belnora.merchant.bean.CatGoodsBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.CatGoodsParams;
import net.belnora.merchant.ui.adapter.GoodsClassifyDetailAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 商品分类明细
 */
public class GoodsClassifyDetailActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTV_add_goods, mTV_batch_manage, mTV_goods_sort;

    private RecyclerView act_goods_classify_detail_lv;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle, mTV_title_right;
    private String cat_name;
    GoodsClassifyDetailAdapter mGoodsClassifyDetailAdapter;
    /**
     * Page size used for the first load and for reloads, and given to the adapter's load-more
     * setup; onLoadMoreRequested passes the literal 10 instead.
     */
    private static final int PAGE_SIZE = 10;
    List<CatGoodsBean.DataBean.CatGoodsList> mGoodsListList = new ArrayList<>();
    String cat_id;

    CustomProgressDialog customProgressDialog;

    /**
     * One-based number of the last page requested; set back to 1 whenever a reply that replaces
     * the list arrives.
     */
    int PAGE = 1;
    /**
     * Stays 0 until the first good reply, so a load-more before that ends loading at once.
     */
    int mTotalPage = 0;  //记录总的页数

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_goods_classify_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        customProgressDialog = new CustomProgressDialog(this);
        act_goods_classify_detail_lv = (RecyclerView) findViewById(R.id.act_goods_classify_detail_lv);
        mTV_add_goods = (TextView) findViewById(R.id.act_goods_classify_detail_tv_add_goods);
        mTV_batch_manage = (TextView) findViewById(R.id.act_goods_classify_detail_tv_batch_manage);
        mTV_goods_sort = (TextView) findViewById(R.id.act_goods_classify_detail_tv_goods_sort);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_right = (TextView) findViewById(R.id.title_right_tv);
        mIV_title_back.setOnClickListener(this);
        mTV_title_right.setOnClickListener(this);
        mTV_add_goods.setOnClickListener(this);
        mTV_batch_manage.setOnClickListener(this);
        mTV_goods_sort.setOnClickListener(this);
        initBindData();
        initTitle();
        initListView();
    }

    private void initBindData() {
        // getExtras() returns null when the activity is started without a bundle, and the
        // getString call would then throw.
        cat_id = getIntent().getExtras().getString("cat_id");
        cat_name = getIntent().getExtras().getString("cat_name");
        // This runs before initListView creates the adapter. Volley delivers the reply later on
        // the main thread, so the adapter exists by then; with no network, mode "" means
        // restoreLoadMore does not touch the adapter.
        checkNetWork(1, PAGE_SIZE, cat_id, "");

    }

    private void initTitle() {
        mTV_title_middle.setText(cat_name);
    }

    private void initListView() {
        act_goods_classify_detail_lv = (RecyclerView) findViewById(R.id.act_goods_classify_detail_lv);
        act_goods_classify_detail_lv.setLayoutManager(new LinearLayoutManager(this));
        mGoodsClassifyDetailAdapter = new GoodsClassifyDetailAdapter(mGoodsListList);
        act_goods_classify_detail_lv.setAdapter(mGoodsClassifyDetailAdapter);
        mGoodsClassifyDetailAdapter.openLoadAnimation();
        mGoodsClassifyDetailAdapter.setOnLoadMoreListener(this);
        mGoodsClassifyDetailAdapter.openLoadMore(PAGE_SIZE, true);
        mGoodsClassifyDetailAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putInt("ADDORCOMPILEGOODS",0);//0=编辑；1=添加
                // The click position indexes mGoodsListList; flag 0 opens AddGoodsActivity in edit
                // mode for that goods_id.
                bundle.putString("goods_id", mGoodsListList.get(i).getGoods_id());
                readyGo(AddGoodsActivity.class,bundle);
            }
        });

    }

    /**
     * The progress dialog is shown only when a request is really sent. With no network it is
     * dismissed, the no-network dialog appears and any pending load-more is rolled back.
     */
    final void checkNetWork(int page, int page_size, String cat_id, String mode) {
        if (NetUtils.isNetworkAvailable(this)) {
            customProgressDialog.show();
            getHttpData(page, page_size, cat_id, mode);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
            restoreLoadMore(mode);
        }
    }

    private void restoreLoadMore(String mode) {
        if ("xiala".equals(mode)) {
            // Undoes the increment made in onLoadMoreRequested, for example PAGE 2 back to 1, and
            // tells the adapter the load finished with false, so the same page can be asked for
            // again.
            PAGE--;
            mGoodsClassifyDetailAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    private void getHttpData(int page, int page_size, String cat_id,final String loadMode) {
        //分类商品列表
        final CatGoodsParams mInstallPhotoParams = new CatGoodsParams(page, page_size, cat_id);
        NetWorkRequest request = new NetWorkRequest<CatGoodsBean>("https://mall.shop.example/admin/mapi2/goods.php",mInstallPhotoParams, CatGoodsBean.class,
                new Response.Listener<CatGoodsBean>() {
                    @Override
                    public void onResponse(CatGoodsBean response) {
                        // Only code 1000 in the reply body counts as success; any other code is
                        // handled the same way as a network error.
                        if (response.getData().getCode() == 1000) {
                            customProgressDialog.dismiss();
                            mTotalPage = response.getData().getPage_total(); //记录总页数
                            LogUtils.e("总页数：：："+ mTotalPage);
                            // "xiala" appends this page's items to the adapter; any other mode
                            // replaces the whole list and resets PAGE to 1.
                            if (loadMode.equals("xiala")){
                                mGoodsClassifyDetailAdapter.notifyDataChangedAfterLoadMore(response.getData().getItem(), true);
                            }else {
                                mGoodsListList = response.getData().getItem();
                                mGoodsClassifyDetailAdapter.setNewData(mGoodsListList);
                                PAGE = 1;
                                mGoodsClassifyDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            customProgressDialog.dismiss();
                            UIUtils.showToastSafe("网络加载失败");
                            restoreLoadMore(loadMode);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                customProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                restoreLoadMore(loadMode);
                // Cancels every request in the shared queue that is tagged "POST", not only this
                // one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_goods_classify_detail_tv_add_goods:
                Bundle bundle = new Bundle();
                bundle.putInt("ADDORCOMPILEGOODS",1);//0=编辑；1=添加
                readyGo(AddGoodsActivity.class,bundle);
                break;
            case R.id.act_goods_classify_detail_tv_batch_manage:
                Bundle bundle1 = new Bundle();
                bundle1.putString("cat_id",cat_id);
                readyGo(GoodsClassifyManage1Activity.class,bundle1);//批量管理
                break;
            case R.id.act_goods_classify_detail_tv_goods_sort:
                readyGo(GoodsSortActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("PAGE：：：："+PAGE+"mTotalPage：：：："+mTotalPage);
        // The check runs later on the list's message queue. Example: with PAGE 1 and mTotalPage 3,
        // PAGE becomes 2 and page 2 is requested in "xiala" mode; at PAGE 3 of 3, loading stops
        // and a toast is shown.
        act_goods_classify_detail_lv.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mGoodsClassifyDetailAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE +=1;
                    checkNetWork(PAGE, 10, cat_id,"xiala");
                }
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 0x4d || eventCenter.getEventCode() == 0x21) {
            // Either code causes a full reload from page 1, which replaces the list and resets
            // PAGE.
            checkNetWork(1, PAGE_SIZE, cat_id, "");
        }
    }
}
