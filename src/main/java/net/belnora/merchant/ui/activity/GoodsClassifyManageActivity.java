/*
 * Screen that lists a merchant's goods in a paged, multi-select list and applies one of two batch
 * actions to the checked rows: changing their shelf state or assigning them to categories.
 * initViewsAndEvents reads the intent extras, which fix the listing type, sort and tag, then
 * fetches page 1. onLoadMoreRequested fetches further pages until the server's page total is
 * reached. The remove button joins the selected goods IDs into a comma list and posts them with a
 * shelf flag. The classify button stores the same list and opens a popup that fetches categories;
 * the popup's confirm posts the IDs with the checked category IDs, and each successful batch posts
 * an EventCenter event and closes the activity.
 */
package net.belnora.merchant.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BatchGoodsParams;
import net.belnora.merchant.network.params.IsSaleParams;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.adapter.AddGoodsAdapter;
import net.belnora.merchant.ui.adapter.GoodsCkassifyAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * Also the click listener for the title back icon, both action buttons and the popup's three
 * controls, so onClick dispatches by view ID; it is also the adapter's load-more listener.
 */
public class GoodsClassifyManageActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    private TextView mTV_remove;
    private TextView mTV_classify;
    private int mSelectPosistion = -1;
    private AlertDialog.Builder mDelDialog;
    private int mID_select = -1;
    /**
     * back() asks for confirmation before leaving only when this list is non-empty.
     */
    private List<Integer> mSelectArray = new ArrayList<>();
    private AlertDialog.Builder mInputDialog;
    private ListView mPop_lv;
    private TextView mPop_cancel;
    private TextView mPop_confirm;
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Rows shown by mAdapter; each row's select flag is toggled by item clicks and read by both
     * action buttons. A fresh (non-load-more) fetch replaces this reference with the response
     * list.
     */
    List<SaleListBean.DataBean.ItemBean> mItemBeanList = new ArrayList<>();
    /**
     * Categories shown in the popup; cleared and refilled from the server each time the popup
     * opens or event 88 arrives, and their check flags decide which category IDs are sent on
     * confirm.
     */
    List<CatListBean.DataBean.ItemBean> mItemBeanList1 = new ArrayList<>();
    AddGoodsAdapter mPopAdapter;
    private LinearLayout mPop_add_classify;
    /**
     * Category IDs collected on popup confirm; rebuilt from scratch on each confirm and cleared on
     * cancel.
     */
    private List<String> select_id_list = new ArrayList<>();
    private int mPosition = 0;
    PopupWindow mPopwindow;
    View mOverly;
    private static final int PAGE_SIZE = 10;
    /**
     * 1-based page most recently requested; incremented before a load-more request and decremented
     * again by restoreLoadMore if that request fails, so it stays on the last page that loaded.
     */
    int PAGE = 1;
    GoodsCkassifyAdapter mAdapter;
    /**
     * Listing filters taken from the intent in initBindData and reused unchanged for every page
     * request.
     */
    int fragment_type;
    String fragment_sort;
    String fragment_clickTag;
    private RecyclerView act_goods_classify_manage_lv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_goods_classify_manage;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The progress dialog must exist before initBindData runs, because that method starts the
        // first fetch and shows it.
        mCustomProgressDialog = new CustomProgressDialog(this);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_remove = (TextView) findViewById(R.id.act_goods_classify_manage_tv_remove);
        mTV_classify = (TextView) findViewById(R.id.act_goods_classify_manage_tv_classify);
        act_goods_classify_manage_lv = (RecyclerView) findViewById(R.id.act_goods_classify_manage_lv);
        mOverly = findViewById(R.id.black_overlay);
        mIV_title_back.setOnClickListener(this);
        mTV_remove.setOnClickListener(this);
        mTV_classify.setOnClickListener(this);
        // initBindData needs mTV_remove already bound. initListView can run after it because the
        // first call passes an empty pull value, so restoreLoadMore never touches the still-null
        // mAdapter, and the response is handled only after this method returns.
        initBindData();
        initTitle();
        initListView();
    }

    private void initBindData() {
        Intent intent = getIntent();
        // getExtras() must be non-null, so callers have to pass the Fragment, sort and ClickTag
        // extras.
        fragment_type = intent.getExtras().getInt("Fragment");
        LogUtils.e("上下架类型：："+fragment_type);
        fragment_sort = intent.getExtras().getString("sort");
        // A missing ClickTag reads as 0 and so maps to "t"; 1 maps to "v", and any other value
        // maps to "i".
        if (intent.getExtras().getInt("ClickTag")==0){
            fragment_clickTag ="t";
        }else if (intent.getExtras().getInt("ClickTag")==1){
            fragment_clickTag ="v";
        }else {
            fragment_clickTag ="i";
        }
        // Type 1 labels the button with the off-shelf text and later sends shelf flag "0"; any
        // other type gets the on-shelf label and flag "1".
        if (fragment_type == 1) {
            mTV_remove.setText("下架");
        } else {
            mTV_remove.setText("上架");
        }
        // First load of page 1 with an empty keyword and an empty pull value, so the response
        // replaces the list instead of appending to it.
        checkNetWork(PAGE, PAGE_SIZE, fragment_type, fragment_clickTag, fragment_sort, "", "");
    }

    /**
     * Sends the shelf-state request only when a network is connected; otherwise it shows the
     * no-network dialog, nothing is sent and the row selection stays as it was.
     */
    private void checkNetWork2(String string, String s) {
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData2(string, s);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Posts the comma-separated goods IDs and the shelf flag as IsSaleParams. Only code 1000
     * counts as success: after a 500 ms delay it dismisses the progress dialog, shows the toast
     * matching the flag, posts event 77 and finishes. Any other code or a Volley error dismisses
     * the dialog and shows a failure toast, leaving the screen open.
     */
    private void getHttpData2(String s, final String shelfFlag) {
        IsSaleParams params = new IsSaleParams(s, shelfFlag);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<BaseCommitBean>("https://shop.example/admin/mapi2/goods.php", params, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean bean) {
                handleSaleResponse(bean);

            }

            public void handleSaleResponse(BaseCommitBean bean) {
                if (bean.getData().getCode() == 1000) {
                    // During the 500 ms delay the progress dialog stays visible; the toast, the
                    // event and finish() all run together afterwards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            if (shelfFlag.equals("0")) {
                                UIUtils.showToastSafe("下架成功");
                            } else {
                                UIUtils.showToastSafe("上架成功");
                            }
                            // This activity's own onEventComming reacts only to 88, so event 77 is
                            // for other subscribers.
                            EventBus.getDefault().post(new EventCenter(77));
                            finish();
                        }
                    }, 500);
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * Entry point for every list fetch; pull "xiala" marks a load-more request, which is rolled
     * back through restoreLoadMore when there is no connection.
     */
    final void checkNetWork(int page, int pageSize, int type, String tag, String sort, String keyword, String pull) {
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData(page, pageSize, type, tag, sort, keyword, pull);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
            restoreLoadMore(pull);
        }
    }

    /**
     * Undoes a failed load-more. Only when pull is "xiala" does it decrement PAGE and call
     * notifyDataChangedAfterLoadMore(false), the same call used when the last page is reached.
     * Example: a request for page 3 fails, and PAGE goes back to 2.
     */
    private void restoreLoadMore(String pull) {
        if ("xiala".equals(pull)) {
            PAGE--;
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Requests one page of goods with SaleListParams. On code 1000 it records the page total, then
     * either appends the items through the adapter's load-more call (pull "xiala") or replaces the
     * list and resets PAGE. Other codes and Volley errors show a toast and roll back a load-more.
     */
    private void getHttpData(int page, int pageSize, int type, String tag, String sort, String keyword, final String pull) {
        SaleListParams params = new SaleListParams(page, pageSize, type, tag, sort, keyword);
        NetWorkRequest<SaleListBean> request = new NetWorkRequest<SaleListBean>("https://shop.example/admin/mapi2/goods.php", params, SaleListBean.class, new Response.Listener<SaleListBean>() {
            @Override
            public void onResponse(SaleListBean bean) {
                if (bean.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    mTotalPage = bean.getData().getPage_total();
                    if (pull.equals("xiala")) {
                        mAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                    } else {
                        mCustomProgressDialog.dismiss();
                        // mItemBeanList is reassigned to the same list handed to setNewData, so
                        // the click handlers read the rows the adapter shows.
                        mItemBeanList = bean.getData().getItem();
                        mAdapter.setNewData(mItemBeanList);
                        // A fresh load always represents page 1, so the next load-more asks for
                        // page 2.
                        PAGE = 1;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                    restoreLoadMore(pull);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
                restoreLoadMore(pull);
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Page count from the latest successful list response. It is 0 until then, so a load-more
     * before the first response stops at once because PAGE (1) >= 0.
     */
    int mTotalPage = 0;

    @Override
    public void onLoadMoreRequested() {
        // Posted to the RecyclerView so the check runs after the adapter's current callback
        // returns. Example: with mTotalPage 3, PAGE 1 and 2 each advance and fetch pages 2 and 3.
        // At PAGE 3 the adapter is told there is no more data and a toast is shown.
        act_goods_classify_manage_lv.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE++;
                    checkNetWork(PAGE, PAGE_SIZE, fragment_type, fragment_clickTag, fragment_sort, "", "xiala");
                }
            }
        });
    }

    private void initListView() {
        act_goods_classify_manage_lv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the same, initially empty, mItemBeanList; openLoadMore with
        // PAGE_SIZE 10 turns on the load-more callback to this activity.
        mAdapter = new GoodsCkassifyAdapter(mItemBeanList);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // A row click flips its select flag and redraws the whole list. The flag is kept
                // on the bean, so it survives scrolling and is what both action buttons read.
                if (mItemBeanList.get(i).isSelect()) {
                    mItemBeanList.get(i).setIsSelect(false);
                } else {
                    mItemBeanList.get(i).setIsSelect(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        act_goods_classify_manage_lv.setAdapter(mAdapter);
    }


    /**
     * Builds and shows a confirmation dialog whose message joins two string resources with a tab;
     * neither button's listener does anything, so either one just closes the dialog.
     */
    private void initDelDialog() {
        mDelDialog = new AlertDialog.Builder(this, R.style.del_dialog);
        mDelDialog.setMessage(UIUtils.getString(R.string.confirm_remove_goods) + "\t" + UIUtils.getString(R.string.remove_goods_no_delete));
        mDelDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        mDelDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mDelDialog.show();
    }

    private void initTitle() {
        mTV_title_middle.setText("分类管理");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                back();
                break;
            case R.id.act_goods_classify_manage_tv_remove:
                // Collects the goods IDs of selected rows in list order and joins each with a
                // trailing comma. For example, selected IDs 12 and 15 give "12,15,", which is
                // trimmed below to "12,15". An empty string means no row is selected.
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < mItemBeanList.size(); i++) {
                    if (mItemBeanList.get(i).isSelect()) {
                        list.add(mItemBeanList.get(i).getGoods_id());
                    }
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i)).append(",");
                }
                String goods_id_string2 = sb.toString();
                if (goods_id_string2.equals("")) {
                    if (fragment_type == 1) {
                        UIUtils.showToastSafe("请选择需要下架的商品");
                    } else {
                        UIUtils.showToastSafe("请选择需要上架的商品");
                    }
                } else {
                    // Strips the trailing comma; the empty case is handled above, so the substring
                    // end is never negative.
                    String goods_ids = goods_id_string2.substring(0, goods_id_string2.length() - 1);
                    // Type 1 sends flag "0" and any other type flag "1", matching the button label
                    // set in initBindData.
                    if (fragment_type == 1) {
                        checkNetWork2(goods_ids, String.valueOf(0));
                    } else {
                        checkNetWork2(goods_ids, String.valueOf(1));
                    }
                }

                break;
            case R.id.act_goods_classify_manage_tv_classify:
                final List<String> list3 = new ArrayList<>();
                for (int i = 0; i < mItemBeanList.size(); i++) {
                    if (mItemBeanList.get(i).isSelect()) {
                        list3.add(mItemBeanList.get(i).getGoods_id());
                    }
                }
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < list3.size(); i++) {
                    sb1.append(list3.get(i)).append(",");
                }
                // Kept in a field, with its trailing comma, because the IDs are sent later from
                // the popup's confirm button.
                good_id_string3 = sb1.toString();
                if (good_id_string3.equals("")) {
                    UIUtils.showToastSafe("请选择需要分类的商品");
                } else {
                    classifyGoods();
                }
                break;
            // Opens AddCatActivity with CAT set to NEWCAST; the popup's category list is reloaded
            // only when the popup reopens or event 88 arrives.
            case R.id.pop_add_goods_classify_add_classify:
                Bundle bundle = new Bundle();
                bundle.putString("CAT", "NEWCAST");
                UIUtils.startActivity(AddCatActivity.class, bundle);
                break;

            case R.id.pop_add_goods_classify_cancel:
                // Cancel discards collected category IDs; the list behind them is cleared and
                // refetched on the next open anyway.
                select_id_list.clear();
                mPopwindow.dismiss();

                break;

            case R.id.pop_add_goods_classify_confirm:
                // Rebuilt from the check flags on each confirm, so repeated taps never add
                // duplicate IDs.
                select_id_list.clear();
                for (int i = 0; i < mItemBeanList1.size(); i++) {
                    if (mItemBeanList1.get(i).isCheck()) {
                        select_id_list.add(mItemBeanList1.get(i).getCat_id());
                    }
                }
                String s = CustomUtil.listToString(select_id_list);
                // With no category checked, only a toast is shown and no request is sent.
                if (select_id_list.size() == 0) {
                    UIUtils.showToastSafe("请选择分类");
                } else {
                    // good_id_string3 was set non-empty by the classify button before it opened
                    // the popup; this drops its trailing comma.
                    String good_id_string2 = good_id_string3.substring(0, good_id_string3.length() - 1);
                    checkNetWork4(good_id_string2, s);
                }

                break;
        }
    }

    String good_id_string3 = "";

    /**
     * Finishes directly when mSelectArray is empty; otherwise it asks first, and only the negative
     * button finishes.
     */
    private void back() {
        if (mSelectArray.size() > 0) {
            mBackDialog = new AlertDialog.Builder(this, R.style.del_dialog);
            mBackDialog.setMessage(UIUtils.getString(R.string.exit_compile));
            mBackDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            mBackDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            mBackDialog.show();
        } else {
            finish();
        }
    }

    private AlertDialog.Builder mBackDialog;

    /*******************************Popupwindow********************************/

    /**
     * 显示弹出框
     */
    final void initPopwindow() {

        // The popup and its views are built once and reused; every call still reloads the category
        // list, shows the popup at the bottom with full screen size and makes the overlay visible.
        if (mPopwindow == null) {

            View popview = UIUtils.inflate(R.layout.pop_add_goods_add_classify);
            mPop_lv = (ListView) popview.findViewById(R.id.pop_add_goods_classify_lv);
            mPop_add_classify = (LinearLayout) popview.findViewById(R.id.pop_add_goods_classify_add_classify);
            mPop_cancel = (TextView) popview.findViewById(R.id.pop_add_goods_classify_cancel);
            mPop_confirm = (TextView) popview.findViewById(R.id.pop_add_goods_classify_confirm);
            mPop_add_classify.setOnClickListener(this);
            mPop_confirm.setOnClickListener(this);
            mPop_cancel.setOnClickListener(this);
            mPopwindow = new PopupWindow(popview, UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), true);
            //2.设置弹窗动画
            mPopwindow.setAnimationStyle(R.style.DialogShowAnimal);
            mPopwindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.transparent));
            //3.为弹窗添加监听器
            mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Every way the popup closes runs this listener, so the overlay shown in
                // initPopwindow is always hidden with it.
                @Override
                public void onDismiss() {
                    //隐藏背景遮罩
                    mOverly.setVisibility(View.GONE);
                }
            });
        }
        initPopListView();
        mPopwindow.showAtLocation(mTV_classify, Gravity.BOTTOM, 0, 0);
        mOverly.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the categories, starts their fetch and builds a new AddGoodsAdapter over the same
     * list. The response is handled later, after mPopAdapter has been assigned, and fills that
     * list in place.
     */
    private void initPopListView() {
        if (mItemBeanList1 != null) {
            mItemBeanList1.clear();
        }
        checkNetWork3(2);
        mPopAdapter = new AddGoodsAdapter(mPop_lv, mItemBeanList1) {
            @Override
            public void onRowClick(int itemPosition) {
                super.onRowClick(itemPosition);
                // A row click toggles that category's check flag, so several categories can be
                // checked at once.
                if (mItemBeanList1.get(itemPosition).isCheck()) {
                    mItemBeanList1.get(itemPosition).setIsCheck(false);
                } else {
                    mItemBeanList1.get(itemPosition).setIsCheck(true);
                }

                notifyDataSetChanged();
            }
        };
        mPop_lv.setAdapter(mPopAdapter);
    }

    /**
     * Sends the classify request only when a network is connected; otherwise it shows the
     * no-network dialog and the popup stays open.
     */
    private void checkNetWork4(String s, String s1) {
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData4(s, s1);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Posts goods IDs s and category IDs s1 as BatchGoodsParams. On code 1000 it dismisses the
     * popup, clears good_id_string3, posts event 33 and finishes. Otherwise the popup stays open
     * with a failure toast.
     */
    private void getHttpData4(String s, String s1) {
        BatchGoodsParams params = new BatchGoodsParams(s, s1);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<BaseCommitBean>("https://shop.example/admin/mapi2/goods.php", params, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean bean) {
                handleClassifyResponse(bean);
            }

            public void handleClassifyResponse(BaseCommitBean bean) {
                if (bean.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("分类成功");
                    mPopwindow.dismiss();
                    good_id_string3 = "";
                    EventBus.getDefault().post(new EventCenter(33));
                    finish();
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * Shows the progress dialog while categories load; with no connection the list stays empty
     * after the caller cleared it.
     */
    private void checkNetWork3(int i) {
        if (NetUtils.isNetworkConnected(this)) {
            mCustomProgressDialog.show();
            getHttpData3(i);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData3(int i) {
        // Reuses the listing params with page and size 0, type i (2 from both callers) and empty
        // tag, sort and keyword to request the category list.
        SaleListParams params = new SaleListParams(0, 0, i, "", "", "");
        NetWorkRequest<CatListBean> request = new NetWorkRequest<CatListBean>("https://shop.example/admin/mapi2/goods.php", params, CatListBean.class, new Response.Listener<CatListBean>() {
            @Override
            public void onResponse(CatListBean catListBean) {
                handleCatListResponse(catListBean);
            }

            // After a 500 ms delay on success, it appends the returned items to mItemBeanList1 and
            // refreshes mPopAdapter. Because items are appended, both callers clear the list first
            // so no category appears twice.
            public void handleCatListResponse(final CatListBean catList) {
                if (catList.getData().getCode() == 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            mItemBeanList1.addAll(catList.getData().getItem());
                            mPopAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initAddClassifyDialog() {
        mInputDialog = new AlertDialog.Builder(this, R.style.del_dialog);
        mInputDialog.setTitle(UIUtils.getString(R.string.new_category_name));
        mInputDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mInputDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        View view = UIUtils.inflate(R.layout.view_edit_tag);
        EditText tag_edit = (EditText) view.findViewById(R.id.tag_edit);
        mInputDialog.setView(view);
        mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                initPopwindow();
            }
        });
        mInputDialog.show();
    }

    //分类商品
    private void classifyGoods() {
        // Opening the popup is the whole classify step; the request itself goes out from the
        // popup's confirm button.
        initPopwindow();
    }

    //下架
    private void removeGoods() {
        initDelDialog();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 88 is handled: it clears and refetches the popup's categories, the same reload
        // that opening the popup performs; other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 88:
                if (mItemBeanList1 != null) {
                    mItemBeanList1.clear();
                }
                checkNetWork3(2);
                break;
        }
    }
}
