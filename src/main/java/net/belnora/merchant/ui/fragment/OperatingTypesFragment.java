/*
 * Lists ten numbered strings through OperatingTypesAdapter and forwards the position of each
 * tapped row to the host activity. onAttach binds the activity as ItemClickListener and throws if
 * it does not implement it. initViewsAndEvents then finds the ListView, builds the data and
 * attaches the adapter, in that order.
 */
package net.belnora.merchant.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.adapter.OperatingTypesAdapter;
import net.belnora.merchant.ui.base.BaseFragment;
import net.belnora.merchant.utils.LogUtils;

public class OperatingTypesFragment extends BaseFragment {
    private ListView mListView;
    private List<String> mBeans;
    ItemClickListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ItemClickListener fails at attach time, not on the
            // first tap.
            this.listener = (ItemClickListener) activity;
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
        return R.layout.frag_operating_types;
    }

    private void initViews() {
        // Looked up through the activity, so the list id must already be in the activity's view
        // hierarchy when this runs.
        mListView = ButterKnife.findById(getActivity(), R.id.frag_operating_types_lv);
    }

    private void initDatas() {
        mBeans = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            mBeans.add("我草你" + i);
        }

    }

    private void initEvents() {
        LogUtils.e("多少"+mBeans.size());
        OperatingTypesAdapter mOperatingTypesAdapter = new OperatingTypesAdapter(getActivity(),mListView,mBeans);
        mListView.setAdapter(mOperatingTypesAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e("被点击了！！！");
                if(listener != null){
                    LogUtils.e("传递了！！！");
                    // The ListView position goes out as it is. With no header or footer views it
                    // is the index into mBeans.
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Contract the host activity must implement. It receives the position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
