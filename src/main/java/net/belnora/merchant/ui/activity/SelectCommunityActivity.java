/*
 * Shows a list of communities loaded from the server, and tapping a community's name opens
 * SelectRoomActivity with that community's identifiers. initViewsAndEvents finds the views and
 * binds the adapter to the still-empty mDatas list, then starts loading through checkNetWork.
 * getHttpData's Volley callbacks either fill the list through handleResponse or dismiss the
 * progress dialog with a toast. When loading succeeds, title and divider decorations and an
 * IndexBar are attached to the list. The screen also closes itself when the event bus delivers
 * event code 27.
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
import net.belnora.merchant.bean.AllCommunityBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AllCommunityParams;
import net.belnora.merchant.ui.adapter.AllCommunityAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.IndexBar.widget.IndexBar;
import net.belnora.merchant.ui.widgets.decoration.DividerItemDecoration;
import net.belnora.merchant.ui.widgets.decoration.TitleItemDecoration;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_middle;
    RecyclerView mRv;
    AllCommunityAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built before any data exists; handleResponse later points
     * this field at the list taken from the response.
     */
    List<AllCommunityBean.DataBean.ItemBean> mDatas = new ArrayList<>();

    CustomProgressDialog mCustomProgressDialog;
    LinearLayoutManager mManager;
    TitleItemDecoration mDecoration;
    IndexBar mIndexBar;
    TextView mTvSideBarHint;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_community;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        tv_title_middle.setText("选择小区");
        iv_title_back.setOnClickListener(this);
        mRv = (RecyclerView) findViewById(R.id.rv_community);

        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        mAdapter = new AllCommunityAdapter(mDatas);
        mRv.setAdapter(mAdapter);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        // Only clicks on the tv_community child view are acted on, and position is used to index
        // mDatas directly, so mDatas must hold the same items in the same order as the adapter.
        mAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_community:
                        // SelectRoomActivity reads these five strings back with getStringExtra
                        // under the same keys, so a key renamed here must also be renamed there.
                        Bundle bundle = new Bundle();
                        bundle.putString("Gard_name", mDatas.get(position).getGard_name());
                        bundle.putString("Gard_id", mDatas.get(position).getGard_id());
                        bundle.putString("Corp_name", mDatas.get(position).getCorp_name());
                        bundle.putString("Corp_id", mDatas.get(position).getCorp_id());
                        bundle.putString("city_name", mDatas.get(position).getCity_name());
                        readyGo(SelectRoomActivity.class, bundle);
                        break;

                }
            }
        });
        // Loading starts only after the adapter and the click listener exist, so a response always
        // has a list to fill.
        checkNetWork();
    }

    /**
     * 检查网络是否连接
     */
    private void checkNetWork() {
        //检查网络
        if (NetUtils.isNetworkAvailable(this)) {
            // The dialog stays up until handleResponse or the error listener dismisses it.
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            //无网络
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * 获取网络数据
     */
    private void getHttpData() {
        //构造请求参数
        AllCommunityParams params = new AllCommunityParams();
        // The server reply is parsed into AllCommunityBean, but it arrives at the listener typed
        // as Object and is cast back before handling.
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/merchants_join.php", params, AllCommunityBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                AllCommunityBean AllCommunityBean = (AllCommunityBean) response;
                handleResponse(AllCommunityBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //失败回调
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // This cancels every request in the shared queue that carries the "POST" tag, not
                // only this request.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        // Adding the request to the shared VolleyHelper queue sends it asynchronously, so the
        // callbacks above run later.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private void handleResponse(AllCommunityBean bean) {
        // For any code other than 1000, the server's message is shown and the list that is already
        // displayed stays unchanged.
        if (bean.getData().getCode() == 1000) {
            mDatas.clear();
            mCustomProgressDialog.dismiss();
            mDatas = bean.getData().getItem();
            // setNewData gives the adapter the same list object that mDatas now refers to, so
            // adapter positions match the indexes used in the click listener.
            mAdapter.setNewData(mDatas);
            //刷新数据
            mAdapter.notifyDataSetChanged();
            // TitleItemDecoration is built over the loaded list, and a reference to it is kept in
            // mDecoration.
            mRv.addItemDecoration(mDecoration = new TitleItemDecoration(this, mDatas));
            mRv.addItemDecoration(new DividerItemDecoration(this, 1));
            //使用indexBar
            mIndexBar.setPressedShowTextView(mTvSideBarHint)//mTvSideBarHint用于显示字母的TextView
                    .setNeedRealIndex(false)//设置Header是否参与IndexBar索引
                    .setLayoutManager(mManager)
                    .setSourceDatas(mDatas);
        } else {
            UIUtils.showToastSafe(bean.getData().getMsg());
            mCustomProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Any event with code 27 closes this screen, and SelectRoomActivity closes on the same
        // code, so both screens close together.
        if (eventCenter.getEventCode() == 27) {
            finish();
        }
    }
}
