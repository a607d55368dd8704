/*
 * Lists refund history entries in a ListView under a title bar with back and "more" buttons. The
 * steps in initViewsAndEvents run in order: views are found, the title and listeners are set on
 * them, and then three sample RefundDto rows built in code are given to RefundRecordAdapter. Back
 * finishes the screen, and "more" shows a popup with one entry.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.RefundDto;
import net.belnora.merchant.ui.adapter.RefundRecordAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.MyPopuWindow;

public class RefundRecordActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private ImageView mIV_back;
    private TextView mTV_title;
    private MyPopuWindow mMyPopWindow;
    private ImageView mIV_more;
    private List<RefundDto> mBeans;
    private RefundRecordAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_refund_record;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initTitle();
        initClickListener();
        initListView();
    }

    private void initView() {
        mTV_title = (TextView) this.findViewById(R.id.tv_title_middle);

        mIV_back = (ImageView) findViewById(R.id.iv_title_back);
        mIV_more = (ImageView) findViewById(R.id.iv_title_right);
        mListView = (ListView) findViewById(R.id.act_refund_record_lv);
        View title_right_tv = findViewById(R.id.title_right_tv);
        // Hides the title bar's right-hand text so only the dot icon remains.
        title_right_tv.setVisibility(View.GONE);
    }

    private void initTitle() {
        mTV_title.setText("退款");
        mIV_more.setImageResource(R.mipmap.ic_dot_btn);
    }

    private void initClickListener() {
        mIV_back.setOnClickListener(this);
        mIV_more.setOnClickListener(this);
    }

    private void initListView() {
        // The rows come from fixed sample values built here, not from any request; all three are
        // identical.
        mBeans = new ArrayList<>();
        mBeans.add(new RefundDto("退款关闭", "由于买家确认收货，退款已关闭", "2016-04-30 18:12:20"));
        mBeans.add(new RefundDto("退款关闭", "由于买家确认收货，退款已关闭", "2016-04-30 18:12:20"));
        mBeans.add(new RefundDto("退款关闭", "由于买家确认收货，退款已关闭", "2016-04-30 18:12:20"));

        // The adapter receives the ListView itself as well as the data list.
        mAdapter = new RefundRecordAdapter(mListView, mBeans);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_title_right:
                initPopwindow();
                break;
            default:
                break;
        }
    }

    private void initPopwindow() {
        // Created once on first use and reused; each tap just shows it again under the icon.
        if (mMyPopWindow == null) {
            List<String> datas = new ArrayList<>();
            datas.add("刷新");
            mMyPopWindow = new MyPopuWindow(this, datas);
        }
        mMyPopWindow.showAsDropDown(mIV_more);
    }
}
