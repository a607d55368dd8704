package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.UIUtils;

class ShippingAreaListActivity$3 implements Response.ErrorListener {
	final ShippingAreaListActivity activity;

	ShippingAreaListActivity$3(ShippingAreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.customProgressDialog.dismiss();
		UIUtils.showToastSafe("网络加载失败，请重试");
		VolleyHelper.getInstance().getRequestQueue()
				.cancelAll("POST"); // 请求失败时，取消队列
	}

}
