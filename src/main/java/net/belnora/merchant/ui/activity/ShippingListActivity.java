/*
 * Loads the list of shipping methods once when the screen opens and shows it in a list; tapping a
 * row opens ShippingAreaListActivity with that method's Shipping_id and shipping_name. The request
 * goes through the shared Volley queue. A reply with code 1000 is applied 500 ms later by
 * ShowShippingList, while other codes and transport errors only dismiss the progress dialog and
 * show a toast. Nothing calls checkNetWork again, so a failed load leaves the list empty until the
 * screen is reopened.
 */
package net.belnora.merchant.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ShippingListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.ShippingListParams;
import net.belnora.merchant.ui.adapter.ShippingListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import android.os.Bundle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import net.belnora.merchant.utils.UIUtils;
import android.os.Handler;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ShippingListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_parent_cat_list;
    List<ShippingListBean.DataBean.ItemBean> mCatLists = new ArrayList<>();
    ShippingListAdapter mParentCatListAdapter;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_parent_cat_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initClickListener();
        initDatas();


    }

    /**
     * Created in initView, before initDatas' request can show it.
     */
    CustomProgressDialog mCustomProgressDialog;

    private void initView() {
        mCustomProgressDialog = new CustomProgressDialog(ShippingListActivity.this);
        rv_parent_cat_list = (RecyclerView) findViewById(R.id.rv_parent_cat_list);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
    }

    private void initClickListener() {
        mIV_title_back.setOnClickListener(this);
    }

    private void initDatas() {
        mTV_title_middle.setText("配送方式");

        rv_parent_cat_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty mCatLists, and ShowShippingList later swaps in the
        // server list.
        mParentCatListAdapter = new ShippingListAdapter(mCatLists);

        rv_parent_cat_list.setAdapter(mParentCatListAdapter);

        // The request is asynchronous, so the click listener attached next is in place before any
        // row appears.
        checkNetWork();

        mParentCatListAdapter.setOnRecyclerViewItemClickListener(new ShippingClickListener(this));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();

                break;
        }
    }


    private void checkNetWork() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(ShippingListActivity.this);
        }
    }

    private void getHttpData() {
        ShippingListParams params = new ShippingListParams();
        NetWorkRequest<ShippingListBean> request = new NetWorkRequest<ShippingListBean>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", params, ShippingListBean.class, new ShippingListListener(this), new ShippingListErrorListener(this), false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * Passes the two extras that ShippingAreaListActivity reads in its initData; position indexes
     * mCatLists, which ShowShippingList has replaced with the server list.
     */
    static class ShippingClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
        final ShippingListActivity activity;

        ShippingClickListener(ShippingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putString("Shipping_id", activity.mCatLists.get(position).getShipping_id());
            bundle.putString("shipping_name", activity.mCatLists.get(position).getShipping_name());
            UIUtils.startActivity(ShippingAreaListActivity.class,bundle);
        }

    }

    static class ShippingListListener implements Response.Listener {
        final ShippingListActivity activity;

        ShippingListListener(ShippingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object response) {
            onListResponse((ShippingListBean) response);
        }

        public void onListResponse(final ShippingListBean bean) {
            if (bean.getData().getCode() == 1000) {
                // The old field list is cleared now, but the new one is set only when
                // ShowShippingList runs 500 ms later.
                activity.mCatLists.clear();
                new Handler().postDelayed(new ShowShippingList(this, bean), 500);//延迟显示
            } else {
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
            }
        }

    }

    static class ShowShippingList implements Runnable {
        final ShippingListListener outer;
        final ShippingListBean bean;

        ShowShippingList(ShippingListListener outerListener, ShippingListBean listBean) {
            outer = outerListener;
            bean = listBean;
        }

        @Override
        public void run() {
            // Skips all UI work if the screen is closing during the delay.
            if (outer.activity.isFinishing()) {
                return;
            }
            outer.activity.mCustomProgressDialog.dismiss();

            // The field is reassigned so item clicks read the server's list.
            outer.activity.mCatLists = bean.getData().getItem();
            outer.activity.mParentCatListAdapter.setNewData(outer.activity.mCatLists);
            outer.activity.mParentCatListAdapter.notifyDataSetChanged();

        }

    }

    static class ShippingListErrorListener implements Response.ErrorListener {
        final ShippingListActivity activity;

        ShippingListErrorListener(ShippingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
            // Cancels every request tagged "POST" in the shared queue, not only this one.
            VolleyHelper.getInstance().getRequestQueue()
                    .cancelAll("POST"); // 请求失败时，取消队列
        }

    }
}
