/*
 * Shows the buildings of one community, each expanding to its room numbers, and passes the chosen
 * room on to ApplicationSubmitActivity. initViewsAndEvents first reads the five community strings
 * from the intent and then binds the list view to an empty adapter. It then starts loading through
 * checkNetWork. getHttpData sends corp_id and gard_id to the server, and handleRoomsResponse
 * either rebuilds the adapter with the returned buildings or shows the server's message. Event
 * code 27 closes the screen.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AllRoomsBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AllRoomsParams;
import net.belnora.merchant.ui.adapter.RoomExpandableListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class SelectRoomActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_middle;

    CustomProgressDialog mCustomProgressDialog;
    ExpandableListView expandableListView;

    RoomExpandableListAdapter mRoomExpandableListAdapter;

    /**
     * Groups are buildings, and each building's getRoom_list supplies the child rows as strings.
     */
    List<AllRoomsBean.DataBean.ItemBean> rooms_data_list = new ArrayList<>();

    String corp_id;
    String gard_id;
    String Gard_name;
    String Corp_name;
    String city_name;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_room;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // These keys match the bundle that SelectCommunityActivity puts together, and the values
        // are forwarded unchanged when a room is picked.
        city_name = getIntent().getStringExtra("city_name");
        corp_id = getIntent().getStringExtra("Corp_id");
        gard_id = getIntent().getStringExtra("Gard_id");
        Corp_name = getIntent().getStringExtra("Corp_name");;
        Gard_name = getIntent().getStringExtra("Gard_name");;

        mCustomProgressDialog = new CustomProgressDialog(this);
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        tv_title_middle.setText("选择房间号");
        iv_title_back.setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Passing null removes the default expand arrow from the group rows.
        expandableListView.setGroupIndicator(null);
        mRoomExpandableListAdapter = new RoomExpandableListAdapter(this, rooms_data_list);
        expandableListView.setAdapter(mRoomExpandableListAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("Gard_name",Gard_name);
                bundle.putString("Gard_id", gard_id);
                bundle.putString("Corp_name", Corp_name);
                bundle.putString("Corp_id", corp_id);
                bundle.putString("city_name",city_name);
                // groupPosition picks the building and childPosition picks the room string inside
                // it, both taken from the current rooms_data_list.
                bundle.putString("build_name", rooms_data_list.get(groupPosition).getBuild_name());
                bundle.putString("build_id", rooms_data_list.get(groupPosition).getBuild_id());
                bundle.putString("room_id", rooms_data_list.get(groupPosition).getRoom_list().get(childPosition));
                readyGo(ApplicationSubmitActivity.class, bundle);
                // Returning false reports the click as unhandled to the ExpandableListView, even
                // though the next screen has already been started.
                return false;
            }
        });
        // corp_id and gard_id must already be read from the intent at this point, because
        // getHttpData passes them into AllRoomsParams.
        checkNetWork();
    }

    /**
     * 检查网络是否连接
     */
    private void checkNetWork() {
        //检查网络
        if (NetUtils.isNetworkAvailable(this)) {
            //有网络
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
        AllRoomsParams params = new AllRoomsParams(corp_id, gard_id);
        NetWorkRequest request = new NetWorkRequest<>("https://mall.example/admin/mapi2/merchants_join.php", params, AllRoomsBean.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                AllRoomsBean roomsBean = (AllRoomsBean) response;
                handleRoomsResponse(roomsBean);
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
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    private void handleRoomsResponse(AllRoomsBean bean) {
        // For any code other than 1000, the server's message is shown and the rooms already
        // displayed are left unchanged.
        if (bean.getData().getCode() == 1000) {
            rooms_data_list.clear();
            mCustomProgressDialog.dismiss();
            // The field is pointed at a new list object, while the earlier adapter still refers to
            // the old cleared list. A new adapter is therefore built and set on the view so that
            // group and child positions match rooms_data_list.
            rooms_data_list = bean.getData().getItem();
            mRoomExpandableListAdapter = new RoomExpandableListAdapter(this, rooms_data_list);
            expandableListView.setAdapter(mRoomExpandableListAdapter);
            mRoomExpandableListAdapter.notifyDataSetChanged();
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
        // Any event with code 27 closes this screen together with SelectCommunityActivity, which
        // listens for the same code.
        if (eventCenter.getEventCode() == 27) {
            finish();
        }
    }
}
