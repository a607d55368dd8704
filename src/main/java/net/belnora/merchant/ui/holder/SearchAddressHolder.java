/*
 * Builds one search-result row for an AddressInfo: it caches the name and address text views on
 * creation and writes the item's name and address into them on each bind.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.utils.UIUtils;

public class SearchAddressHolder extends BaseHolder<AddressInfo> {
    private TextView nameView;
    private TextView mAddress;

    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_search_place);
        nameView = (TextView) view.findViewById(R.id.poi_name);
        mAddress = (TextView) view.findViewById(R.id.poi_address);
        return view;
    }

    @Override
    public void bindData() {
        AddressInfo addressInfo = getData();
        nameView.setText(addressInfo.getName());
        mAddress.setText(addressInfo.getAddress());
    }
}
