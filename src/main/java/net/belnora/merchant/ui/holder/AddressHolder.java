/*
 * Shows one address entry in a list. createView inflates the row and keeps its name, address and
 * name-prefix views. bindData fills them from an AddressInfo and styles the entry flagged as first
 * apart from the rest.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.utils.UIUtils;

public class AddressHolder extends BaseHolder<AddressInfo> {

    private TextView nameView;
    private TextView mAddress;
    private LinearLayout namePrefixLayout;
    @Override
    protected View createView() {
        View view = UIUtils.inflate(R.layout.item_poi);
        nameView = (TextView) view.findViewById(R.id.poi_name);
        mAddress = (TextView) view.findViewById(R.id.poi_address);
        namePrefixLayout = (LinearLayout) view.findViewById(R.id.poi_name_pre);
        return view;
    }

    @Override
    public void bindData() {
        AddressInfo data = getData();
        // Both branches set the prefix visibility and the name colour, so a recycled row never
        // keeps the first entry's prefix or colour.
        if(data.isFirst()){
            namePrefixLayout.setVisibility(View.VISIBLE);
            nameView.setTextColor(UIUtils.getColor(R.color.wd_color_201));
        }else{
            namePrefixLayout.setVisibility(View.GONE);
            nameView.setTextColor(UIUtils.getColor(R.color.wd_color_202));
        }
        nameView.setText(data.getName());
        mAddress.setText(data.getAddress());
    }
}
