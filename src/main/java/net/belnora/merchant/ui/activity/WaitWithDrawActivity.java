/*
 * Shows the pending-withdrawal list screen, which ends in its empty state. Setup binds the views
 * and builds an empty data list, then shows a loading display. Two seconds later, on the main
 * thread, it hides that display and swaps the list view for the empty layout. The two tab layouts
 * toggle which underline text view is visible and rerun the same delayed load.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.WaitWithDrawInfo;
import net.belnora.merchant.ui.adapter.WaitWithDrawAdapter;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 我的收入——待提现的Activity
 */
public class WaitWithDrawActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.act_wait_withdraw_listview)
    ListView mListView;

    private RelativeLayout mSelfRL;
    private TextView mLineSelfTv;
    private RelativeLayout mDisRL;
    private TextView mDisTv;
    RelativeLayout mEmptyView;
    private ImageView mBack;
    private TextView mTitle;

    private List<WaitWithDrawInfo> infos;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_my_income_wait_withdraw;
    }


    @Override
    protected View getLoadingTargetView() {
        // The list view is handed to BaseActivity as its loading target.
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {

        // Order matters here. initViews binds mEmptyView before initDatas posts the runnable that
        // uses it, and initDatas creates infos before initEvents passes it to the adapter; in the
        // other order the adapter would get null.
        initViews();
        initDatas();
        initEvents();
        setClickListener();
    }

    private void initEvents() {
        WaitWithDrawAdapter adapter = new WaitWithDrawAdapter(mListView,infos);
        mListView.setAdapter(adapter);
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mEmptyView = (RelativeLayout) findViewById(R.id.act_wait_withdraw_no_data_layout);
        mSelfRL = (RelativeLayout) findViewById(R.id.act_wait_withdraw_self_layout);
        mDisRL = (RelativeLayout) findViewById(R.id.act_wait_withdraw_dis_layout);
        mLineSelfTv = (TextView) findViewById(R.id.act_wait_withdraw_line_self);
        mDisTv= (TextView) findViewById(R.id.act_wait_withdraw_line_dis);
        mTitle.setText("交易中");
    }

    private void initDatas() {
        // Each call assigns a fresh empty list to infos and posts its own runnable. Repeated tab
        // taps therefore each end, after their own delay, with the list hidden and the empty
        // layout shown.
        infos = new ArrayList<>();
        //开启一个自己的dialog
        showLoading("正在加载数据");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //在主线程中等待两秒后执行
                //移除Dialog
                hideLoading();
                //隐藏掉listview
                mListView.setVisibility(View.GONE);
                //显示空布局
                mEmptyView.setVisibility(View.VISIBLE);

            }
        },2*1000);

    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
        mSelfRL.setOnClickListener(this);
        mDisRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_wait_withdraw_self_layout:
                // The two tab cases differ only in which underline view is shown; the reload they
                // trigger is the same.
                mLineSelfTv.setVisibility(View.VISIBLE);
                mDisTv.setVisibility(View.GONE);
                initDatas();
                break;
            case R.id.act_wait_withdraw_dis_layout:
                mLineSelfTv.setVisibility(View.GONE);
                mDisTv.setVisibility(View.VISIBLE);
                initDatas();
                break;
        }
    }
}
