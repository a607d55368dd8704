/*
 * Lists the categories returned for one cat_id so the user can pick one. initDatas reads cat_id
 * and cat_name from the intent, attaches the adapter to the empty mCatLists, and calls
 * checkNetWork, which queues a Volley request. The response finds the index of the item whose
 * parent_id equals cat_id, appends the items, and passes that index to the adapter through
 * setPosition_id. Tapping a row sends the row's cat_id to AddCatActivity as parent_id and closes
 * this screen.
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
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ParentCatListBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.ParentCatList1Params;
import net.belnora.merchant.ui.adapter.ParentCatList1Adapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 二级分类列表
 */
public class ParentCatList1Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_parent_cat_list;
    List<ParentCatListBean.DataBean.CatList> mCatLists = new ArrayList<>();
    ParentCatList1Adapter mParentCatListAdapter;
    private ImageView mIV_title_back;
    private TextView mTV_title_middle;
    CustomProgressDialog mCustomProgressDialog;
    String cat_id;
    String cat_name;
    /**
     * Holds the index of the row whose parent_id equals cat_id. It stays -1 until the response
     * finds a match, and the adapter receives it both at construction and after loading.
     */
    int position_id = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_parent_cat_list1;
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
        // The launching intent must carry "cat_name" and "cat_id" extras. cat_id is later the
        // request parameter and the value each item's parent_id is compared against.
        cat_name = getIntent().getExtras().getString("cat_name");
        cat_id = getIntent().getExtras().getString("cat_id");
        mTV_title_middle.setText(cat_name);
        rv_parent_cat_list.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mParentCatListAdapter = new ParentCatList1Adapter(mCatLists, position_id);
        rv_parent_cat_list.setAdapter(mParentCatListAdapter);
        checkNetWork();

        mParentCatListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Network state is checked again on every tap. AddCatActivity is started, and this
                // screen finished, only when the device is online.
                if (NetUtils.isNetworkAvailable(mContext)) {
                    Bundle mBundle = new Bundle();
                    // The tapped row's cat_id goes out as parent_id, and the incoming cat_id and
                    // cat_name pass through unchanged. The value "EDITCAT" under "CAT" selects the
                    // edit path in AddCatActivity.
                    mBundle.putString("parent_id", mCatLists.get(position).getCat_id());
                    mBundle.putString("cat_id", cat_id);
                    mBundle.putString("cat_name", cat_name);
                    mBundle.putString("CAT", "EDITCAT");
                    UIUtils.startActivity(AddCatActivity.class, mBundle);
                    // finish takes this picker off the back stack, so leaving AddCatActivity does
                    // not return here.
                    finish();
                } else {
                    CustomUtil.showNoNetWorkDialog(ParentCatList1Activity.this);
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
        if (NetUtils.isNetworkAvailable(ParentCatList1Activity.this)) {
            // The dialog is shown before the request. The response handler and the error listener
            // dismiss it.
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(ParentCatList1Activity.this);
        }
    }

    private void getHttpData() {
        ParentCatList1Params mCatListParams = new ParentCatList1Params(cat_id);

        // Sends ParentCatList1Params built from cat_id and parses the reply into
        // ParentCatListBean. Volley delivers both listeners on the main thread, so they can touch
        // the dialog and the adapter.
        NetWorkRequest netWorkRequest = new NetWorkRequest<>("https://mall.example/admin/mapi2/goods.php", mCatListParams, ParentCatListBean.class,
                new Response.Listener<ParentCatListBean>() {
                    @Override
                    public void onResponse(ParentCatListBean response) {
                        handleCatList(response);
                    }


                    public void handleCatList(ParentCatListBean re) {
                        // Only code 1000 takes the success branch. Any other code dismisses the
                        // dialog and shows a retry toast, leaving the list unchanged.
                        if (1000 == re.getData().getCode()) {

                            // The loop never breaks, so the last match wins. For example, with
                            // cat_id "3" and parent_ids "5", "3", "3", position_id ends as 2. With
                            // no match it keeps its earlier value.
                            for (int i = 0; i < re.getData().getItem().size(); i++) {
                                if (cat_id.equals(re.getData().getItem().get(i).getParent_id())) {
                                    position_id = i;
                                    LogUtils.e("位置：：："+position_id);
                                }
                            }


                            mCustomProgressDialog.dismiss();
                            // Items are appended, not replaced, so each successful response adds
                            // to what mCatLists already holds. setPosition_id is called before
                            // notifyDataSetChanged.
                            mCatLists.addAll(re.getData().getItem());
                            mParentCatListAdapter.setPosition_id(position_id);
                            mParentCatListAdapter.notifyDataSetChanged();
                        } else {
                            mCustomProgressDialog.dismiss();
                            UIUtils.showToastSafe("加载失败，请重试");
                        }
                    }
                    //网络请求错误返回值
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // After reporting the failure, this cancels every request tagged "POST" in the
                // shared VolleyHelper queue, not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        //访问请求队列
        VolleyHelper.getInstance().getRequestQueue().add(netWorkRequest);
    }
}
