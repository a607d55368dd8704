/*
 * Shows a stack of category list pages in an XViewPager. Each page built by initNewViews lists the
 * labels in mBeans. Tapping a row trims every page after the current one, appends a new page if at
 * most three pages remain, jumps to it, and sets the title to the tapped label. The back arrow
 * moves one page left, or finishes on the first page. count tracks the number of pages and decides
 * which pages get the feedback footer.
 */
package net.belnora.merchant.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.epa.baselibrary.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.adapter.OperatingTypesAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.OperatingTypesDetailFragment;
import net.belnora.merchant.ui.fragment.OperatingTypesFragment;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 主营类目Activity
 */

public class OperatingTypesActivity
        extends BaseActivity
        implements View.OnClickListener
        , OperatingTypesDetailFragment.DetailItemClickListener
        , OperatingTypesFragment.ItemClickListener {

    private ImageView mBack;
    TextView mTitle;
    XViewPager mViewPager;

    List<View> mViews;
    GuidePagerAdapter pagerAdapter;
    List<String> mBeans;
    /**
     * This is 0 before the first page is built. initNewViews increments it after building a page,
     * and the row click resets it to the page count left after trimming.
     */
    int count = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_operating_types;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        initDatas();
        initEvents();

    }

    private void initViews() {
        mViewPager = (XViewPager) findViewById(R.id.act_operating_types_vp);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText("主营类目");
        mBeans = new ArrayList<>();


        // Fills mBeans with 20 labels, "wahaha0" through "wahaha19", which every page shows.
        for (int i = 0; i < 20; i++) {
            mBeans.add("wahaha" + i);
        }
    }

    private void initEvents() {
        mViews = new ArrayList<>();
        mViews.add(initNewViews());

        pagerAdapter = new GuidePagerAdapter(mViews);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 创建一页类目列表
     */
    final View initNewViews() {
        View view = UIUtils.inflate(R.layout.frag_operating_types);
        ListView listView = (ListView) view.findViewById(R.id.frag_operating_types_lv);
        // Only the very first page is built with count 0, so every later page gets a footer that
        // opens FeedbackActivity.
        if (count != 0) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, UIUtils.dip2px(40), 0, UIUtils.dip2px(20));
            textView.setTextColor(UIUtils.getColor(R.color.red));
            textView.setTextSize(14);
            textView.setBackgroundResource(R.color.white);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(FeedbackActivity.class);
                }
            });
            textView.setText("没有你经营的类目？");
            listView.addFooterView(textView);

        }
        listView.setAdapter(new OperatingTypesAdapter(this, listView, mBeans));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int current = mViewPager.getCurrentItem();
                // Example: pages 0, 1 and 2 with page 0 current; pages 2 and 1 are removed, so
                // count becomes 1.
                while (mViews.size() > current + 1) {
                    mViews.remove(mViews.size() - 1);
                }
                count = mViews.size();
                // A page is added only when three or fewer pages remain after trimming, so at most
                // four pages exist. A tap on the fourth page trims nothing and adds nothing.
                if (count <= 3) {
                    mViews.add(initNewViews());
                    pagerAdapter.notifyDataSetChanged();
                    LogUtils.e("数量" + pagerAdapter.getCount());
                    // This passes getCount(), which is one past the last page index.
                    mViewPager.setCurrentItem(pagerAdapter.getCount());
                    mTitle.setText(mBeans.get(position));
                }

            }
        });
        count++;
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                int currentItem = mViewPager.getCurrentItem();
                // On the first page (index 0) back closes the activity; otherwise it steps one
                // page left.
                if (currentItem <= 0) {
                    this.finish();
                } else {
                    mViewPager.setCurrentItem(currentItem - 1);
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onItemClick(int i) {
        LogUtils.e("" + i);
        mViewPager.setCurrentItem(1);
        mTitle.setText(i + "");
    }

    @Override
    public void onDetailItemClick(int i) {
        finish();
    }
}
