package com.yx.epa.baselibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.epa.baselibrary.eventbus.EventCenter;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * 懒加载 Fragment 基类。
 * 视图由 getContentViewLayoutID 创建，ButterKnife 注入后调用 initViewsAndEvents；
 * Fragment 第一次对用户可见时（视图已就绪）调用一次 onFirstUserVisible，之后每次可见/不可见
 * 调用 onUserVisible/onUserInvisible。可见性来自 setUserVisibleHint（ViewPager 的页面），
 * 不在 ViewPager 中的 Fragment 一直可见，在 onActivityCreated 时即算第一次可见。
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 视图已创建且 Activity 已创建
     */
    private boolean isPrepared;
    /**
     * onFirstUserVisible 是否已调用
     */
    private boolean isFirstVisibleDone;
    private boolean isFirstResume = true;

    /**
     * 盖在 getLoadingTargetView 位置上的加载/错误视图
     */
    private LinearLayout mToggleView;
    private ProgressBar mToggleProgress;
    private TextView mToggleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册与 onDestroy 中的注销成对，isBindEventBusHere 两次必须返回相同的值
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        mToggleView = null;
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            dispatchFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图未就绪时只记下可见性，由 onActivityCreated 补上第一次可见
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (!isFirstVisibleDone) {
                dispatchFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (isFirstVisibleDone) {
            onUserInvisible();
        }
    }

    private void dispatchFirstUserVisible() {
        if (!isFirstVisibleDone) {
            isFirstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次 resume 由 onFirstUserVisible 负责
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint() && isFirstVisibleDone) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isFirstVisibleDone) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus 在主线程回调；只有注册了的 Fragment 会收到，null 事件忽略。
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
    }

    /**
     * 打开界面
     */
    protected void readyGo(Class<? extends Activity> clazz) {
        readyGo(clazz, null);
    }

    /**
     * 打开界面并携带数据
     */
    protected void readyGo(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示/隐藏加载视图，msg 为 null 时只显示进度条
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            showToggleView(true, msg, null);
        } else {
            restoreTargetView();
        }
    }

    /**
     * 显示/隐藏错误提示，点击提示时回调 onClickListener
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            showToggleView(false, msg, onClickListener);
        } else {
            restoreTargetView();
        }
    }

    /**
     * 显示/隐藏网络错误提示，点击提示时回调 onClickListener
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (toggle) {
            showToggleView(false, "网络不给力，请检查网络后点击重试", onClickListener);
        } else {
            restoreTargetView();
        }
    }

    /**
     * 在目标视图的位置放一个提示视图并隐藏目标视图；没有目标视图时什么也不做
     */
    private void showToggleView(boolean loading, String msg, View.OnClickListener onClickListener) {
        View target = getLoadingTargetView();
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (mToggleView == null) {
            mToggleView = new LinearLayout(getActivity());
            mToggleView.setOrientation(LinearLayout.VERTICAL);
            mToggleView.setGravity(Gravity.CENTER);
            mToggleProgress = new ProgressBar(getActivity());
            mToggleView.addView(mToggleProgress);
            mToggleText = new TextView(getActivity());
            mToggleText.setGravity(Gravity.CENTER);
            mToggleView.addView(mToggleText);
            ViewGroup parent = (ViewGroup) target.getParent();
            parent.addView(mToggleView, parent.indexOfChild(target), target.getLayoutParams());
        }
        mToggleProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mToggleText.setText(msg);
        mToggleText.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        mToggleView.setOnClickListener(onClickListener);
        mToggleView.setClickable(onClickListener != null);
        target.setVisibility(View.GONE);
        mToggleView.setVisibility(View.VISIBLE);
    }

    private void restoreTargetView() {
        if (mToggleView != null) {
            mToggleView.setVisibility(View.GONE);
        }
        View target = getLoadingTargetView();
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fragment 的布局
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 加载/错误视图要盖住的视图，没有时返回 null
     */
    protected abstract View getLoadingTargetView();

    /**
     * 初始化视图与事件，在注入之后调用
     */
    protected abstract void initViewsAndEvents();

    /**
     * 是否注册 EventBus
     */
    protected abstract boolean isBindEventBusHere();

    /**
     * 收到 EventBus 事件
     */
    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * 第一次对用户可见
     */
    protected abstract void onFirstUserVisible();

    /**
     * 再次对用户可见
     */
    protected abstract void onUserVisible();

    /**
     * 对用户不可见
     */
    protected abstract void onUserInvisible();
}
