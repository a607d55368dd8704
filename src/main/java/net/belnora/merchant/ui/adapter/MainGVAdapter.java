/*
 * Grid adapter over MainGVBean items. Every cell is built by MainGVHolder through createHolder,
 * and click handling is inherited from DefaultAdapter.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.MainGVBean;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.MainGVHolder;

public class MainGVAdapter extends DefaultAdapter<MainGVBean> {


    public MainGVAdapter(AbsListView absListView, List<MainGVBean> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder createHolder() {
        return new MainGVHolder();
    }

}
