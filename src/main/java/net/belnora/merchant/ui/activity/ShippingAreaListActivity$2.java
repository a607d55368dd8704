package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.UIUtils;

class ShippingAreaListActivity$2 implements Response.Listener {
	final ShippingAreaListActivity activity;
	final int position;

	ShippingAreaListActivity$2(ShippingAreaListActivity activity, int i) {
		this.activity = activity;
		position = i;
	}

	@Override
	public void onResponse(Object response) {
		onDeleteResponse((BaseCommitBean) response);
	}

	public void onDeleteResponse(BaseCommitBean bean) {
		if (bean.getData().getCode() == 1000) {

			activity.customProgressDialog.dismiss();
			UIUtils.showToastSafe("已删除");
			EventBus.getDefault().post(new EventCenter(85, position));
		} else {
			activity.customProgressDialog.dismiss();
			UIUtils.showToastSafe("删除失败，请重试");
		}

	}

}
