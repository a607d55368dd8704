/*
 * Hosts a tabbed ViewPager of MyFragment pages and receives Tencent location updates while it is
 * in the foreground. initViewsAndEvents builds one fragment per entry in titles and passes its
 * label through the "text" argument. It then hands the fragments and titles to TabFragmentAdapter
 * and links the TabLayout to the pager. Location updates start in onResume and stop in onPause
 * through LocationManager. Each successful fix replaces mLocation.
 */
package net.belnora.merchant.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.yx.epa.baselibrary.base.BaseLazyFragment;
import com.yx.epa.takepicture.image_selector.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.manager.LocationManager;
import net.belnora.merchant.ui.adapter.TabFragmentAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.MyFragment;

public class TabActivity extends BaseActivity implements TencentLocationListener {
    private TabLayout tabLayout;
    /**
     * Twelve entries. Their count sets the number of fragments and tabs.
     */
    private String[] titles = new String[]{"我是标题", "我是标题", "我是标题",
            "我是标题", "我是标题", "我是标题",
            "我是标题", "我是标题", "我是标题",
            "我是标题", "我是标题", "我是标题"};
    private LocationManager mLocationManager;
    private String mRequestParams;
    private TencentSearch tencentSearch;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tab;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mLocationManager = new LocationManager(this);
        tencentSearch = new TencentSearch(this);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        List<BaseLazyFragment> mFragments = new ArrayList<>();

        // Each page's "text" argument is its title with the index appended. For i = 3 that is
        // titles[3] followed by "3".
        for (int i = 0; i < titles.length; i++) {
            MyFragment fg = new MyFragment();
            Bundle b = new Bundle();
            b.putString("text", titles[i] + i);
            fg.setArguments(b);
            mFragments.add(fg);
        }
        viewPager.setAdapter(new TabFragmentAdapter(mFragments, titles, getSupportFragmentManager(), this));
        // The tabs are generated from the pager's adapter, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
        // The first color is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.dark_red), Color.WHITE);

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Only ERROR_OK replaces the stored location. Any other code just logs its number, so
        // mLocation keeps the last good fix or stays null.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = tencentLocation;
            LogUtils.e("city " + mLocation.getCity());
        } else {
            LogUtils.e("error  " + error);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Null until the first successful location update.
     */
    private TencentLocation mLocation;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop in onPause, so updates arrive only while the screen is in the
        // foreground.
        mLocationManager.startLocationUpdates(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationManager.stopLocationUpdates(this);
    }
}
