/*
 * Serves a fixed list of BaseLazyFragment pages to a ViewPager. A null list counts as zero pages.
 */
package net.belnora.merchant.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yx.epa.baselibrary.base.BaseLazyFragment;

import java.util.List;

/**
 * FragmentPagerAdapter与ViewPager搭配使用
 * FragmentPagerAdapter: 适合数量较少不会改变的FragmentList.
 * 不会销毁已经创建过的Fragment.
 *
 */

public class VPFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Keeps the caller's list reference, so the page count and the pages both come from that one
     * list.
     */
    List<BaseLazyFragment> mFragmentList;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or a position outside 0 to size-1, instead of throwing.
        return mFragmentList != null && position >= 0 && position < mFragmentList.size() ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }


}
