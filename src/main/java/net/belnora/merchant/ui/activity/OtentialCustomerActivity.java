/*
 * Shows the potential-customer screen: a list injected by ButterKnife, a back arrow, and an
 * empty-state layout found by id. At startup getDataFromNetWork makes no request. It shows a
 * loading indicator, waits two seconds, then hides the indicator and reveals the empty layout.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 潜在客户
 */
public class OtentialCustomerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.act_otential_customer_lv)
    ListView mListView;

    LinearLayout mEmptyView;
    private ImageView mBack;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_otential_customers;
    }

    @Override
    protected View getLoadingTargetView() {
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {


        initView();
        initClickListener();

        getDataFromNetWork();
    }


    private void initClickListener() {
        mBack.setOnClickListener(this);
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mEmptyView = (LinearLayout) findViewById(R.id.act_otential_customer_empty);

    }

    private void getDataFromNetWork() {

        showLoading("正在加载");

        // new Handler() binds to the looper of the calling thread, which is the main thread here,
        // so run may touch views. The 2000 ms delay is the only gap between showing and hiding the
        // loader.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }, 2000);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
