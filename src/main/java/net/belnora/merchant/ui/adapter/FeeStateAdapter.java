/*
 * Pages fragments in a ViewPager, one per FeeState, taking each page's fragment from getState and
 * its tab title from getName.
 */
package net.belnora.merchant.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import net.belnora.merchant.bean.FeeState;

public class FeeStateAdapter extends FragmentPagerAdapter {
    private List<FeeState> mStateList = null;

    public FeeStateAdapter(FragmentManager fm, List<FeeState> stateList) {
        super(fm);
        this.mStateList = stateList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return mStateList.get(position).getState();
    }

    @Override
    public int getCount() {
        // A null list yields no pages, and getPageTitle then returns null.
        return mStateList != null ? mStateList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mStateList != null ? mStateList.get(position).getName() : null;
    }
}
