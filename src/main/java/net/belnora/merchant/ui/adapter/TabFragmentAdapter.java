package net.belnora.merchant.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.yx.epa.baselibrary.base.BaseLazyFragment;

import java.util.List;

/**
 * VPFragmentAdapter with a title per page, for a TabLayout set up with the pager. titles[i] is
 * the title of fragment i.
 */
public class TabFragmentAdapter extends VPFragmentAdapter {

    private String[] mTitles;

    public TabFragmentAdapter(List<BaseLazyFragment> fragmentList, String[] titles, FragmentManager fm, Context context) {
        super(fm, fragmentList);
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
