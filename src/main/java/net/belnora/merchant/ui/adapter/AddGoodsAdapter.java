/*
 * Binds category items to AddGoodsHolder rows through DefaultAdapter and lets the caller push a
 * selected index into the holder it created most recently.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.ui.holder.AddGoodsHolder;
import net.belnora.merchant.ui.holder.BaseHolder;

public class AddGoodsAdapter extends DefaultAdapter<CatListBean.DataBean.ItemBean> {

    /**
     * Each createHolder call overwrites this field, so it refers only to the latest holder, and
     * setSelectedPosition needs createHolder to have run at least once.
     */
    private AddGoodsHolder addGoodsHolder;

    public AddGoodsAdapter(AbsListView listView, List<CatListBean.DataBean.ItemBean> data) {
        super(listView, data);
    }

    @Override
    protected BaseHolder createHolder() {
        addGoodsHolder = new AddGoodsHolder();
        return addGoodsHolder;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
    }

    public void setSelectedPosition(int position) {
        addGoodsHolder.setSelectedIndex(position);
    }
}
