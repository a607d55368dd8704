/*
 * Fragment base that defers its first data load until the view exists and the fragment is visible
 * to the user. setUserVisibleHint and onActivityCreated each may trigger loadData, with a shared
 * flag stopping later visibility hints from loading again. It registers with the default EventBus
 * between onCreate and onDestroy when isBindEventBusHere returns true, and logs page start and end
 * to analytics.
 */
package net.belnora.merchant.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

public abstract class LazyLoadFragment extends Fragment {
    private boolean isViewCreated;              // 界面是否已创建完成
    /**
     * Set before loadData is called, not when it finishes; it only blocks repeat calls from
     * visibility hints.
     */
    private boolean isLoadDataCompleted;        // 数据是否已请求完成


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);        // 界面初始化

        // Until this is true, setUserVisibleHint does not load; onActivityCreated, which runs
        // after view creation, covers a fragment that is visible from the start.
        isViewCreated = true;
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a fragment first hinted invisible skips loading in onActivityCreated; a later
        // true hint, with the view created, loads once, and further true hints do nothing.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            isLoadDataCompleted = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            isLoadDataCompleted = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }


    protected abstract boolean isBindEventBusHere();

    /**
     * Default handle EventBus
     */
    public void onEventMainThread(EventCenter event) {
        // Null events are dropped before reaching onEventComming.
        if (null != event) {
            onEventComming(event);
        }
    }


    /**
     * EventBus comming
     */
    protected abstract void onEventComming(EventCenter event);

    /**
     * 当前Fragment绑定的视图布局
     */
    protected abstract int getLayout();

    /**
     * 界面可见时进行数据加载
     */
    public abstract void loadData();

    /**
     * 初始化界面
     *
     * @param view View
     */
    public abstract void initViews(View view) ;
}
