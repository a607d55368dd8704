/*
 * Backs an AbsListView with a list of RefundDto through DefaultAdapter. The only thing it changes
 * is createHolder, which supplies a new RefundHolder.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.RefundDto;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.RefundHolder;

public class RefundRecordAdapter extends DefaultAdapter<RefundDto> {

    public RefundRecordAdapter(AbsListView view, List<RefundDto> list) {
        super(view, list);
    }

    @Override
    protected BaseHolder createHolder() {
        return new RefundHolder();
    }

}
