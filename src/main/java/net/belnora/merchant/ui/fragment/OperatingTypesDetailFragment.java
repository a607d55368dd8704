/*
 * Fills a ListView with ten numbered strings through OperatingTypesAdapter and adds a centred red
 * text footer. onAttach binds the host activity as the click listener and throws if it does not
 * implement DetailItemClickListener. initViewsAndEvents then finds the list, builds the data and
 * wires the adapter, in that order, because the adapter needs both the list and the data.
 */
package net.belnora.merchant.ui.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.activity.FeedbackActivity;
import net.belnora.merchant.ui.adapter.OperatingTypesAdapter;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * Shows a list with a footer that opens FeedbackActivity. Positions of tapped list items are
 * passed to the host activity.
 */
public class OperatingTypesDetailFragment extends BaseFragment implements View.OnClickListener {
    private ListView mListView;
    private List<String> mBeans;
    /**
     * Set in onAttach. The null check in the item handler still guards against taps before attach.
     */
    DetailItemClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails at attach time instead of on the
        // first tap.
        try {
            this.listener = (DetailItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement ImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initDatas();
        initEvents();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_operating_detail_types;
    }

    private void initViews() {
        // Looked up through the activity, so the list id must already be in the activity's view
        // hierarchy when this runs.
        mListView = ButterKnife.findById(getActivity(), R.id.frag_operating_types_detail_lv);
    }

    private void initDatas() {
        mBeans = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            mBeans.add("我草你" + i);
        }

    }

    private void initEvents() {
        TextView text = new TextView(getActivity());
        text.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, UIUtils.dip2px(40), 0, UIUtils.dip2px(20));
        text.setTextColor(UIUtils.getColor(R.color.red));
        text.setTextSize(14);
        text.setBackgroundResource(R.color.white);
        text.setOnClickListener(this);
        text.setText("没有你经营的类目？");
        // The footer is added before setAdapter, which platform versions older than API 19
        // require. It handles its own taps through onClick.
        mListView.addFooterView(text);
        LogUtils.e("多少" + mBeans.size());
        OperatingTypesAdapter mOperatingTypesAdapter = new OperatingTypesAdapter(getActivity(), mListView, mBeans);
        mListView.setAdapter(mOperatingTypesAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e("子类被点击了！！！");
                if (listener != null) {
                    LogUtils.e("子类传递了！！！");
                    // The raw ListView position is passed on. With no header views it equals the
                    // index into mBeans.
                    listener.onDetailItemClick(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the feedback screen through the base class's readyGo.
        readyGo(FeedbackActivity.class);
    }

    /**
     * Contract the host activity must implement. It receives the position of the tapped row.
     */
    public interface DetailItemClickListener {
        void onDetailItemClick(int position);
    }
}
