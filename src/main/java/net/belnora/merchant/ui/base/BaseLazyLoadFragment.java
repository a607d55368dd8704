/*
 * Gives LazyLoadFragment empty defaults for events, view setup and data loading, so a subclass
 * must supply only getLayout.
 */
package net.belnora.merchant.ui.base;

import android.view.View;

import com.yx.epa.baselibrary.eventbus.EventCenter;

/**
 * 懒加载碎片基类无原生数据加载
 */
public abstract class BaseLazyLoadFragment extends LazyLoadFragment {
    @Override
    protected boolean isBindEventBusHere() {
        // Returning false keeps LazyLoadFragment from registering with EventBus.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void loadData() {

    }

}
