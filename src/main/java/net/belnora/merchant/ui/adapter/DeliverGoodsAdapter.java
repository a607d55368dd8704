/*
 * Shows a plain list of strings with one DeliverGoodsHolder per row; taps reach only
 * DefaultAdapter's empty onRowClick.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.DeliverGoodsHolder;

public class DeliverGoodsAdapter extends DefaultAdapter<String> {

    public DeliverGoodsAdapter(AbsListView lv_order, List<String> mIntegers) {
        super(lv_order, mIntegers);
    }

    @Override
    protected BaseHolder createHolder() {
        return new DeliverGoodsHolder();
    }
}
