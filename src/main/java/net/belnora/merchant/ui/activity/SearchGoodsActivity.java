/*
 * Lets a user search goods by keyword and shows the matching items in a list. A search starts from
 * the search button, the keyboard's search action or an event with code 77. Each of these trims
 * the text, ignores it when empty, and calls checkNetWork for page 1 with empty status and
 * category. checkNetWork shows the progress dialog and hides the keyboard before GetHttpData
 * queues a Volley request. The response or error callback dismisses the dialog, and on success
 * SetHttpDataForLayout replaces the list adapter.
 */
package net.belnora.merchant.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.SaleListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.adapter.GoodsAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * These three views are found with findViewById in initViews, while lv_listview is set by the
     * generated injector.
     */
    private EditText act_search_goods_et;
    private TextView act_search_btn;
    private ImageView mBack;
    @InjectView(R.id.lv_listview)
    ListView lv_listview;
    private GoodsAdapter adapter;
    CustomProgressDialog mCustomProgressDialog;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_search_goods;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first, because initClickListener dereferences the views it looks up.
        initViews();
        initClickListener();
    }

    private void initClickListener() {
        act_search_goods_et.setOnEditorActionListener(this);
        act_search_btn.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initViews() {
        // Created here because checkNetWork and both request callbacks call show or dismiss on it.
        mCustomProgressDialog = new CustomProgressDialog(this);
        act_search_goods_et = (EditText) findViewById(R.id.act_search_goods_et);
        act_search_btn = (TextView) findViewById(R.id.act_search_btn);
        mBack = (ImageView) findViewById(R.id.act_search_return);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_search_return:
                finish();
                break;
            case R.id.act_search_btn:
                // Trimming turns whitespace-only input such as "  " into "", so no request is
                // sent.
                String s = act_search_goods_et.getText().toString().trim();
                if (!s.equals("")) {
                    // Always starts at page 1 with empty status and category id, so only the
                    // keyword narrows the results.
                    checkNetWork(1, "", "", s);
                }
                break;
        }
    }


    private void checkNetWork(int page, String status, String categoryid, String keywords) {
        // 如果网络连接
        if (NetUtils.isNetworkConnected(BaseActivity.getForegroundActivity())) {
            mCustomProgressDialog.show();
            // Hides the keyboard so the list that loads is not covered.
            UIUtils.closeKeybord(act_search_goods_et, this);
            GetHttpData(page, status, categoryid, keywords);

        } else {
            // When offline no request is made; the dialog is dismissed in case it is showing, and
            // a no-network dialog is shown instead.
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * 请求所有商品的网络数据
     *
     * @param page 页码
     */
    private void GetHttpData(final int page, String status, String categoryid, String keywords) {
        SaleListParams params = new SaleListParams(0, 0, page, status, categoryid, keywords);
        NetWorkRequest request = new NetWorkRequest<SaleListBean>("https://mall.merchant.example/admin/mapi2/goods.php", params, SaleListBean.class, new Response.Listener<SaleListBean>() {
            @Override
            public void onResponse(SaleListBean response) {
                // Only code 1000 counts as success; any other code shows the server's message as a
                // toast and leaves the current list unchanged.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    SetHttpDataForLayout(response);
                } else {
                    UIUtils.showToastSafe(response.getData().getMsg());
                    mCustomProgressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request in the shared queue tagged "POST", not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                mCustomProgressDialog.dismiss();
            }
        }, false);
        // 将请求加入全局队列中
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据网络请求的数据呈现商品列表
     *
     * @param bean 请求过来的数据
     */
    final void SetHttpDataForLayout(SaleListBean bean) {
        // 创建适配器
        adapter = new GoodsAdapter(lv_listview, bean.getData().getItem());
        // A new adapter is built for each response, so a new search replaces the earlier results
        // instead of appending to them.
        lv_listview.setAdapter(adapter);
        // The ListView shows this view in place of the list whenever the adapter has no items.
        lv_listview.setEmptyView(findViewById(R.id.rl_emtpy)); // 没有商品时显示的view
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and it is consumed even when the text is empty; other
        // actions return false so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = act_search_goods_et.getText().toString().trim();
            if (!s.equals("")) {
                checkNetWork(1, "", "", s);
            }
            return true;
        }
        return false;
    }


    /**
     * 是否注册事件分发
     *
     * @return 返回true
     */
    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers the activity for events, which is what lets onEventComming
        // receive code 77.
        return true;
    }


    /**
     * 接收到分发到事件
     *
     * @param eventCnter 事件
     */
    @Override
    protected void onEventComming(EventCenter eventCnter) {
        switch (eventCnter.getEventCode()) {
            // Code 77 reruns the current keyword search from page 1, refreshing the list with the
            // text still in the box.
            case 77:
                String s = act_search_goods_et.getText().toString().trim();
                if (!s.equals("")) {
                    checkNetWork(1, "", "", s);
                }
                break;
        }
    }
}
