/*
 * Home screen built on a two-page ViewPager whose first page opens the goods, order, sales, income
 * and customer screens, with left and right arrows to switch pages. initViewsAndEvents runs four
 * steps in a fixed order: inflate the pages, look up widgets, build the dot indicator and adapter,
 * then wire click listeners. As a page scrolls, onPageScrolled moves a selected dot by basicWidth,
 * which is measured once after the first layout. A back press must come twice within two seconds;
 * the second press clears stored preferences, stops push and finishes the activities.
 */
package net.belnora.merchant.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.GuidePagerAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 首页
 * 点击链接进入商品管理、订单管理、销售统计、收入、顾客
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager mMainPager;
    private List<View> viewList;
    private View view1;
    private ImageView mGoods;
    private ImageView mOrder;
    private ImageView mStatistic;
    private ImageView mIncome;
    private ImageView mCustomer;
    private ImageView mRight;
    LinearLayout llPointGroup;
    View mSelectPointView;
    private View view2;
    private ImageView mLeft;
    /**
     * Pixel distance between two neighbouring indicator dots; it stays 0 until the first layout
     * pass, so scrolling before then leaves the selected dot at margin 0.
     */
    int basicWidth;
    private ImageView mSetting;
    private ImageView mMessageCenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initData has to run first, because initViews searches inside view1 and view2, which
        // initData creates.
        initData();
        initViews();
        initEvents();
        initClickListener();
    }

    private void initData() {
        viewList = new ArrayList<>();
        view1 = UIUtils.inflate(R.layout.act_main_pager1);
        view2 = UIUtils.inflate(R.layout.act_main_pager2);
        viewList.add(view1);
        viewList.add(view2);
    }

    private void initViews() {
        mMainPager = (ViewPager) findViewById(R.id.act_main_viewpager);
        // These widgets live in the separately inflated page views rather than the activity
        // layout, so they are looked up on view1 and view2.
        mGoods = (ImageView) view1.findViewById(R.id.act_main_to_goods_iv);
        mOrder = (ImageView) view1.findViewById(R.id.act_main_to_order_iv);
        mStatistic = (ImageView) view1.findViewById(R.id.act_main_to_sale_iv);
        mIncome = (ImageView) view1.findViewById(R.id.act_main_to_income_iv);
        mCustomer = (ImageView) view1.findViewById(R.id.act_main_to_customer_iv);
        mRight = (ImageView) view1.findViewById(R.id.act_main_right);

        mLeft = (ImageView) view2.findViewById(R.id.act_main_left);
        llPointGroup = (LinearLayout) findViewById(R.id.act_main_ll);
        mSelectPointView = findViewById(R.id.act_main__point_iv);
        mSetting = (ImageView) findViewById(R.id.iv_setting);
        mMessageCenter = (ImageView) findViewById(R.id.iv_message);
    }

    private void initEvents() {
        //添加未选中状态的指示点
        for (int i = 0; i < viewList.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.mipmap.ic_main_page_unselect_point);
            // Each dot is 20 by 20 pixels, and every dot after the first gets a 20-pixel left
            // margin, so two dots usually end up 40 pixels apart, left to left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 20;
            }
            view.setLayoutParams(params);
            llPointGroup.addView(view);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(viewList);
        mMainPager.setAdapter(adapter);
        mMainPager.setOnPageChangeListener(this);

        //监听布局是否创建好
        mSelectPointView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs once and then removes itself; it reads the real left edges of dots 0 and 1, so
            // it needs at least two pages in viewList.
            @Override
            public void onGlobalLayout() {
                //调用一次后，就应该从树中移除
                mSelectPointView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //得到间距，用第2个点的left值-第一个点的left值
                basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
            }
        });
    }

    private void initClickListener() {
        mGoods.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mStatistic.setOnClickListener(this);
        mIncome.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mCustomer.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mMessageCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two arrow images only change the ViewPager page, and every other id opens a screen
        // through readyGo; an id without a case is ignored.
        switch (view.getId()) {
            case R.id.iv_setting:
                readyGo(SettingActivity.class);
                break;
            case R.id.iv_message:
                readyGo(ChatNoticeActivity.class);
                break;
            case R.id.act_main_to_goods_iv:
                readyGo(GoodsActivity.class);
                break;
            case R.id.act_main_to_order_iv:
                readyGo(OrderManageActivity.class);
                break;
            case R.id.act_main_to_sale_iv:
                readyGo(StatisticMainActivity.class);
                break;
            case R.id.act_main_right:
                mMainPager.setCurrentItem(1);
                break;
            case R.id.act_main_to_customer_iv:
                readyGo(CustomerManageActivity.class);
                break;
            case R.id.act_main_to_income_iv:
                readyGo(MyIncomeActivity.class);
                break;
            case R.id.act_main_left:
                mMainPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Offset equals basicWidth times position plus fraction: with basicWidth 40, halfway from
        // page 0 (i 0, v 0.5) gives 20, and resting on page 1 gives 40.
        int pointX = (int) (basicWidth * (i + v));

        // The cast requires the selected dot's parent to be a RelativeLayout; any other parent
        // makes this throw a ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectPointView.getLayoutParams();
        layoutParams.leftMargin = pointX;
        mSelectPointView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, and every key, including back, is reported as not
        // consumed by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * Static, so every instance of this activity shares the armed state and the timer reset.
     */
    static Boolean isExit = false;

    /**
     * The first press arms the flag and shows the hint. The second press, if it comes before the
     * timer clears the flag, clears all preferences and notifications, stops push and finishes the
     * activities.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling after the single run lets the Timer's background thread end.
                    tExit.cancel();
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            SPUtil.clear();
            JPushInterface.clearAllNotifications(this);
            JPushInterface.stopPush(this);
            finishActivities();
        }
    }

}
