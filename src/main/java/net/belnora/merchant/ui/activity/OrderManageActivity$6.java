/*
 * Click handler for the main order list. With the network up it opens OrderInfoActivity, passing
 * the clicked row's order_id under the key "order_id"; offline it shows the no-network dialog and
 * stops swipeLayout1's spinner.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;

import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$6 implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
   final OrderManageActivity activity;

   OrderManageActivity$6(OrderManageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position) {
      if (NetUtils.isNetworkAvailable(this.activity)) {
         // The click is dropped when CustomUtil.isFastClick() returns true or when no list
         // response has set mItemBeen yet.
         if (!CustomUtil.isFastClick() && this.activity.mItemBeen != null) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", this.activity.mItemBeen.get(position).getOrder_id());
            UIUtils.startActivity(OrderInfoActivity.class, bundle);
         }
      } else {
         CustomUtil.showNoNetWorkDialog(this.activity);
         CustomUtil.setRefreshingFalse(this.activity.swipeLayout1);
      }

   }
}
