/*
 * Backs an AbsListView with ShareGVBean items through DefaultAdapter. It only overrides
 * createHolder, which returns a new ShareGVHolder.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.ShareGVBean;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.ShareGVHolder;

public class ShareGVAdapter extends DefaultAdapter<ShareGVBean> {

    public ShareGVAdapter(AbsListView view, List<ShareGVBean> list) {
        super(view, list);
    }


    @Override
    protected BaseHolder createHolder() {
        return new ShareGVHolder();
    }
}
