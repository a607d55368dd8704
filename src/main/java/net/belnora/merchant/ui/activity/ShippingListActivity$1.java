package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.belnora.merchant.utils.UIUtils;

class ShippingListActivity$1 implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
	final ShippingListActivity activity;

	ShippingListActivity$1(ShippingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		Bundle bundle = new Bundle();
		bundle.putString("Shipping_id", activity.mCatLists.get(position).getShipping_id());
		bundle.putString("shipping_name", activity.mCatLists.get(position).getShipping_name());
		UIUtils.startActivity(ShippingAreaListActivity.class,bundle);
	}

}
