/*
 * Sets up the customer list screen. Setup looks up an empty-state layout from the host activity
 * and registers this fragment as the click listener of mOtentialCustomer. It then shows a loading
 * indicator and, two seconds later, hides it and reveals the empty layout. A click on
 * frag_customer_ll opens OtentialCustomerActivity.
 */
package net.belnora.merchant.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.activity.OtentialCustomerActivity;
import net.belnora.merchant.ui.base.BaseFragment;

public class CustomerListFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.frag_customer_list_ll)
    LinearLayout mMainContent;
    private ListView mListView;
    LinearLayout mEmptyView;
    @InjectView(R.id.frag_customer_ll)
    LinearLayout mOtentialCustomer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_customer_list;
    }


    @Override
    protected View getLoadingTargetView() {
        return mMainContent;
    }


    @Override
    protected void initViewsAndEvents() {
        // initViews must come first because the delayed task in getDataFromNetWork dereferences
        // mEmptyView.
        initViews();
        initClickListener();
        getDataFromNetWork();
        initListView();
    }

    private void initViews() {
        mEmptyView = (LinearLayout) ButterKnife.findById(getActivity(), R.id.frag_customer_list_empty);
        mListView = (ListView) ButterKnife.findById(getActivity(), R.id.frag_customer_assess_lv);
    }

    private void initClickListener() {
        mOtentialCustomer.setOnClickListener(this);
    }


    private void getDataFromNetWork() {
        showLoading("正在加载");
        //模拟请求网络数据为空
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    private void initListView() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only frag_customer_ll is handled; clicks from any other view do nothing.
        switch (id) {
            case R.id.frag_customer_ll:
                readyGo(OtentialCustomerActivity.class);
                break;
        }
    }
}
