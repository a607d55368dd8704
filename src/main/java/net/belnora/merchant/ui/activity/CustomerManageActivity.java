/*
 * Hosts three pages (messages, customer list, customer assessments) in a non-swipeable pager,
 * switched only through a radio group, with a bottom sort bar shown on the last two pages.
 * initViewsAndEvents finds views first, then sets title text, wires listeners and builds the
 * pages, so every later step can rely on the found views. Tapping the sort label lazily builds a
 * bottom popup of sort options once and shows it over a dimming overlay, which the popup's dismiss
 * listener hides again. Tapping the sort arrow only flips an up/down icon.
 */
package net.belnora.merchant.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yx.epa.baselibrary.base.BaseLazyFragment;
import com.yx.epa.baselibrary.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.VPFragmentAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.CustomerAssessFragment;
import net.belnora.merchant.ui.fragment.CustomerListFragment;
import net.belnora.merchant.ui.fragment.MessageFragment;
import net.belnora.merchant.ui.widgets.ListViewInScroll;
import net.belnora.merchant.utils.UIUtils;

public class CustomerManageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mSetting;
    private RadioGroup mGroup;
    private XViewPager mViewPager;
    private LinearLayout mLL_bottom;
    private List<BaseLazyFragment> fragmentList;
    private TextView mTV_sort;
    private ImageView mIV_sort;

    /**
     * Sort-direction toggle for the arrow icon; starts true, so the first tap sets it false and
     * shows the "top" icon.
     */
    private boolean isflag = true;
    private ListViewInScroll mPop_listview;
    private PopupWindow mPopupWindow;
    private List<String> mPopBeans;
    private int mPopSelect = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_custom_manage;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        // Runs after initViews, so these literal strings replace the resource strings set there
        // and are what the user sees.
        initTitle();
        initClickListener();
        initFragments();
    }

    private void initTitle() {
        mTitle.setText("客户评价");
        mSetting.setText("设置");
    }

    private void initViews() {
        mBack = findViewById(R.id.iv_title_back);
        mTitle = findViewById(R.id.tv_title_middle);
        mSetting = findViewById(R.id.title_right_tv);
        mGroup = findViewById(R.id.act_custom_manager_rg);
        mViewPager = findViewById(R.id.act_custom_manager_vp);
        mLL_bottom = findViewById(R.id.act_custom_manager_ll_bottom);
        mTV_sort = findViewById(R.id.act_custom_manager_tv_sort);
        mIV_sort = findViewById(R.id.act_custom_manager_iv_sort);

        mTitle.setText(UIUtils.getString(R.string.customer_manager));
        mSetting.setText(UIUtils.getString(R.string.setting));
        mSetting.setVisibility(View.GONE);
        // Dim overlay shown while the sort popup is open; it must be found here because
        // initPopWindow and the popup's dismiss listener use it directly.
        mOverlay = findViewById(R.id.black_overlay);

    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(this);
        mTV_sort.setOnClickListener(this);
        mIV_sort.setOnClickListener(this);
    }

    private void initFragments() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new MessageFragment());
        fragmentList.add(new CustomerListFragment());
        // Add order sets page indices 0, 1 and 2, which onCheckedChanged relies on when it maps
        // radio buttons to pages.
        fragmentList.add(new CustomerAssessFragment());

        // The offscreen limit equals the page count, so all three pages stay loaded.
        if (fragmentList != null && !fragmentList.isEmpty()) {
            // 设置预加载页面数量
            mViewPager.setOffscreenPageLimit(fragmentList.size());
            // 禁止左右滑动
            mViewPager.setEnableScroll(false);
            mViewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_custom_manager_tv_sort:
                initPopWindow();
                break;
            case R.id.act_custom_manager_iv_sort:
                // Each tap alternates: true -> false with the top icon, false -> true with the
                // bottom icon.
                if (isflag) {
                    isflag = false;
                    mIV_sort.setImageResource(R.mipmap.ic_tab_gray_top);
                } else {
                    isflag = true;
                    mIV_sort.setImageResource(R.mipmap.ic_tab_gray_bottom);
                }
                break;
            default:
                break;
        }
    }

    private void initPopWindow() {
        // The popup, its option list and its listeners are built once; later taps reuse the same
        // window and only show it again.
        if (mPopupWindow == null) {
            mPopBeans = new ArrayList<>();
            mPopBeans.add("推荐排序");
            mPopBeans.add("名称字母排序");
            mPopBeans.add("总交易额");
            mPopBeans.add("总订单数");
            mPopBeans.add("上次购买时间");
            mPopBeans.add("平均交易额");
            mPopBeans.add("单次最高交易额");
            mPopBeans.add("购买商品种类");
            mPopupWindow = new PopupWindow();
            //设置要显示的view
            View view = UIUtils.inflate(R.layout.pop_customer_manager);
            mPop_listview = view.findViewById(R.id.pop_customer_manager_lv);
            mPop_listview.setFocusable(false);

            initPopListView();

            mPopupWindow.setContentView(view);

            mPopupWindow.setAnimationStyle(R.style.DialogShowAnimal);
            /**
             * 设置背景并使popwindow可获取焦点，点击外部区域或按back键时popwindow会消失
             */
            mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.white));
            mPopupWindow.setFocusable(true);
            // Integer division happens first, e.g. height 1920 gives 1920 / 3 = 640, times 2 =
            // 1280; height 1000 gives 333 * 2 = 666, slightly under two thirds.
            mPopupWindow.setHeight(UIUtils.getScreenHeight() / 3 * 2);
            mPopupWindow.setWidth(UIUtils.getScreenWidth());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mOverlay.setVisibility(View.GONE);
                }
            });
        }

        // Anchored to the bottom of the window that holds the sort label, full screen width, with
        // the overlay made visible right after.
        mPopupWindow.showAtLocation(mTV_sort, Gravity.BOTTOM, 0, 0);
        mOverlay.setVisibility(View.VISIBLE);
    }

    private void initPopListView() {
    }

    View mOverlay;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_message:
                // Passing false switches page without the scroll animation; the bottom sort bar is
                // hidden only on the message page.
                mViewPager.setCurrentItem(0, false);
                mLL_bottom.setVisibility(View.GONE);
                break;
            case R.id.rb_custom_list:
                mViewPager.setCurrentItem(1, false);
                mLL_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_custom_assess:
                mViewPager.setCurrentItem(2, false);
                mLL_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }
}
