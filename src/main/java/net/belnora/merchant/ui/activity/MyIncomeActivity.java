/*
 * Builds a header of three totals, four navigation rows and a three-tab pager, then fetches the
 * totals once during setup. Every entry click passes the same fast-click guard before a screen
 * opens. The totals open the list screen with a tag, and the rows open their own screens with no
 * extras. The totals keep their layout text until the fetch answers, and keep it if the fetch
 * fails.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WithdrawMoneyListBean;
import net.belnora.merchant.constant.UrlConstant;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.IncomeIndexParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.fragment.AllIncomeFragment;
import net.belnora.merchant.ui.fragment.IncomeIncomeFragment;
import net.belnora.merchant.ui.fragment.PayIncomeFragment;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 我的收入 (收益首页). income_manager act index gives the totals the settlement lists head with
 * (all_price, is_settlement_price, no_settlement_price); each total opens the settlement list on
 * its tab. Below them the rows open the statement (收支明细), the withdrawals (已提现), the
 * withdrawable orders (可提现) and the orders in transaction (交易中), and the tabs show the
 * statement by type (全部, 收入, 支出).
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mAll;
    private TextView mSettled;
    private TextView mUnsettled;
    /**
     * TITLES and mFragments line up by index: position 1 is titled "收入" and shows
     * IncomeIncomeFragment. A new tab needs an entry in both arrays, or getPageTitle reads past
     * TITLES.
     */
    private static final String[] TITLES = new String[]{"全部", "收入", "支出"};
    /**
     * Created once with the activity; getItem only ever returns these three instances.
     */
    private final Fragment[] mFragments = new Fragment[]{new AllIncomeFragment(),
            new IncomeIncomeFragment(), new PayIncomeFragment()};
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_my_income;
    }

    @Override
    protected void initViewsAndEvents() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mAll = (TextView) findViewById(R.id.act_my_income_tv_all);
        mSettled = (TextView) findViewById(R.id.act_my_income_tv_settled);
        mUnsettled = (TextView) findViewById(R.id.act_my_income_tv_unsettled);
        mTitle.setText("我的收入");
        mBack.setOnClickListener(this);
        findViewById(R.id.act_my_income_ll_all).setOnClickListener(this);
        findViewById(R.id.act_my_income_ll_settled).setOnClickListener(this);
        findViewById(R.id.act_my_income_ll_unsettled).setOnClickListener(this);
        findViewById(R.id.act_my_income_tv_list).setOnClickListener(this);
        findViewById(R.id.act_my_income_tv_have).setOnClickListener(this);
        findViewById(R.id.act_my_income_tv_can).setOnClickListener(this);
        findViewById(R.id.act_my_income_tv_wait).setOnClickListener(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.act_my_income_vp);
        // A limit of 3 with 3 pages keeps every tab's fragment alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        ((TabLayout) findViewById(R.id.act_my_income_tab)).setupWithViewPager(viewPager);
        // Totals are requested only here; returning from a child screen does not refresh them.
        checkNetWork();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_my_income_ll_all:
                openList("all");
                break;
            case R.id.act_my_income_ll_settled:
                openList("have");
                break;
            case R.id.act_my_income_ll_unsettled:
                openList("can");
                break;
            case R.id.act_my_income_tv_list:
                open(WithDrawList1Activity.class);
                break;
            case R.id.act_my_income_tv_have:
                open(HaveWithDraw1Activity.class);
                break;
            case R.id.act_my_income_tv_can:
                open(CanWithDraw1Activity.class);
                break;
            case R.id.act_my_income_tv_wait:
                open(WaitWithDraw1Activity.class);
                break;
        }
    }

    /**
     * The tag "all", "have" or "can" is passed under the key "tag"; for example the settled total
     * sends "have". A fast repeat tap opens nothing.
     */
    private void openList(String tag) {
        if (!CustomUtil.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag);
            readyGo(WithdrawMoneyListActivity.class, bundle);
        }
    }

    /**
     * Uses the same fast-click guard as openList, so a double tap opens one screen.
     */
    private void open(Class<? extends android.app.Activity> clazz) {
        if (!CustomUtil.isFastClick()) {
            readyGo(clazz);
        }
    }

    private void checkNetWork() {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData() {
        IncomeIndexParams params = new IncomeIndexParams();
        NetWorkRequest<WithdrawMoneyListBean> request = new NetWorkRequest<>(UrlConstant.mallIncomeManagerUrl, params, WithdrawMoneyListBean.class,
                new Response.Listener<WithdrawMoneyListBean>() {
                    @Override
                    public void onResponse(WithdrawMoneyListBean response) {
                        mCustomProgressDialog.dismiss();
                        if (response.getData().getCode() == 1000) {
                            // Each total is shown as sent, with a "¥" prefix and no formatting: an
                            // all_price of "12.50" shows "¥12.50", and a null shows "¥null".
                            mAll.setText("¥" + response.getData().getAll_price());
                            mSettled.setText("¥" + response.getData().getIs_settlement_price());
                            mUnsettled.setText("¥" + response.getData().getNo_settlement_price());
                        } else {
                            // Any code other than 1000 leaves the totals as they were and shows
                            // the server's message.
                            UIUtils.showToastSafe(response.getData().getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Cancels every request tagged "POST" in the shared queue, not only this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }
}
