package net.belnora.merchant.ui.activity;

import net.belnora.merchant.utils.UIUtils;

class ShippingAreaListActivity$6 implements Runnable {
	final ShippingAreaListActivity activity;

	ShippingAreaListActivity$6(ShippingAreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.PAGE >= activity.mTotalPage) {
			activity.mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(false);
			UIUtils.showToastSafe("无数据啦");
		} else {
			activity.PAGE++;
			activity.checkNetWork(activity.Shipping_id, activity.PAGE, 10, "xiala");
		}
	}

}
