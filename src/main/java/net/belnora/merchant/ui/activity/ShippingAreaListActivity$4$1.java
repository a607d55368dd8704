package net.belnora.merchant.ui.activity;

import android.view.View;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.ShippingAreaListBean;
import net.belnora.merchant.utils.CustomUtil;

class ShippingAreaListActivity$4$1 implements Runnable {
	final ShippingAreaListActivity$4 outer;
	final ShippingAreaListBean bean;

	ShippingAreaListActivity$4$1(ShippingAreaListActivity$4 outerListener, ShippingAreaListBean listBean) {
		outer = outerListener;
		bean = listBean;
	}

	@Override
	public void run() {
		if (outer.activity.isFinishing()) {
			return;
		}
		outer.activity.customProgressDialog.dismiss();
		outer.activity.mTotalPage = Integer.valueOf(bean.getData().getPage_total());
		if (outer.requestMode.equals("xiala")) {
			outer.activity.mHaswithdrawListAdapter.notifyDataChangedAfterLoadMore(bean.getData().getItem(), true);
		} else {
			if (outer.activity.mTotalPage == 0) {
				CustomUtil.setRefreshingFalse(outer.activity.sf_transaction_order_list);
			} else {
				CustomUtil.setRefreshingFalse(outer.activity.sf_transaction_order_list);
				outer.activity.mHaswithdrawBeanList = bean.getData().getItem();
				outer.activity.mHaswithdrawListAdapter.setNewData(outer.activity.mHaswithdrawBeanList);
				outer.activity.PAGE = 1;
				outer.activity.mHaswithdrawListAdapter.notifyDataSetChanged();
			}
			if (bean.getData().getItem().size()==0) {
				outer.activity.ll_add_regions.setBackgroundColor(outer.activity.getResources().getColor(R.color.background_color));
				outer.activity.sf_transaction_order_list.setVisibility(View.GONE);
				outer.activity.act_order_manager_empty_ll.setVisibility(View.VISIBLE);
			} else {
				outer.activity.ll_add_regions.setBackgroundColor(outer.activity.getResources().getColor(R.color.white));
				outer.activity.sf_transaction_order_list.setVisibility(View.VISIBLE);
				outer.activity.act_order_manager_empty_ll.setVisibility(View.GONE);
			}
		}
	}

}
