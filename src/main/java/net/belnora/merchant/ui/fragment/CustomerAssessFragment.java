/*
 * Shows customer evaluations in a list. Setup looks up an empty-state layout and a black overlay
 * from the host activity, fills ten identical CustomerEvaluateBean entries and hands them to a
 * CustomerAssessAdapter bound to the injected list. The adapter's dismiss callback switches the
 * overlay on and off. The first time the fragment becomes visible, it calls getDataFromNetWork.
 */
package net.belnora.merchant.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.CustomerEvaluateBean;
import net.belnora.merchant.ui.adapter.CustomerAssessAdapter;
import net.belnora.merchant.ui.base.BaseFragment;

public class CustomerAssessFragment extends BaseFragment {

    @InjectView(R.id.frag_customer_assess_lv)
    ListView mListView;
    private LinearLayout mEmptyView;

    private List<CustomerEvaluateBean> mBeans;
    TextView mOverlay;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_customer_assess;
    }


    @Override
    protected View getLoadingTargetView() {
        return mListView;
    }

    @Override
    protected void onFirstUserVisible() {
        getDataFromNetWork();
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews runs first so mOverlay is assigned before the dismiss callback that
        // dereferences it is registered.
        initViews();
        initClickListener();
        initEvents();
    }


    private void initEvents() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mBeans.add(new CustomerEvaluateBean("13800000000", "哇哈哇哈", "2016-12-20 09:10", 4.5f, null, "http://img4.imgtn.bdimg.com/it/u=3349963987,3488378143&fm=11&gp=0.jpg"));
        }
        final CustomerAssessAdapter customerAssessAdapter = new CustomerAssessAdapter(mListView, mBeans);
        customerAssessAdapter.setOnDismissListener(new CustomerAssessAdapter.OnDissmissListener() {
            @Override
            public void onDismiss(boolean state) {
                // When the adapter reports true, the overlay is hidden; when it reports false, the
                // overlay is shown and covers the list.
                if (state) {
                    mOverlay.setVisibility(View.GONE);
                } else {
                    mOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
        mListView.setAdapter(customerAssessAdapter);
    }

    private void initViews() {
        // Both lookups search the activity's whole view tree, not just this fragment's root, so
        // these ids must exist in the activity's current layout.
        mEmptyView = (LinearLayout) ButterKnife.findById(getActivity(), R.id.frag_customer_assess_empty);
        mOverlay = (TextView) ButterKnife.findById(getActivity(), R.id.black_overlay);
        //拦截listView的点击事件
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch event, scrolls included, so nothing beneath
                // the visible overlay reacts.
                return true;
            }
        });
    }

    private void initClickListener() {

    }

    private void getDataFromNetWork() {

    }

}
