/*
 * Click handler for the after-sales list. When the network is up it opens OrderInfo1Activity with
 * the clicked row's return_id, rec_id and goods_id; otherwise it shows the no-network dialog and
 * stops swipeLayout1's spinner.
 */
package net.belnora.merchant.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.netstatus.NetUtils;

import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$5 implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
   final OrderManageActivity activity;

   OrderManageActivity$5(OrderManageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(View view, int position) {
      if (NetUtils.isNetworkAvailable(this.activity)) {
         Bundle bundle = new Bundle();
         // position indexes orderReturnItemBeanList directly, so that list must still hold the
         // rows the adapter shows; each reload response replaces it.
         bundle.putString("return_id", this.activity.orderReturnItemBeanList.get(position).getReturn_id());
         bundle.putString("rec_id", this.activity.orderReturnItemBeanList.get(position).getRec_id());
         bundle.putString("goods_id", this.activity.orderReturnItemBeanList.get(position).getGoods_id());
         UIUtils.startActivity(OrderInfo1Activity.class, bundle);
      } else {
         CustomUtil.showNoNetWorkDialog(this.activity);
         CustomUtil.setRefreshingFalse(this.activity.swipeLayout1);
      }

   }
}
