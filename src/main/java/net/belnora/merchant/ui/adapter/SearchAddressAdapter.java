/*
 * Abstract list adapter for AddressInfo rows that uses SearchAddressHolder views. A subclass must
 * implement onAddressPicked, which gets the clicked row's AddressInfo.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.SearchAddressHolder;

public abstract class SearchAddressAdapter extends DefaultAdapter<AddressInfo> {

    /**
     * Holds the same list given to the superclass, so click positions index straight into it.
     */
    private List<AddressInfo> addressInfos;

    public SearchAddressAdapter(AbsListView view, List<AddressInfo> list) {
        super(view, list);
        this.addressInfos=list;
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);

        // Runs after DefaultAdapter's own row-click handling.
        onAddressPicked(addressInfos.get(position));
    }

    @Override
    protected BaseHolder createHolder() {
        return new SearchAddressHolder();
    }

    protected abstract void onAddressPicked(AddressInfo ai);
}
