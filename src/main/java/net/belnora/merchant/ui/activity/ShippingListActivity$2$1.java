package net.belnora.merchant.ui.activity;

import net.belnora.merchant.bean.ShippingListBean;

class ShippingListActivity$2$1 implements Runnable {
	final ShippingListActivity$2 outer;
	final ShippingListBean bean;

	ShippingListActivity$2$1(ShippingListActivity$2 outerListener, ShippingListBean listBean) {
		outer = outerListener;
		bean = listBean;
	}

	@Override
	public void run() {
		if (outer.activity.isFinishing()) {
			return;
		}
		outer.activity.mCustomProgressDialog.dismiss();

		outer.activity.mCatLists = bean.getData().getItem();
		outer.activity.mParentCatListAdapter.setNewData(outer.activity.mCatLists);
		outer.activity.mParentCatListAdapter.notifyDataSetChanged();

	}

}
