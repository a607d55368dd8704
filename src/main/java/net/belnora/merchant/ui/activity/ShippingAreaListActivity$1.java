package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;

import java.io.Serializable;

import net.belnora.merchant.R;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class ShippingAreaListActivity$1 implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
	final ShippingAreaListActivity activity;

	ShippingAreaListActivity$1(ShippingAreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		switch (view.getId()) {
			case R.id.rl_content:
				if (NetUtils.isNetworkAvailable(activity)) {
					Bundle bundle = new Bundle();
					bundle.putString("Shipping_id", activity.Shipping_id);
					bundle.putSerializable("AreaListItemBean", (Serializable) activity.mHaswithdrawBeanList.get(position));
					bundle.putInt("type", 2);
					UIUtils.startActivity(SaveShippingAreaActivity.class, bundle);
				} else {
					CustomUtil.showNoNetWorkDialog(activity);
				}
				break;
			case R.id.ll_delete:
				activity.checkNetWork1(activity.mHaswithdrawBeanList.get(position).getShipping_area_id(), position);
				break;
		}
	}

}
