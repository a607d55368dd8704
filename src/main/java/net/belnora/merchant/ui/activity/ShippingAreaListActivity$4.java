package net.belnora.merchant.ui.activity;

import android.os.Handler;

import com.android.volley.Response;

import net.belnora.merchant.bean.ShippingAreaListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class ShippingAreaListActivity$4 implements Response.Listener {
	final ShippingAreaListActivity activity;
	final String requestMode;

	ShippingAreaListActivity$4(ShippingAreaListActivity shippingAreaListActivity, String s) {
		activity = shippingAreaListActivity;
		requestMode = s;
	}

	@Override
	public void onResponse(Object response) {
		onListResponse((ShippingAreaListBean) response);
	}

	public void onListResponse(final ShippingAreaListBean bean) {
		if (bean.getData().getCode() == 1000) {
			new Handler().postDelayed(new ShippingAreaListActivity$4$1(this, bean), 500);//延迟显示

		} else {

			CustomUtil.setRefreshingFalse(activity.sf_transaction_order_list);
			UIUtils.showToastSafe(bean.getData().getMsg());
			activity.customProgressDialog.dismiss();
		}

	}

}
