/*
 * Shows the first-run guide as three swipeable pages inflated from layouts and passed to
 * GuidePagerAdapter. Only the last page has a start image. Tapping it opens GuideLoginActivity,
 * closes this screen and stores "open" as true in preferences.
 */
package net.belnora.merchant.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

public class GuideActivity
        extends BaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private ImageView mStartExprience;
    private ArrayList<View> viewArrayList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_guide;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mViewPager = (ViewPager) findViewById(R.id.act_guide_viewpager);

        View viewPage1 = UIUtils.inflate(R.layout.act_guide_viewpager_page1);
        View viewPage2 = UIUtils.inflate(R.layout.act_guide_viewpager_page2);
        View viewPage4 = UIUtils.inflate(R.layout.act_guide_viewpager_page4);

        //查找viewpager最后一个布局里面的立即体验和开始使用
        mStartExprience = (ImageView) viewPage4.findViewById(R.id.act_guide_start_exprience_iv);
        mStartExprience.setOnClickListener(this);

        //找到视图对象后，将其添加到集合里面
        viewArrayList = new ArrayList<>();
        viewArrayList.add(viewPage1);
        viewArrayList.add(viewPage2);
        // List order is page order, so the start image is on the final page.
        viewArrayList.add(viewPage4);

        //初始化适配器PagerAdapter
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(viewArrayList);
        //适配器设置给ViewPager
        mViewPager.setAdapter(guidePagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_guide_start_exprience_iv:
                // The flag is written in the same click handler, right after the navigation call.
                readyGoThenKill(GuideLoginActivity.class);
                SPUtil.putBoolean("open", true);
                break;
            default:
                break;
        }
    }
}
