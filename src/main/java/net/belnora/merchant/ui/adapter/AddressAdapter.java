/*
 * Lists addresses with AddressHolder rows and hands the tapped address to a subclass through
 * onAddressSelected.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.ui.holder.AddressHolder;
import net.belnora.merchant.ui.holder.BaseHolder;

public abstract class AddressAdapter extends DefaultAdapter<AddressInfo> {

    /**
     * This is the same list object given to the constructor; a later setData call does not change
     * it.
     */
    private List<AddressInfo> addressInfos;

    public AddressAdapter(AbsListView listView, List<AddressInfo> data) {
        super(listView, data);
        this.addressInfos = data;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // The position already has ListView headers subtracted by DefaultAdapter.onItemClick, so
        // it indexes straight into the address list.
        onAddressSelected(addressInfos.get(position));
    }

    @Override
    protected BaseHolder createHolder() {
        return new AddressHolder();
    }

    protected abstract void onAddressSelected(AddressInfo addressInfo);

}
