/*
 * Shows the list of top-level categories to choose from. initDatas attaches the adapter to the
 * empty mCatLists and calls checkNetWork. That method shows the progress dialog and queues a
 * Volley request whose reply is appended to the list. Tapping a row sends the row's cat_id to
 * AddCatActivity with "CAT" set to "NEWCAST" and closes this screen. Unlike
 * ParentCatList1Activity, it needs no intent extras and marks no row.
 */
package net.belnora.merchant.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ParentCatListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.ParentCatListParams;
import net.belnora.merchant.ui.adapter.ParentCatListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 分类列表
 */
public class ParentCatListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_parent_cat_list;
    /**
     * mCatLists is given to the adapter in initDatas and filled only by the success branch of the
     * response handler.
     */
    List<ParentCatListBean.DataBean.CatList> mCatLists = new ArrayList<>();
    ParentCatListAdapter mParentCatListAdapter;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    CustomProgressDialog mCustomProgressDialog;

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

    private void initView() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        rv_parent_cat_list = (RecyclerView) findViewById(R.id.rv_parent_cat_list);
        mIV_title_back = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
    }

    private void initClickListener() {
        mIV_title_back.setOnClickListener(this);
    }

    private void initDatas() {
        mTV_title_middle.setText("选择大类");
        rv_parent_cat_list.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mParentCatListAdapter = new ParentCatListAdapter(mCatLists);
        rv_parent_cat_list.setAdapter(mParentCatListAdapter);
        // The request is queued before the item listener is set. The reply arrives asynchronously,
        // so the listener is in place before any rows appear.
        checkNetWork();

        mParentCatListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Network state is checked again on every tap, so AddCatActivity opens, and this
                // screen finishes, only when the device is online.
                if (NetUtils.isNetworkAvailable(ParentCatListActivity.this)) {
                    Bundle mBundle = new Bundle();
                    // Only the tapped row's cat_id is sent. "NEWCAST" under "CAT" selects the
                    // new-category path in AddCatActivity.
                    mBundle.putString("cat_id", mCatLists.get(position).getCat_id());
                    mBundle.putString("CAT", "NEWCAST");
                    UIUtils.startActivity(AddCatActivity.class, mBundle);
                    finish();
                } else {
                    CustomUtil.showNoNetWorkDialog(ParentCatListActivity.this);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    //获取分类列表
    private void checkNetWork() {
        if (NetUtils.isNetworkAvailable(ParentCatListActivity.this)) {
            // The dialog is shown before the request is queued. The response handler and the error
            // listener each dismiss it.
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(ParentCatListActivity.this);
        }
    }

    private void getHttpData() {
        // The parameters take no argument, so the same full top-level list is requested every
        // time.
        ParentCatListParams mCatListParams = new ParentCatListParams();

        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://mall.example/admin/mapi2/goods.php", mCatListParams, ParentCatListBean.class,
                new Response.Listener<ParentCatListBean>() {
                    @Override
                    public void onResponse(ParentCatListBean response) {
                        handleCatList(response);
                    }


                    public void handleCatList(ParentCatListBean re) {
                        // Only code 1000 fills the list. Any other code dismisses the dialog and
                        // shows the same toast as a transport error.
                        if (1000 == re.getData().getCode()) {
                            mCustomProgressDialog.dismiss();
                            // Items are appended, so a second successful response would list each
                            // category twice.
                            mCatLists.addAll(re.getData().getItem());
                            mParentCatListAdapter.notifyDataSetChanged();
                        } else {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("网络加载失败，请重试");
                        }
                    }
                    //网络请求错误返回值
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared VolleyHelper queue, including
                // requests queued by other screens.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        //访问请求队列
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }
}
