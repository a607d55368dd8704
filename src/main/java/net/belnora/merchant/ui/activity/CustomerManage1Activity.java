/*
 * Shows a merchant's customer comments in a paged list filtered by one of four rating levels, and
 * lets the merchant reply to a comment through a popup. List loads start from refresh_one,
 * onRefresh, onLoadMoreRequested, tab changes, new intents and bus events. Each goes through
 * checkNetWork, which checks connectivity, then getHttpData, whose parsed response reaches
 * handleCommentList. PAGE, mTotalPage, ClickTag and is_show_dialog are shared by these paths, and
 * the type string "下拉" marks a load-more request: its success appends rows and its failures roll
 * PAGE back, while other type strings replace the list. Replies go through checkNetWork1 and
 * getHttpData1 to handleReplyResult, which patches the tapped row in place instead of reloading.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CommentListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.CommentListParams;
import net.belnora.merchant.network.params.ReplyCommentParams;
import net.belnora.merchant.ui.adapter.CustomerManageAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 类描述  客户管理1
 */
public class CustomerManage1Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size sent with each list request and also given to openLoadMore below.
     */
    private static final int COMMENT_LIST_PAGE_SIZE = 10;
    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView rv_comment_list;
    private RadioGroup act_custom_manager_rg;
    SwipeRefreshLayout swipeLayout;
    /**
     * Dimming view shown while the reply popup is open and hidden again in the popup's onDismiss.
     */
    View mOverly;
    /**
     * Rows backing the adapter; a first-page load replaces this reference with the server's list,
     * and reply handling indexes it by adapter position.
     */
    List<CommentListBean.DataBean.ItemBean> commentBeen = new ArrayList<>();
    CustomerManageAdapter mCustomerManageAdapter;
    /**
     * Null whenever no reply popup is open, since every dismissal clears it.
     */
    PopupWindow mTVPopuWindow;
    CustomProgressDialog customProgressDialog;
    LinearLayout act_order_manager_empty_ll;
    /**
     * Number of the last page requested: onLoadMoreRequested increments it before fetching and
     * undoLoadMore decrements it on failure, so a failed fetch of page 3 leaves it at 2 and the
     * next scroll asks for page 3 again.
     */
    int PAGE = 1;
    /**
     * Page count from the last successful first-page load; until then it is 0, so a load-more
     * stops at once because PAGE (1) >= 0.
     */
    int mTotalPage = 0;
    /**
     * Rating level of the checked tab, 0 to 3, sent as the level of each list request.
     */
    int ClickTag = 0;
    /**
     * Text of the last reply submitted from the popup.
     */
    String et_content_string;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_customer_manage1;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first because initTitle and initClickListener use the views it looks
        // up.
        initViews();
        initTitle();
        initClickListener();
    }

    private void initTitle() {
        mTitle.setText("客户评价");
    }

    private void initViews() {
        customProgressDialog = new CustomProgressDialog(this);
        act_order_manager_empty_ll = (LinearLayout) findViewById(R.id.act_order_manager_empty_ll);
        mOverly = findViewById(R.id.black_overlay);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        act_custom_manager_rg = (RadioGroup) findViewById(R.id.frag_customer_assess_rg);
        rv_comment_list = (RecyclerView) findViewById(R.id.rv_comment_list);
        rv_comment_list.setLayoutManager(new LinearLayoutManager(this));
        mCustomerManageAdapter = new CustomerManageAdapter(commentBeen);
        mCustomerManageAdapter.openLoadAnimation(1);//多种动画可选
        rv_comment_list.setAdapter(mCustomerManageAdapter);
        mCustomerManageAdapter.setOnLoadMoreListener(this);//加载更多
        mCustomerManageAdapter.openLoadMore(COMMENT_LIST_PAGE_SIZE, true);//自动加载更多
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);                    //下拉刷新和加载更多
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_dark);
        swipeLayout.setOnRefreshListener(this);
        // Requests page 1 for the default level (ClickTag 0) with the progress dialog shown,
        // before the child-click listener is attached.
        refresh_one();
        mCustomerManageAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at click time and passed along with its
                // position, so the reply targets the row that was tapped.
                CommentListBean.DataBean.ItemBean item = (CommentListBean.DataBean.ItemBean)
                        adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_customer_assess_tv_reply:
                        initTVPopWinodwe(view, item, position);//回复弹出窗
                        break;
                }
            }
        });
    }

    /**
     * Opens the reply popup over the tapped row and shows the dimming overlay; a submit passes the
     * row's comment id, goods id and position on to checkNetWork1.
     */
    final void initTVPopWinodwe(View view, final CommentListBean.DataBean.ItemBean item, final int position) {

        // The popup is built once and its listeners capture this item and position. Any
        // dismissal nulls it, so the next reply builds a new one for the tapped row.
        if (mTVPopuWindow == null) {
            mTVPopuWindow = new PopupWindow();
            final View view1 = UIUtils.inflate(R.layout.pop_customer_assess_tv);
            ImageView pop_recharge_iv_close = (ImageView) view1.findViewById(R.id
                    .pop_customer_assess_iv_close);
            pop_recharge_iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTVPopuWindow.dismiss();
                    mTVPopuWindow = null;
                }
            });

            final EditText editText = (EditText) view1.findViewById(R.id.pop_customer_assess_et);

            TextView tv_commit = (TextView) view1.findViewById(R.id
                    .pop_customer_assess_tv_commit);

            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exactly empty string is refused; any other text, including spaces,
                    // closes the popup and is sent.
                    et_content_string = editText.getText().toString();
                    if (et_content_string.equals("")) {
                        UIUtils.showToastSafe("回复内容不能为空");
                    } else {
                        // Dismissal runs onDismiss, which hides the overlay, before the request
                        // goes out.
                        mTVPopuWindow.dismiss();
                        mTVPopuWindow = null;
                        checkNetWork1(item.getComment_id(), et_content_string, item.getGoods_id(), position);
                    }
                }
            });

            mTVPopuWindow.setContentView(view1);
            mTVPopuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Division happens first in integer math: on a 1080 px wide screen this is 1080 / 6 =
            // 180, then 180 * 5 = 900 px.
            mTVPopuWindow.setWidth(UIUtils.getScreenWidth() / 6 * 5);
            // Focus is needed so the EditText inside the popup can take keyboard input.
            mTVPopuWindow.setFocusable(true);
            mTVPopuWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.bg_white_solid_shape));
            mTVPopuWindow.setAnimationStyle(R.style.PopWindowCenter);
            mTVPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mOverly.setVisibility(View.GONE);
                    mTVPopuWindow = null;
                }
            });
        }
        // Centered and shifted down by 40 dp converted to pixels; the overlay stays visible until
        // onDismiss hides it.
        mTVPopuWindow.showAtLocation(view, Gravity.CENTER, 0, UIUtils.dip2px(40));
        mOverly.setVisibility(View.VISIBLE);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        act_custom_manager_rg.setOnCheckedChangeListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Each tab empties the list and redraws it before reloading, so rows of the previous level are
     * not shown while the new page 1 loads; the four cases differ only in the ClickTag they set.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_all_assess:
                if (commentBeen != null && mCustomerManageAdapter != null) {
                    commentBeen.clear();
                    mCustomerManageAdapter.notifyDataSetChanged();
                }
                ClickTag = 0;
                refresh_one();
                break;

            case R.id.rb_assess_verygood:
                if (commentBeen != null && mCustomerManageAdapter != null) {
                    commentBeen.clear();
                    mCustomerManageAdapter.notifyDataSetChanged();
                }
                ClickTag = 1;
                refresh_one();
                break;
            case R.id.rb_assess_good:
                if (commentBeen != null && mCustomerManageAdapter != null) {
                    commentBeen.clear();
                    mCustomerManageAdapter.notifyDataSetChanged();
                }
                ClickTag = 2;
                refresh_one();
                break;
            case R.id.rb_bad_assess:
                if (commentBeen != null && mCustomerManageAdapter != null) {
                    commentBeen.clear();
                    mCustomerManageAdapter.notifyDataSetChanged();
                }
                ClickTag = 3;
                refresh_one();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    //加载中的状态
    private boolean is_show_dialog = false;

    /**
     * Loads page 1 for the current level with the progress dialog; a ClickTag outside 0 to 3 sends
     * no request.
     */
    public void refresh_one() {
        is_show_dialog = true;
        if (ClickTag == 0) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 0, "xxxx");
        } else if (ClickTag == 1) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 1, "xxxx");
        } else if (ClickTag == 2) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 2, "xxxx");
        } else if (ClickTag == 3) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 3, "xxxx");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The swipe layout shows its own spinner during a pull, so the dialog is turned off for
        // this load.
        is_show_dialog = false;

        if (ClickTag == 0) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 0, "xxxx");
        } else if (ClickTag == 1) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 1, "xxxx");
        } else if (ClickTag == 2) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 2, "xxxx");
        } else if (ClickTag == 3) {
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, 3, "xxxx");
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {

        // The check is posted to the list's message queue, so it runs after this callback has
        // returned.
        rv_comment_list.post(new Runnable() {
            @Override
            public void run() {
                // With mTotalPage 3, scrolling requests pages 2 and 3; the next attempt finds PAGE
                // 3 >= 3, ends load-more and shows a toast.
                if (PAGE >= mTotalPage) {
                    mCustomerManageAdapter.notifyDataChangedAfterLoadMore(false);
                    UIUtils.showToastSafe("无数据啦");
                } else {
                    PAGE = PAGE + 1;
                    if (ClickTag == 0) {
                        checkNetWork(PAGE, COMMENT_LIST_PAGE_SIZE, 0, "下拉");
                    } else if (ClickTag == 1) {
                        checkNetWork(PAGE, COMMENT_LIST_PAGE_SIZE, 1, "下拉");
                    } else if (ClickTag == 2) {
                        checkNetWork(PAGE, COMMENT_LIST_PAGE_SIZE, 2, "下拉");
                    } else if (ClickTag == 3) {
                        checkNetWork(PAGE, COMMENT_LIST_PAGE_SIZE, 3, "下拉");
                    }
                }
            }
        });
    }

    /**
     * When offline no request is sent: the dialog and swipe spinner are cleared, a no-network
     * dialog is shown, and a load-more has its PAGE step undone.
     */
    public void checkNetWork(int page, int pageSize, int level, String type) {
        if (NetUtils.isNetworkAvailable(this)) {
            if (is_show_dialog) {
                customProgressDialog.show();
            }
            getHttpData(page, pageSize, level, type);
        } else {
            customProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
            CustomUtil.setRefreshingFalse(swipeLayout);
            undoLoadMore(type);
        }
    }

    /**
     * Only load-more requests ("下拉") advanced PAGE, so only they are rolled back; first-page loads
     * pass another type string and leave PAGE alone.
     */
    private void undoLoadMore(String type) {
        if (type.equals("下拉")) {
            PAGE = PAGE - 1;
            mCustomerManageAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * When offline the reply is not sent; the typed text remains only in et_content_string.
     */
    public void checkNetWork1(String comment_id, String content, String goods_id, int position) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData1(comment_id, content, goods_id, position);
        } else {
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Only code 1000 takes the success path, and its view updates run 800 ms after the response,
     * on a Handler created on the calling thread.
     */
    private void handleCommentList(final CommentListBean bean, final String type) {
        if (bean.getData().getCode() == 1000) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    customProgressDialog.dismiss();
                    CustomUtil.setRefreshingFalse(swipeLayout);
                    if (type.equals("下拉")) {
                        // Load-more results are appended; mTotalPage and the empty view stay as
                        // the first page set them.
                        mCustomerManageAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
                    } else {
                        // Integer.valueOf throws NumberFormatException if page_total is not a
                        // numeric string.
                        mTotalPage = Integer.valueOf(bean.getData().getPage_total());
                        // When the total is 0 the old rows are not replaced and PAGE is not reset;
                        // the visibility switch below still follows the item count.
                        if (mTotalPage != 0) {
                            LogUtils.e("总页数：：：" + mTotalPage);
                            commentBeen = bean.getData().getItem();
                            mCustomerManageAdapter.setNewData(commentBeen);
                            PAGE = 1;
                            mCustomerManageAdapter.notifyDataSetChanged();
                        }
                        // An empty item list swaps the list for the empty-state layout, and a
                        // non-empty one swaps back.
                        if (bean.getData().getItem().size() == 0) {
                            swipeLayout.setVisibility(View.GONE);
                            act_order_manager_empty_ll.setVisibility(View.VISIBLE);
                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            act_order_manager_empty_ll.setVisibility(View.GONE);
                        }

                    }
                }
            }, 800);


        } else {
            customProgressDialog.dismiss();
            CustomUtil.setRefreshingFalse(swipeLayout);
            UIUtils.showToastSafe("网络加载失败");
            undoLoadMore(type);
        }

    }


    /**
     * Builds the list request for the given page, size and level; type is captured by both
     * callbacks so they can tell a load-more from a first-page load.
     */
    private void getHttpData(int page, int page_size, int level, final String type) {

        CommentListParams commentListParams = new CommentListParams(page, page_size, level);
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/client_manager.php",
                commentListParams, CommentListBean.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        final CommentListBean bean = (CommentListBean) response;
                        handleCommentList(bean, type);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                customProgressDialog.dismiss();
                CustomUtil.setRefreshingFalse(swipeLayout);
                UIUtils.showToastSafe("网络加载失败，请重试");
                undoLoadMore(type);
                // Cancels any queued requests carrying the tag "POST".
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Volley sends the request off the main thread and delivers both listeners back on the
        // main thread.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Updates the row locally instead of reloading: a reply to position 3 gets reply id "31000"
     * (the position joined with "1000") and the reply text, then only that item is redrawn.
     */
    private void handleReplyResult(BaseCommitBean bean, final int position, final String content) {
        if (bean.getData().getCode() == 1000) {
            UIUtils.showToastSafe("回复成功");
            commentBeen.get(position).setReply_id(position + "1000");
            commentBeen.get(position).setReply_content(content);
            mCustomerManageAdapter.notifyItemChanged(position);
        } else {
            UIUtils.showToastSafe("网络加载失败");
        }
    }

    /**
     * Sends the comment id, reply text and goods id; position and content are captured by the
     * listener for handleReplyResult.
     */
    private void getHttpData1(String comment_id, final String content, String goods_id, final int position) {

        ReplyCommentParams replyCommentParams = new ReplyCommentParams(comment_id,
                content, goods_id);
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/client_manager.php",
                replyCommentParams, BaseCommitBean.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        final BaseCommitBean bean = (BaseCommitBean) response;
                        handleReplyResult(bean, position, content);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed reply only shows a toast; the row is left unchanged.
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 是否是订阅者
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 66 carries an adapter position and marks that row with reply id position + "1000"
        // and empty reply content; a position outside the list makes get throw
        // IndexOutOfBoundsException.
        if (eventCenter.getEventCode() == 66) {
            int position = (int) eventCenter.getData();
            if (commentBeen != null && mCustomerManageAdapter != null) {
                commentBeen.get(position).setReply_id(position + "1000");
                commentBeen.get(position).setReply_content("");
                mCustomerManageAdapter.notifyItemChanged(position);
            }
        } else if (eventCenter.getEventCode() == 71) {
            // Code 71 reloads page 1 of the current level; the dialog follows whatever
            // is_show_dialog was last set to.
            checkNetWork(1, COMMENT_LIST_PAGE_SIZE, ClickTag, "xxxx");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent. The reload uses the level of the checked tab.
        setIntent(intent);
        checkNetWork(1, COMMENT_LIST_PAGE_SIZE, ClickTag, "xxxx");
    }
}
