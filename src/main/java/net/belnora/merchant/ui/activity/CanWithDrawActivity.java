/*
 * Shows an empty "can withdraw" screen. It puts up a loading indicator, then after two seconds
 * hides it, hides the list and shows the no-data layout. The list adapter is built over an empty
 * list, and the back arrow closes the activity.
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
import net.belnora.merchant.bean.CanWithDrawInfo;
import net.belnora.merchant.ui.adapter.CanWithDrawAdapter;
import net.belnora.merchant.ui.base.BaseActivity;

public class CanWithDrawActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.act_can_withdraw_listview)
    ListView mListView;
    /**
     * No-data layout that replaces the list once the delayed task runs.
     */
    RelativeLayout mEmptyView;
    /**
     * Created in initDatas, which must run before initEvents hands it to the adapter.
     */
    private List<CanWithDrawInfo> infos;
    private ImageView mBack;
    private TextView mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_my_inome_can_withdraw;
    }

    @Override
    protected View getLoadingTargetView() {
        // BaseActivity's loading helpers target the list view.
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {
        //初始化组件
        initViews();
        //初始化数据
        initDatas();
        //初始化事件响应
        initEvents();
        //设置点击事件
        setClickListener();

    }

    private void initEvents() {
        // infos is always empty here, since nothing adds to it.
        CanWithDrawAdapter canWithDrawAdapter = new CanWithDrawAdapter(mListView, infos);
        mListView.setAdapter(canWithDrawAdapter);
    }

    private void initViews() {
        mBack = (ImageView) this.findViewById(R.id.iv_title_back);
        mTitle = (TextView) this.findViewById(R.id.tv_title_middle);
        mEmptyView = (RelativeLayout) findViewById(R.id.act_can_withdraw_no_data_layout);
        mTitle.setText("可提现");
    }

    //初始化数据
    private void initDatas() {
        infos = new ArrayList<>();
        showLoading("正在加载数据");
        // The Handler is bound to the main thread's looper, so the delayed task can touch views.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Runs 2000 ms later and switches the screen to the no-data layout.
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);

            }
        }, 2000);
    }

    private void setClickListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_title_back:
                finish();
                break;

        }
    }
}
