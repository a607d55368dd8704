/*
 * Shows the goods of one category in a paged, selectable list and lets the merchant remove the
 * selected goods or assign them to categories picked in a popup. The category id comes from the
 * intent extras. checkNetWork(page, …) and getHttpData fill mGoodsListList, and load-more appends
 * further pages. Tapping a row flips a select flag stored on the goods bean itself, and the
 * remove, classify and confirm branches of onClick read those flags back to build a comma-joined
 * id string. The classify popup refetches its category list into mItemBeanList1 each time it
 * opens. EventBus code 33, posted after a successful remove or classify, reloads page one, and
 * code 88 reloads the category list.
 */
package net.belnora.merchant.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import net.belnora.merchant.bean.CatGoodsBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BatchGoodsParams;
import net.belnora.merchant.network.params.CatGoodsParams;
import net.belnora.merchant.network.params.DeleteGoodParams;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.adapter.AddGoodsAdapter;
import net.belnora.merchant.ui.adapter.GoodsCkassifyAdapter1;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * Serves as the single click listener for the title back arrow, both action buttons and the popup
 * buttons, which onClick tells apart by view id, and as the goods adapter's load-more listener.
 */
public class GoodsClassifyManage1Activity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Category whose goods are listed; read once from the intent extras and reused for every page
     * request and reload.
     */
    String cat_id;
    GoodsCkassifyAdapter1 mAdapter;
    AddGoodsAdapter mPopAdapter;
    CustomProgressDialog mCustomProgressDialog;
    View mOverly;
    PopupWindow mPopwindow;
    private AlertDialog.Builder mDelDialog, mInputDialog, mBackDialog;
    //头布局
    private ImageView mIV_title_back;
    private TextView mTV_title_middle, mTV_remove, mTV_classify;
    private ListView mPop_lv;
    private LinearLayout mPop_add_classify;
    private TextView mPop_cancel, mPop_confirm;
    private RecyclerView act_goods_classify_manage_lv;
    private int mSelectPosistion = -1, mID_select = -1;
    /**
     * back() asks for confirmation only while this list is non-empty; otherwise it finishes at
     * once.
     */
    private List<Integer> mSelectArray = new ArrayList<>();
    /**
     * Backing list of the goods adapter; each bean's select flag is the selection state. It is
     * replaced by the response list on every non-append load.
     */
    List<CatGoodsBean.DataBean.CatGoodsList> mGoodsListList = new ArrayList<>();
    /**
     * Categories shown in the popup; each bean's check flag marks the categories chosen for the
     * batch assignment.
     */
    List<CatListBean.DataBean.ItemBean> mItemBeanList1 = new ArrayList<>();
    /**
     * Rebuilt from scratch on each popup confirm, so earlier confirms leave nothing behind.
     */
    private List<String> select_id_list = new ArrayList<>();
    /**
     * Last page requested. It is raised before a load-more request and lowered again by
     * restoreLoadMore if that request fails.
     */
    int PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Total page count reported by the server. It stays 0 until the first successful response, so
     * an early load-more sees PAGE (1) >= 0 and stops.
     */
    int mTotalPage = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_goods_classify_manage1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_remove = (TextView) findViewById(R.id.act_goods_classify_manage_tv_remove);
        mTV_classify = (TextView) findViewById(R.id.act_goods_classify_manage_tv_classify);
        act_goods_classify_manage_lv = (RecyclerView) findViewById(R.id.act_goods_classify_manage_lv);
        mOverly = findViewById(R.id.black_overlay);
        //注册监听
        mIV_title_back.setOnClickListener(this);
        mTV_remove.setOnClickListener(this);
        mTV_classify.setOnClickListener(this);
        initBindData();
        initTitle();
        initListView();

    }

    /**
     * The first load asks for page 1 with 10 items and an empty loadType, so its response replaces
     * the list instead of appending.
     */
    private void initBindData() {
        Bundle bundle = getIntent().getExtras();
        cat_id = bundle.getString("cat_id");
        checkNetWork(1, 10, cat_id,"");
    }

    /**
     * Runs the check through post so the adapter change happens outside the callback that
     * triggered it. Example: with mTotalPage 3 and PAGE 3, loading ends with a toast. With PAGE 2,
     * PAGE becomes 3 and page 3 is requested in append mode ("xiala").
     */
    @Override
    public void onLoadMoreRequested() {
        LogUtils.e("PAGE：：：：" + PAGE + "mTotalPage：：：：" + mTotalPage);
        act_goods_classify_manage_lv.post(new Runnable() {
            @Override
            public void run() {
                if (PAGE >= mTotalPage) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE += 1;
                    checkNetWork(PAGE, PAGE_SIZE, cat_id,"xiala");
                }
            }
        });
    }


    /**
     * The load-more page size passed here matches PAGE_SIZE, the size used for the paged requests.
     */
    private void initListView() {
        act_goods_classify_manage_lv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoodsCkassifyAdapter1(mGoodsListList);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.e("点击的位置：：" + position);
                // The position indexes mGoodsListList directly, which works because the adapter
                // was last given that same list in setNewData.
                boolean select = mGoodsListList.get(position).isSelect();
                mGoodsListList.get(position).setIsSelect(!select);
                LogUtils.e("点击的位置：：" + mGoodsListList.get(position).isSelect());
                mAdapter.notifyDataSetChanged();
            }
        });
        act_goods_classify_manage_lv.setAdapter(mAdapter);

    }

    /**
     * The positive button carries the cancel label and the negative one the confirm label. Both
     * listeners are empty, so either button only closes the dialog.
     */
    private void initDelDialog() {
        mDelDialog = new AlertDialog.Builder(this, R.style.del_dialog);
        mDelDialog.setMessage(UIUtils.getString(R.string.confirm_remove_goods) + "\t" + UIUtils.getString(R.string.remove_goods_no_delete));
        mDelDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        mDelDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        mDelDialog.show();
    }

    private void initTitle() {
        mTV_title_middle.setText("分类管理");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                back();
                break;
            case R.id.act_goods_classify_manage_tv_remove:
                // Collects the ids of flagged goods, then joins them with a trailing comma. For
                // example, ids 5 and 8 give "5,8,", and the substring below trims that to "5,8".
                // An empty selection yields "" and stops with a toast.
                List<String> mIDSelectList = new ArrayList<>();
                for (int a = 0; a < mGoodsListList.size(); a++) {
                    if (mGoodsListList.get(a).isSelect()) {
                        mIDSelectList.add(mGoodsListList.get(a).getGoods_id());
                    }
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mIDSelectList.size(); i++) {
                    buffer.append(mIDSelectList.get(i)).append(",");
                }
                String goods_id = buffer.toString();
                if (goods_id.equals("")) {
                    UIUtils.showToastSafe("请选择需要移除的商品");
                    break;
                } else {
                    final String goods_ids = goods_id.substring(0, goods_id.length() - 1);
                    //移除商品，普通dialog
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("您确定要移除吗？(移除后该商品将不存在)");
                    // The negative button is the one labelled confirm, and it is the only path
                    // that sends the removal request.
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkNetWork(goods_ids);
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            case R.id.act_goods_classify_manage_tv_classify:
                // The id string is built here only to test that something is selected. The ids
                // actually sent are gathered again when the popup's confirm button is pressed, so
                // the selection may still change in between.
                List<String> mIDSelectList1 = new ArrayList<>();
                for (int a = 0; a < mGoodsListList.size(); a++) {
                    if (mGoodsListList.get(a).isSelect()) {
                        mIDSelectList1.add(mGoodsListList.get(a).getGoods_id());
                    }
                }
                StringBuffer buffer2 = new StringBuffer();
                for (int i = 0; i < mIDSelectList1.size(); i++) {
                    buffer2.append(mIDSelectList1.get(i)).append(",");
                }
                if (buffer2.toString().equals("")) {
                    UIUtils.showToastSafe("请选择需要分类的商品");
                    break;
                }
                classifyGoods();
                break;

            // Popup button that opens the new-category screen with CAT set to NEWCAST.
            case R.id.pop_add_goods_classify_add_classify:
                Bundle bundle = new Bundle();
                bundle.putString("CAT", "NEWCAST");
                UIUtils.startActivity(AddCatActivity.class, bundle);
                break;
            case R.id.pop_add_goods_classify_cancel:
                mPopwindow.dismiss();
                break;
            case R.id.pop_add_goods_classify_confirm:
                // Category selection is checked before goods selection, so with neither chosen the
                // user sees the category prompt first.
                select_id_list.clear();
                for (int a = 0; a < mItemBeanList1.size(); a++) {
                    if (mItemBeanList1.get(a).isCheck()) {
                        select_id_list.add(mItemBeanList1.get(a).getCat_id());
                    }
                }
                //获取选中的商品ID
                List<String> mIDSelectList2 = new ArrayList<>();
                for (int a = 0; a < mGoodsListList.size(); a++) {
                    if (mGoodsListList.get(a).isSelect()) {
                        mIDSelectList2.add(mGoodsListList.get(a).getGoods_id());
                    }
                }
                StringBuffer buffer3 = new StringBuffer();
                for (int i = 0; i < mIDSelectList2.size(); i++) {
                    buffer3.append(mIDSelectList2.get(i)).append(",");
                }
                String goods_id3 = buffer3.toString();
                // Joins the checked category ids using CustomUtil's own format, which differs from
                // the manual comma join used for goods ids.
                String select_id = CustomUtil.listToString(select_id_list);
                if (select_id_list.size() == 0) {
                    UIUtils.showToastSafe("请选择分类");
                    break;
                }
                if (goods_id3.equals("")) {
                    UIUtils.showToastSafe("请选择需要分类的商品");
                    break;
                }
                // Drops the trailing comma from the goods id string, as in the remove branch.
                String goodsID = goods_id3.substring(0, goods_id3.length() - 1);
                LogUtils.e("拼接：：：" + goodsID);
                checkNetWork4(goodsID, select_id);
                break;
            default:
                break;
        }
    }

    /**
     * Exits directly unless mSelectArray holds entries. In that case the dialog's negative button,
     * labelled exit, finishes the activity and the positive one only closes the dialog.
     */
    private void back() {
        if (mSelectArray.size() > 0) {
            mBackDialog = new AlertDialog.Builder(this, R.style.del_dialog);
            mBackDialog.setMessage(UIUtils.getString(R.string.exit_compile));
            mBackDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            mBackDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            mBackDialog.show();
        } else {
            finish();
        }
    }

    /**
     * The popup and its listeners are built once and reused on later opens. Every open still
     * refetches the category list through initPopListView. The popup covers the whole screen and
     * takes focus, and the overlay shown behind it is hidden again by the dismiss listener.
     */
    private void initPopwindow() {
        if (mPopwindow == null) {
            View inflate = UIUtils.inflate(R.layout.pop_add_goods_add_classify);
            mPop_lv = (ListView) inflate.findViewById(R.id.pop_add_goods_classify_lv);
            mPop_add_classify = (LinearLayout) inflate.findViewById(R.id.pop_add_goods_classify_add_classify);
            mPop_cancel = (TextView) inflate.findViewById(R.id.pop_add_goods_classify_cancel);
            mPop_confirm = (TextView) inflate.findViewById(R.id.pop_add_goods_classify_confirm);

            mPop_add_classify.setOnClickListener(this);
            mPop_confirm.setOnClickListener(this);
            mPop_cancel.setOnClickListener(this);
            //高度适配
            mPopwindow = new PopupWindow(inflate, UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), true);
            mPopwindow.setAnimationStyle(R.style.DialogShowAnimal);
            mPopwindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.transparent));
            mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mOverly.setVisibility(View.GONE);
                }
            });
        }
        initPopListView();
        mPopwindow.showAtLocation(mTV_classify, Gravity.BOTTOM, 0, 0);
        mOverly.setVisibility(View.VISIBLE);
    }


    //获取所有的分类
    private void initPopListView() {
        if (mItemBeanList1 != null) {
            mItemBeanList1.clear();
        }
        checkNetWork3(2);
        mPopAdapter = new AddGoodsAdapter(mPop_lv, mItemBeanList1) {
            @Override
            public void onRowClick(int p) {
                super.onRowClick(p);
                boolean check = mItemBeanList1.get(p).isCheck();
                mItemBeanList1.get(p).setIsCheck(!check);
                notifyDataSetChanged();
            }
        };
        mPop_lv.setAdapter(mPopAdapter);
    }

    /**
     * loadType "xiala" means append a further page; any other value replaces the list. When
     * offline, restoreLoadMore undoes the page increment made by onLoadMoreRequested.
     */
    final void checkNetWork(int page, int pagesize, String cat_id, String loadType) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData(page, pagesize, cat_id, loadType);
        } else {
            CustomUtil.showNoNetWorkDialog(this);
            restoreLoadMore(loadType);
        }
    }

    /**
     * Applies only to append loads. For example, PAGE went from 2 to 3 before the request, so a
     * failure sets it back to 2 and tells the adapter load-more ended, letting a later scroll
     * retry page 3. Other load types are left untouched.
     */
    private void restoreLoadMore(String loadType) {
        if ("xiala".equals(loadType)) {
            PAGE--;
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * A data code of 1000 counts as success, and any other code is treated like a failed append.
     * mTotalPage is refreshed on each success so that onLoadMoreRequested compares against the
     * latest server count.
     */
    private void getHttpData(int page, int pagesize, final String cat_id, final String loadType) {
        CatGoodsParams catGoodsParams = new CatGoodsParams(page, pagesize, cat_id);
        NetWorkRequest<CatGoodsBean> request = new NetWorkRequest<>("https://shop-api.example/admin/mapi2/goods.php", catGoodsParams, CatGoodsBean.class
                , new Response.Listener<CatGoodsBean>() {
            @Override
            public void onResponse(CatGoodsBean catGoodsBean) {
                onGoodsLoaded(catGoodsBean);
            }

            public void onGoodsLoaded(CatGoodsBean catGoodsBean) {
                if (catGoodsBean.getData().getCode() == 1000) {
                    mTotalPage = catGoodsBean.getData().getPage_total();
                    LogUtils.e("总页数：：：" + mTotalPage);
                    if (loadType.equals("xiala")) {
                        mAdapter.notifyDataChangedAfterLoadMore(catGoodsBean.getData().getItem(), true);
                    } else {
                        // The field is reassigned, not just the adapter's data, because the
                        // item-click toggle and the onClick id collection both read
                        // mGoodsListList.
                        mGoodsListList = catGoodsBean.getData().getItem();
                        mAdapter.setNewData(mGoodsListList);
                        // A replace load always shows the first page, so the page counter restarts
                        // at 1 for the next load-more.
                        PAGE = 1;
                        mAdapter.notifyDataSetChanged();//是用在刷新
                    }

                } else {
                    restoreLoadMore(loadType);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UIUtils.showToastSafe("网络加载失败，请重试");
                restoreLoadMore(loadType);
                // On a transport error the queue also cancels other requests tagged POST.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * Sends the batch assignment. The progress dialog shown here is dismissed in every response
     * branch of getHttpData4.
     */
    private void checkNetWork4(String goods_id, String cat_id) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData4(goods_id, cat_id);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Removal counterpart of checkNetWork4; it takes the comma-joined goods ids built in onClick.
     */
    final void checkNetWork(String goods_id) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(goods_id);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * On success the dialog closes after 500 ms and event 33 is posted, which onEventComming
     * answers by clearing the goods list and reloading page 1. A non-1000 code only dismisses the
     * dialog and shows a toast.
     */
    private void getHttpData(String goods_id) {
        DeleteGoodParams deleteGoodParams = new DeleteGoodParams(goods_id);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>("https://shop-api.example/admin/mapi2/goods.php", deleteGoodParams, BaseCommitBean.class
                , new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean baseCommitBean) {
                onDeleteResponse(baseCommitBean);
            }

            public void onDeleteResponse(BaseCommitBean baseCommitBean) {
                if (baseCommitBean.getData().getCode() == 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("移除成功");
                            EventBus.getDefault().post(new EventCenter<>(33));
                        }
                    }, 500);
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * Sends the goods ids together with the chosen category ids. Success closes the popup and
     * finishes the activity after the same 500 ms delay, with event 33 posted just before.
     */
    private void getHttpData4(String goods_id, String cat_id) {
        BatchGoodsParams deleteGoodParams = new BatchGoodsParams(goods_id, cat_id);
        NetWorkRequest<BaseCommitBean> request = new NetWorkRequest<>("https://shop-api.example/admin/mapi2/goods.php", deleteGoodParams, BaseCommitBean.class
                , new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(BaseCommitBean baseCommitBean) {
                onClassifyResponse(baseCommitBean);
            }

            public void onClassifyResponse(BaseCommitBean baseCommitBean) {
                if (baseCommitBean.getData().getCode() == 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("分类成功");
                            EventBus.getDefault().post(new EventCenter<>(33));
                            mPopwindow.dismiss();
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
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    //获取分类列表
    private void checkNetWork3(int isShow) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData3(isShow);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Paging arguments are 0 and the filter strings are empty. Results are appended with addAll,
     * so every caller clears mItemBeanList1 first; without that, reopening the popup would list
     * each category twice.
     */
    private void getHttpData3(int isShow) {
        SaleListParams params = new SaleListParams(0, 0, isShow, "", "", "");
        NetWorkRequest<CatListBean> request = new NetWorkRequest<>("https://shop-api.example/admin/mapi2/goods.php", params, CatListBean.class
                , new Response.Listener<CatListBean>() {
            @Override
            public void onResponse(final CatListBean bean) {
                onCatListResponse(bean);
            }

            public void onCatListResponse(final CatListBean bean) {
                if (bean.getData().getCode() == 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCustomProgressDialog.dismiss();
                            mItemBeanList1.addAll(bean.getData().getItem());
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
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(request);
    }


    /**
     * Opening the popup is the whole classify step here; the request is sent only from the popup's
     * confirm button.
     */
    private void classifyGoods() {
        initPopwindow();
    }

    private void removeGoods() {
        initDelDialog();

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Code 88 refetches the popup's categories, clearing first because getHttpData3 appends. Code
     * 33 clears the goods and reloads page 1 with an empty loadType, so the response replaces the
     * list and resets PAGE.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 88) {
            if (mItemBeanList1 != null) {
                mItemBeanList1.clear();
            }
            checkNetWork3(2);
        }
        if (eventCenter.getEventCode() == 33) {
            if (mGoodsListList != null) {
                mGoodsListList.clear();
            }
            checkNetWork(1, 10, cat_id,"");
        }
    }
}
