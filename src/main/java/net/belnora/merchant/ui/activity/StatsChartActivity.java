/*
 * Shows one statistics chart on two pages. BaseActivity calls initViewsAndEvents once the layout
 * is set. That method sets the title from the "type" extra, builds one chart fragment of the
 * chosen kind for each entry of DAYS with that count as its "day" argument, and gives the list to
 * the pager. After that the radio group and the pager follow each other: checking a button moves
 * the pager, and selecting a page checks its button.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yx.epa.baselibrary.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.VPFragmentAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.StatsOrderFragment;
import net.belnora.merchant.ui.fragment.StatsSumFragment;
import net.belnora.merchant.ui.fragment.StatsVisitorFragment;

/**
 * 统计图表. Extra "type" picks the chart: 0 visitors, 1 orders, 2 turnover. Two pages show the
 * last 7 and the last 30 days; each chart fragment reads its length from the argument "day".
 */
public class StatsChartActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Entry i of DAYS becomes pager page i. Page 0 matches the week button and page 1 the month
     * button in onCheckedChanged and onPageSelected, so the order must stay 7 then 30.
     */
    private static final int[] DAYS = new int[]{7, 30};

    private ImageView mBack;
    private TextView mTitle;
    private RadioGroup mGroup;
    private ViewPager mViewPager;
    private int type;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_stats_chart;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra gives 0. Any value other than 1 or 2, such as 5, falls through to the
        // visitor title and the visitor fragment.
        type = getIntent().getIntExtra("type", 0);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mGroup = (RadioGroup) findViewById(R.id.act_stats_chart_rg);
        mViewPager = (ViewPager) findViewById(R.id.act_stats_chart_vp);
        if (type == 1) {
            mTitle.setText("订单");
        } else if (type == 2) {
            mTitle.setText("成交额");
        } else {
            mTitle.setText("访客");
        }
        mBack.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(this);

        List<BaseLazyFragment> fragmentList = new ArrayList<>();
        // Each pass creates a new fragment, so the two pages never share an instance. For example,
        // type 1 gives two StatsOrderFragment objects, one with day 7 and one with day 30.
        for (int day : DAYS) {
            BaseLazyFragment fragment;
            if (type == 1) {
                fragment = new StatsOrderFragment();
            } else if (type == 2) {
                fragment = new StatsSumFragment();
            } else {
                fragment = new StatsVisitorFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("day", day);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        mViewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons are ignored.
        switch (checkedId) {
            case R.id.act_stats_chart_rb_week:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.act_stats_chart_rb_month:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Left empty, because keeping the buttons in step needs only the selected page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // There are only two pages, so any position other than 0 checks the month button. The
        // check calls onCheckedChanged again, which asks for the page that is already showing.
        mGroup.check(position == 0 ? R.id.act_stats_chart_rb_week : R.id.act_stats_chart_rb_month);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
