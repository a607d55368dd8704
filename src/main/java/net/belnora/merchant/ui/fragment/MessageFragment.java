/*
 * Shows a loading state over mMainContent for one second, then hides it and reveals the empty
 * view, without fetching any data. initViewsAndEvents runs its steps in order, and initViews must
 * come first because the delayed task uses mEmptyView.
 */
package net.belnora.merchant.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseFragment;

public class MessageFragment extends BaseFragment {

    @InjectView(R.id.frag_message_ll)
    LinearLayout mMainContent;
    LinearLayout mEmptyView;

    @Override
    protected View getLoadingTargetView() {
        return mMainContent;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        getDataFromNetWork();
    }

    private void initViews() {
        // Looked up through the activity, not the fragment's own view, so the id must be present
        // in the activity's current view hierarchy.
        mEmptyView = ButterKnife.findById(getActivity(),R.id.frag_message_empty);

    }

    private void initClickListener() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_message;
    }

    private void getDataFromNetWork() {
        showLoading("正在加载");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);

            }
        }, 1000);
    }
}
