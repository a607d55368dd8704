/*
 * Location updates start in onResume and keep running until the first good fix, which stops them,
 * sets the search city and fills the nearby list. Typing swaps the nearby list for search results
 * in that city. Clearing the box swaps back without discarding either list. Both adapters call
 * backWithAddress, which ends the screen with the picked place. The adapter-backed lists are
 * changed only inside runOnUiThread.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.listener.TencentResponseListener;
import net.belnora.merchant.manager.LocationManager;
import net.belnora.merchant.manager.SearchManager;
import net.belnora.merchant.ui.adapter.AddressAdapter;
import net.belnora.merchant.ui.adapter.SearchAddressAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.UIUtils;

/**
 * 选择地址. Lists the places around the device's location fix (geo2address with its nearby
 * places), or the places in its city that match the typed keyword. The picked place goes back
 * to EditShopAddressActivity as the result extras "name", "address", "latitude" and "longitude".
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {
    private ImageView mBack;
    private TextView mTitle;
    private EditText mSearch;
    private ListView mNearbyListView;
    private ListView mSearchListView;
    /**
     * Both lists are handed to the adapters and refilled in place with clear and addAll, never
     * reassigned, so these references stay the ones the adapters were given.
     */
    private List<AddressInfo> nearbyList = new ArrayList<>();
    private List<AddressInfo> searchList = new ArrayList<>();
    private AddressAdapter mAddressAdapter;
    private SearchAddressAdapter mSearchAddressAdapter;
    private LocationManager manager;
    private SearchManager mSearchManager;
    /**
     * Null until the first good fix; search refuses to run before then.
     */
    private String mCity;
    /**
     * Set on the first good fix and never reset, so later onResume calls do not restart updates.
     */
    private boolean isLocated = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_select_address;
    }

    @Override
    protected void initViewsAndEvents() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mSearch = (EditText) findViewById(R.id.act_select_address_et_search);
        mNearbyListView = (ListView) findViewById(R.id.act_select_address_lv);
        mSearchListView = (ListView) findViewById(R.id.act_select_address_search_lv);
        mTitle.setText("选择地址");
        mBack.setOnClickListener(this);

        // Each anonymous adapter sends a tapped row to the same result path.
        mAddressAdapter = new AddressAdapter(mNearbyListView, nearbyList) {
            @Override
            protected void onAddressSelected(AddressInfo addressInfo) {
                backWithAddress(addressInfo);
            }
        };
        mNearbyListView.setAdapter(mAddressAdapter);
        mSearchAddressAdapter = new SearchAddressAdapter(mSearchListView, searchList) {
            @Override
            protected void onAddressPicked(AddressInfo ai) {
                backWithAddress(ai);
            }
        };
        mSearchListView.setAdapter(mSearchAddressAdapter);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the mode: "  " counts as empty and brings the nearby
                // list back, while the old search rows stay in searchList, hidden.
                String keyword = s.toString().trim();
                if (keyword.equals("")) {
                    mSearchListView.setVisibility(View.GONE);
                    mNearbyListView.setVisibility(View.VISIBLE);
                } else {
                    // Each text change sends its own request; for example typing "abc" sends "a",
                    // "ab" and "abc" in turn.
                    search(keyword);
                }
            }
        });

        manager = new LocationManager(this);
        mSearchManager = new SearchManager(this);
    }

    /**
     * 在定位所在城市搜索关键字
     */
    private void search(final String keyword) {
        // Before the first fix there is no city, so the keyword is not searched. It is also not
        // retried after the fix until the text changes again.
        if (mCity == null) {
            UIUtils.showToastSafe("正在定位，请稍后");
            return;
        }
        mSearchManager.searchPoi(mCity, keyword, 1, new TencentResponseListener.ResponseListener<BaseObject>() {
            @Override
            public void onResult(int status, BaseObject response) {
                // A null answer, or one without data, yields an empty list, which still replaces
                // the shown results.
                final List<AddressInfo> result = new ArrayList<>();
                SearchResultObject searchResult = (SearchResultObject) response;
                if (searchResult != null && searchResult.data != null) {
                    for (SearchResultObject.SearchResultData data : searchResult.data) {
                        AddressInfo info = new AddressInfo();
                        info.setName(data.title);
                        info.setAddress(data.address);
                        // Coordinates are kept as text through String.valueOf, matching the string
                        // extras sent back.
                        info.setLatitude(String.valueOf(data.location.lat));
                        info.setLongitude(String.valueOf(data.location.lng));
                        result.add(info);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An answer for a keyword that has since been cleared or changed is dropped.
                        if (!keyword.equals(mSearch.getText().toString().trim())) {
                            return;
                        }
                        // Replaced in place, then the search list is shown over the nearby one.
                        searchList.clear();
                        searchList.addAll(result);
                        mSearchAddressAdapter.notifyDataSetChanged();
                        mNearbyListView.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Every extra is a String; latitude and longitude hold the decimal text set when the list was
     * built.
     */
    private void backWithAddress(AddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.putExtra("name", addressInfo.getName());
        intent.putExtra("address", addressInfo.getAddress());
        intent.putExtra("latitude", addressInfo.getLatitude());
        intent.putExtra("longitude", addressInfo.getLongitude());
        // Leaving through the back icon finishes without calling setResult, which the caller
        // receives as RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /*
     * 定位成功后列出周边地点
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only an ERROR_OK fix is used. Any other code leaves updates running, so a later callback
        // can still succeed.
        if (i == TencentLocation.ERROR_OK) {
            isLocated = true;
            // The city of this fix bounds every later keyword search.
            mCity = tencentLocation.getCity();
            // One fix is enough for the list.
            manager.stopLocationUpdates(this);
            Location location = new Location().lat(tencentLocation.getLatitude()).lng(tencentLocation.getLongitude());
            mSearchManager.geoToAddress(location, new TencentResponseListener.ResponseListener<BaseObject>() {
                @Override
                public void onResult(int status, BaseObject response) {
                    final List<AddressInfo> list = new ArrayList<>();
                    Geo2AddressResultObject geoResult = (Geo2AddressResultObject) response;
                    if (geoResult != null && geoResult.result != null && geoResult.result.pois != null) {
                        for (int j = 0; j < geoResult.result.pois.size(); j++) {
                            Geo2AddressResultObject.Poi poi = geoResult.result.pois.get(j);
                            AddressInfo info = new AddressInfo();
                            // Only index 0 is flagged first; three places give true, false, false.
                            info.setIsFirst(j == 0);
                            info.setName(poi.title);
                            info.setAddress(poi.address);
                            info.setLatitude(String.valueOf(poi.location.lat));
                            info.setLongitude(String.valueOf(poi.location.lng));
                            list.add(info);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refilled in place so the adapter keeps the same list object.
                            nearbyList.clear();
                            nearbyList.addAll(list);
                            mAddressAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the first fix, each return to the screen restarts updates.
        if (!isLocated) {
            manager.startLocationUpdates(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, even after a fix has already stopped updates.
        manager.stopLocationUpdates(this);
    }
}
