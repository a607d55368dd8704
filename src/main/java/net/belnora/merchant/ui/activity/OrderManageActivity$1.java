/*
 * Volley success listener for the after-sales order request; loadType records whether the call was
 * for an appended page.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;

import com.android.volley.Response;

import net.belnora.merchant.bean.OrderReturnListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$1 implements Response.Listener<OrderReturnListBean> {
   final OrderManageActivity activity;

   final String loadType;

   OrderManageActivity$1(OrderManageActivity activity, String loadType) {
      this.activity = activity;
      this.loadType = loadType;
   }

   @Override
   public void onResponse(OrderReturnListBean bean) {
      // Code 1000 counts as success and is applied 800 ms later on this thread's looper. Any other
      // code ends the dialog and spinner and steps back a pending "下拉" page.
      if (bean.getData().getCode() == 1000) {
         (new Handler()).postDelayed(new OrderManageActivity$1$1(this, bean), 800L);
      } else {
         this.activity.customProgressDialog.dismiss();
         UIUtils.showToastSafe("网络加载失败");
         CustomUtil.setRefreshingFalse(this.activity.swipeLayout1);
         this.activity.undoLoadMore1(this.loadType);
      }

   }
}
