/*
 * Lists settlement records on three tabbed pages. initViewsAndEvents sets the title and backs the
 * ViewPager with a FragmentPagerAdapter over the fixed fragment array. It then ties the TabLayout
 * to the pager and jumps to the tab named by the "tag" extra.
 */
package net.belnora.merchant.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.AllwithdrawMoneyListFragment;
import net.belnora.merchant.ui.fragment.CanwithdrawMoneyListFragment;
import net.belnora.merchant.ui.fragment.HavewithdrawMoneyListFragment;

/**
 * 结算明细: the per-order settlement lists in three tabs (all, not withdrawn, withdrawn). Extra
 * "tag" picks the first tab shown: "have" the withdrawn list (push type 7), "can" the not
 * withdrawn one, anything else all.
 */
public class WithdrawMoneyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TITLES[i] is the tab title of mFragments[i], so both arrays must keep the same length and
     * order.
     */
    private static final String[] TITLES = new String[]{"全部", "未提现", "已提现"};

    private ImageView mBack;
    private TextView mTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The fragments are built with the screen. Index 1 must stay the not-withdrawn list and index
     * 2 the withdrawn list, because the "tag" jumps below use those positions.
     */
    private final Fragment[] mFragments = new Fragment[]{new AllwithdrawMoneyListFragment(),
            new CanwithdrawMoneyListFragment(), new HavewithdrawMoneyListFragment()};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_withdraw_money_list;
    }

    @Override
    protected void initViewsAndEvents() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mTabLayout = (TabLayout) findViewById(R.id.act_withdraw_money_list_tab);
        mViewPager = (ViewPager) findViewById(R.id.act_withdraw_money_list_vp);
        mTitle.setText("结算明细");
        mBack.setOnClickListener(this);

        // A limit of 3 with only 3 pages keeps every page alive once it is created, so switching
        // tabs never rebuilds a list.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // This runs after setAdapter because the tabs are made from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

        // A null or unknown tag matches neither branch, so the pager stays on page 0, the full
        // list. Passing false skips the scroll animation.
        String tag = getIntent().getStringExtra("tag");
        if ("have".equals(tag)) {
            mViewPager.setCurrentItem(2, false);
        } else if ("can".equals(tag)) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
