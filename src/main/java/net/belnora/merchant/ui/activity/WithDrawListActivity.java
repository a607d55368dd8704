/*
 * Shows an income and expense screen built entirely from data held in memory; nothing is fetched
 * from the network. initDatas builds three dated groups of entries, which initEvents hands to
 * WithDrawListAdapter together with the ListView. A loading state covers the screen for two
 * seconds, then the list is shown and the placeholder hidden. The four tab rows only change which
 * underline is visible; they do not filter or reload the data.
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
import net.belnora.merchant.bean.WithDrawListInfo;
import net.belnora.merchant.ui.adapter.WithDrawListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;

public class WithDrawListActivity extends BaseActivity implements View.OnClickListener{


    private TextView mTitle;                //标题的TextView
    private WithDrawListAdapter adapter;    //Adapter
    private List<WithDrawListInfo> infos;   //数据的集合
    RelativeLayout mEmptyView;                // --> 占位View

    /**
     * Set only by WithDrawListActivity$$ViewInjector and never by findViewById here, so it must be
     * injected before initEvents and getLoadingTargetView use it.
     */
    @InjectView(R.id.act_my_income_list_listview)
    ListView mListView;                     //ListView

    private ImageView mBack;                //返回按钮
    private RelativeLayout mAllRL;          //全部--收支列表
    private RelativeLayout mInRL;           //收入--收支列表
    private RelativeLayout mOutRL;          //支出--收支列表
    private RelativeLayout mFrozenRL;       //冻结--收支列表
    private TextView mAllLine;              //全部下面的线
    private TextView mInLine;               //收入下面的线
    private TextView mOutLine;              //支出下面的线
    private TextView mFrozenLine;           //冻结下面的线


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_my_income_withdraw_list;
    }

    @Override
    protected View getLoadingTargetView() {
        // Gives the list view to the base class as the target for showLoading and hideLoading.
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters: initViews binds the views that setClickListener and the delayed
        // runnable use, and initDatas must create infos before initEvents passes it to the
        // adapter, or the adapter would get null.
        initViews();
        initDatas();
        initEvents();
        setClickListener();
    }

    private void initEvents() {
        // The adapter receives the ListView itself along with the groups built in initDatas.
        adapter = new WithDrawListAdapter(mListView, infos);
        mListView.setAdapter(adapter);
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mEmptyView = (RelativeLayout) findViewById(R.id.act_my_income_list_no_data_layout);
        mAllRL = (RelativeLayout) findViewById(R.id.act_my_income_all);
        mInRL = (RelativeLayout) findViewById(R.id.act_my_income_list_in);
        mOutRL = (RelativeLayout) findViewById(R.id.act_my_income_list_out);
        mFrozenRL = (RelativeLayout) findViewById(R.id.act_my_income_list_frozen);
        mAllLine = (TextView) findViewById(R.id.act_my_income_all_line);
        mInLine = (TextView) findViewById(R.id.act_my_income_list_in_line);
        mOutLine = (TextView) findViewById(R.id.act_my_income_list_out_line);
        mFrozenLine = (TextView) findViewById(R.id.act_my_income_list_frozen_line);
        mTitle.setText("收支明细");

    }

    /**
     * Builds three groups holding two, one and two entries. Each group has a date and a list of
     * WithDrawInfo items, each with a title, a signed price text, a time, an after-account value
     * and a status of 0 or 1.
     */
    private void initDatas() {
        infos = new ArrayList<>();
        WithDrawListInfo info = new WithDrawListInfo();
        info.setDate("2016-04-22");
        List<WithDrawListInfo.WithDrawInfo> list = new ArrayList<>();
        WithDrawListInfo.WithDrawInfo info1 = new WithDrawListInfo.WithDrawInfo();
        info1.setTitle("提现");
        info1.setPrice("+0.11");
        info1.setTime("2016-04-11");
        info1.setAfterAcount("0.11");
        info1.setStatus(0);
        WithDrawListInfo.WithDrawInfo info2 = new WithDrawListInfo.WithDrawInfo();
        info2.setTitle("支付-张三");
        info2.setPrice("-0.11");
        info2.setTime("2016-04-11");
        info2.setAfterAcount("0.11");
        info2.setStatus(1);
        list.add(info1);
        list.add(info2);
        info.setInfo(list);

        WithDrawListInfo info3 = new WithDrawListInfo();
        info3.setDate("2016-04-08");
        List<WithDrawListInfo.WithDrawInfo> list1 = new ArrayList<>();
        WithDrawListInfo.WithDrawInfo info4 = new WithDrawListInfo.WithDrawInfo();
        info4.setTitle("支付-女朋友");
        info4.setPrice("+0.11");
        info4.setTime("2016-04-11");
        info4.setAfterAcount("0.11");
        info4.setStatus(1);
        list1.add(info4);
        info3.setInfo(list1);

        WithDrawListInfo info5 = new WithDrawListInfo();
        info5.setDate("2016-04-02");
        List<WithDrawListInfo.WithDrawInfo> list2 = new ArrayList<>();
        WithDrawListInfo.WithDrawInfo info6 = new WithDrawListInfo.WithDrawInfo();
        info6.setTitle("提现");
        info6.setPrice("-0.11");
        info6.setTime("2016-04-02");
        info6.setAfterAcount("0.11");
        info6.setStatus(0);
        WithDrawListInfo.WithDrawInfo info7 = new WithDrawListInfo.WithDrawInfo();
        info7.setTitle("支付-张三");
        info7.setPrice("+0.11");
        info7.setTime("2016-04-02");
        info7.setAfterAcount("0.11");
        info7.setStatus(1);
        list2.add(info6);
        list2.add(info7);
        info5.setInfo(list2);
        // Groups are added to infos in the order they were built.
        infos.add(info);
        infos.add(info3);
        infos.add(info5);
        // The data is already in place, so the delay only holds the loading state. The Handler is
        // created on the current thread's looper, and after 2000 ms it hides the loading state,
        // shows the list and hides the empty placeholder.
        showLoading("正在加载数据");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        },2000);
    }
    //设置点击监听
    private void setClickListener(){
        // Back and the four tab rows all go to onClick.
        mBack.setOnClickListener(this);
        mAllRL.setOnClickListener(this);
        mInRL.setOnClickListener(this);
        mOutRL.setOnClickListener(this);
        mFrozenRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab case shows its own underline and hides the other three, so after any tab click
        // exactly one underline is visible; the list data is not touched.
        switch (v.getId()){
            case R.id.iv_title_back://标题栏返回键
                this.finish();
                break;
            case R.id.act_my_income_all://全部--收支列表
                mAllLine.setVisibility(View.VISIBLE);
                mInLine.setVisibility(View.GONE);
                mOutLine.setVisibility(View.GONE);
                mFrozenLine.setVisibility(View.GONE);
                break;
            case R.id.act_my_income_list_in://收入--收支列表
                mAllLine.setVisibility(View.GONE);
                mInLine.setVisibility(View.VISIBLE);
                mOutLine.setVisibility(View.GONE);
                mFrozenLine.setVisibility(View.GONE);
                break;
            case R.id.act_my_income_list_out://支出--收支列表
                mAllLine.setVisibility(View.GONE);
                mInLine.setVisibility(View.GONE);
                mOutLine.setVisibility(View.VISIBLE);
                mFrozenLine.setVisibility(View.GONE);
                break;
            case R.id.act_my_income_list_frozen://冻结--收支列表
                mAllLine.setVisibility(View.GONE);
                mInLine.setVisibility(View.GONE);
                mOutLine.setVisibility(View.GONE);
                mFrozenLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
