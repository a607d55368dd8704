package net.belnora.merchant.ui.activity;

import android.os.Handler;

import com.android.volley.Response;

import net.belnora.merchant.bean.ShippingListBean;
import net.belnora.merchant.utils.UIUtils;

class ShippingListActivity$2 implements Response.Listener {
	final ShippingListActivity activity;

	ShippingListActivity$2(ShippingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		onListResponse((ShippingListBean) response);
	}

	public void onListResponse(final ShippingListBean bean) {
		if (bean.getData().getCode() == 1000) {
			activity.mCatLists.clear();
			new Handler().postDelayed(new ShippingListActivity$2$1(this, bean), 500);//延迟显示
		} else {
			activity.mCustomProgressDialog.dismiss();
			UIUtils.showToastSafe("网络加载失败，请重试");
		}
	}

}
