/*
 * Lets the merchant set the store's physical address, either from a location fix or from a place
 * picked on SelectAddressActivity, and submits it to the server. When GPS is on at creation, a
 * LocationManager is built, and onResume starts location updates while isfirst is true; the first
 * successful fix in onLocationChanged fills the name label and detail field from the first nearby
 * POI and records its coordinates. Tapping the address row asks for location permission and
 * launches the picker with request code 112, and its result overwrites the same fields and
 * coordinates. The finish button validates the detail text and checks the network, then posts the
 * address with latitude_string and longitude_string through Volley. isfirst is the state that ties
 * these paths together: once the picker is used, onResume no longer restarts updates that would
 * overwrite the chosen address.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.manager.LocationManager;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.SettingMerchantsInfoParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class EditShopAddressActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {
    TextView mAddress;
    EditText mDetailAddress;
    /**
     * name, address, latitude and longitude hold the raw extras from the picker. latitude_string
     * and longitude_string are the coordinates actually submitted, set either by a picker result
     * or by the first POI of a fix. If neither has arrived they are still null when submitted.
     */
    String name, address, latitude, longitude, latitude_string, longitude_string;
    /**
     * Rebuilt on each successful fix with at most 10 POI entries; only its first entry is ever
     * read.
     */
    List<AddressInfo> list = new ArrayList();
    /**
     * Stays true until the user opens the picker or any OK activity result arrives; onResume
     * restarts location updates only while it is true.
     */
    boolean isfirst = true;
    CustomProgressDialog mCustomProgressDialog;
    private TextView mTitle, mRight;
    private ImageView mBack;
    private LinearLayout mFastAddress;
    /**
     * Stays null when GPS was off at creation, which is why onResume and onPause check it before
     * use.
     */
    private LocationManager manager;
    private TencentLocation mLocation;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_edit_shop_address;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before setClickListener, which attaches listeners to the views that initViews
        // looks up.
        initViews();
        setClickListener();
    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mFastAddress.setOnClickListener(this);
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mRight = (TextView) findViewById(R.id.title_right_tv);
        mAddress = (TextView) findViewById(R.id.address_hint_text);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mDetailAddress = (EditText) findViewById(R.id.act_edit_shop_address);
        mFastAddress = (LinearLayout) findViewById(R.id.address_file);
        mTitle.setText("实体店地址");
        mRight.setText("完成");
        //开启定位
        if (isfirst) {
            // The manager is created only with GPS on; otherwise it stays null, no updates ever
            // start, and the user just sees a toast.
            if (CustomUtil.isOPenGPS(this)) {
                manager = new LocationManager(this);
            } else {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("请开启定位服务");
            }
        } else {
            if (manager != null) {
                manager.stopLocationUpdates(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                exit();
                break;
            case R.id.title_right_tv:
                // Submission is also blocked with GPS off, even when an address was already
                // picked.
                if (CustomUtil.isOPenGPS(this)) {
                    String mContect = mDetailAddress.getText().toString();
                    // Only an exactly empty string is rejected; text made only of spaces is still
                    // submitted.
                    if (mContect.equals("")) {
                        UIUtils.showToastSafe("详细地址不能为空");
                        return;
                    }
                    // Request code 6 selects the event branch in getHttpData's success handler;
                    // the address, phone and logo arguments are sent as empty strings.
                    checkNetWork(6, mContect, "", "", "", latitude_string, longitude_string);
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("请开启定位服务");
                }

                break;
            case R.id.address_file://点击地址
                if (CustomUtil.isOPenGPS(this)) {
                    requestLocationPermission(new PermissionHandler() {
                        @Override
                        public void onPermissionGranted() {
                            //跳转到选择地址
                            address = mAddress.getText().toString();
                            // Clearing isfirst before launching keeps onResume from restarting
                            // location updates on return, even if the picker is cancelled, so a
                            // new fix cannot overwrite the user's choice.
                            isfirst = false;
                            // 112 must match the case in onActivityResult, or the picked address
                            // is ignored.
                            readyGoForResult(SelectAddressActivity.class, 112);
                        }

                        @Override
                        public void onPermissionDenied() {
                            UIUtils.showToastSafe("请打开权限，以便功能正常使用");
                        }
                    });

                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("请开启定位服务");
                }
                break;
        }
    }

    /*
     * 网络环境判断
     * */
    private void checkNetWork(int requestCode, String local_address, String address, String store_phone, String store_logo, String latitude, String longitude) {
        if (NetUtils.isNetworkAvailable(this)) {
            // The progress dialog is shown before the request is queued, and each response path in
            // getHttpData dismisses it.
            mCustomProgressDialog.show();
            getHttpData(requestCode, local_address, address, store_phone, store_logo, latitude, longitude);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /*
     * 提交设置到服务器
     * */
    private void getHttpData(final int requestCode, final String local_address, String address, String store_phone, String store_logo, String latitude, String longitude) {
        SettingMerchantsInfoParams params = new SettingMerchantsInfoParams(requestCode, local_address, address, store_phone, store_logo, latitude, longitude);
        NetWorkRequest request = new NetWorkRequest<BaseCommitBean>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", params, BaseCommitBean.class,
                new Response.Listener<BaseCommitBean>() {
                    @Override
                    public void onResponse(BaseCommitBean response) {
                        // Only code 1000 posts the event, closes the dialog and finishes the
                        // screen. Any other code closes the dialog and shows a failure message.
                        switch (response.getData().getCode()) {
                            case 1000:
                                // Only request code 6 posts an EventCenter with code 96 that
                                // carries the submitted detail address to EventBus subscribers.
                                switch (requestCode) {
                                    case 6:
                                        EventBus.getDefault().post(new EventCenter<String>(96, local_address));
                                        break;
                                }
                                mCustomProgressDialog.dismiss();
                                UIUtils.showToastSafe("设置成功");
                                // The screen closes only on code 1000, so after a failure the user
                                // can retry with the entered text intact.
                                EditShopAddressActivity.this.finish();
                                break;
                            default:
                                mCustomProgressDialog.dismiss();
                                UIUtils.showToastSafe("设置失败，请重试");
                                break;
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mCustomProgressDialog.dismiss();
                        UIUtils.showToastSafe("网络加载失败，请重试");
                        // Also cancels any requests in the shared Volley queue tagged with the
                        // string POST.
                        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
                    }
                }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);

    }

    /*
    * 处理back方法
    * */
    @Override
    public void onBackPressed() {
        // System back goes through the same confirmation as the back icon, so the screen never
        // closes on back without asking.
        exit();
    }

    /*
    * 退出编辑确认框
    * */
    private void exit() {
        // Confirm finishes without submitting anything, and cancel only dismisses the dialog,
        // which leaves the edits in place.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("退出此次编辑？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EditShopAddressActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /*
    * 返回前页数据
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any OK result clears isfirst, whatever the request code, so onResume will not
            // restart location updates.
            isfirst = false;
            switch (requestCode) {
                case 112:
                    name = data.getStringExtra("name");
                    address = data.getStringExtra("address");
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");

                    // onActivityResult already runs on the main thread, so runOnUiThread runs this
                    // block immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDetailAddress.setText(address);
                            // The picked coordinates become the values that the finish button
                            // submits.
                            latitude_string = latitude;
                            longitude_string = longitude;
                            mAddress.setText(name);
                            // Puts the cursor after the last character; a 12-character address
                            // sets the selection to 12.
                            mDetailAddress.setSelection(address.length());
                        }
                    });

                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 定位实时更新位置信息
    * */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, final int i, String s) {
        // Fixes with any other error code are ignored, which leaves the fields untouched and
        // updates running.
        if (i == TencentLocation.ERROR_OK) {
            mLocation = tencentLocation;
            // Cleared so that entries from an earlier fix do not pile up.
            list.clear();
            //如果查询周边poi不为空，则获取
            if (mLocation.getPoiList() != null && mLocation.getPoiList().size() >= 0) {
                // Keeps at most the first 10 POIs: 25 POIs give 10 entries, and 3 give 3.
                for (int j = 0; j < 10 && j < mLocation.getPoiList().size(); j++) {
                    AddressInfo info = new AddressInfo();
                    if (j == 0) {
                        info.setIsFirst(true);
                    }
                    // Every entry gets the device fix coordinates rather than the POI's own, so
                    // the submitted latitude and longitude are those of the fix.
                    info.setLatitude(String.valueOf(mLocation.getLatitude()));
                    info.setLongitude(String.valueOf(mLocation.getLongitude()));
                    info.setAddress(mLocation.getPoiList().get(j).getAddress());
                    info.setName(mLocation.getPoiList().get(j).getName());
                    list.add(info);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no POIs the list is empty, and the fields keep their current text.
                    if (list.isEmpty()) {
                        return;
                    }
                    mAddress.setText(list.get(0).getName());
                    mDetailAddress.setText(list.get(0).getAddress());
                    mDetailAddress.setSelection(list.get(0).getAddress().length());
                    latitude_string = list.get(0).getLatitude();
                    longitude_string = list.get(0).getLongitude();
                }
            });
            // Stopping after the first good fix keeps later fixes from overwriting edits in the
            // detail field. isfirst stays true, though, so a later onResume starts updates again
            // and the next fix refills the fields.
            manager.stopLocationUpdates(this);


        }
    }


    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: manager is null when GPS was off, and isfirst is false once
        // the picker was used.
        if (manager != null && isfirst) {
            manager.startLocationUpdates(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止定位
        if (manager != null) {
            manager.stopLocationUpdates(this);
        }
    }
}
