/*
 * Base for lazily loaded fragments that reports page start and end to analytics on resume and
 * pause, and maps the BaseView error and loading calls onto the parent class's toggle views.
 * EventBus binding is off and the visibility hooks are empty, so subclasses override only what
 * they need.
 */
package net.belnora.merchant.ui.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.yx.epa.baselibrary.base.BaseLazyFragment;
import com.yx.epa.baselibrary.eventbus.EventCenter;

public abstract class BaseFragment extends BaseLazyFragment implements BaseView {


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

    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showException(String msg) {
        // Exceptions use the same error view as showError.
        toggleShowError(true, msg, null);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void showLoading(String msg) {
        // The msg argument is not passed on; the loading toggle always receives null.
        toggleShowLoading(true, null);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * 为Fragment替换视图
     */
    public void replaceFragment(Fragment fragment, int container) {
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the cost
        // of the change being lost if that state is restored.
        getChildFragmentManager().beginTransaction().replace(container, fragment).commitAllowingStateLoss();
    }
}
