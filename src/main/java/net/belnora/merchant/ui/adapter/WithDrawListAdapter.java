/*
 * Backs an AbsListView with WithDrawListInfo entries through DefaultAdapter. The only change it
 * makes is a createHolder that returns a new WithDrawListHolder.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.WithDrawListInfo;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.WithDrawListHolder;

public class WithDrawListAdapter extends DefaultAdapter<WithDrawListInfo> {
    public WithDrawListAdapter(AbsListView view, List<WithDrawListInfo> list) {
        super(view, list);
    }

    @Override
    protected BaseHolder createHolder() {
        return new WithDrawListHolder();
    }
}
