/*
 * Volley success listener for the main order list request. It casts the raw response to
 * OrderListBean and hands it to handleOrderList, with loadType marking an appended page.
 */
package net.belnora.merchant.ui.activity;

import android.os.Handler;

import com.android.volley.Response;

import net.belnora.merchant.bean.OrderListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$3 implements Response.Listener {
   final OrderManageActivity activity;

   final String loadType;

   OrderManageActivity$3(OrderManageActivity activity, String loadType) {
      this.activity = activity;
      this.loadType = loadType;
   }

   @Override
   public void onResponse(Object response) {
      this.handleOrderList((OrderListBean)response);
   }

   public void handleOrderList(final OrderListBean bean) {
      // Code 1000 posts the update 500 ms later on this thread's looper. Other codes end the
      // dialog and spinner, show a toast, and step PAGE back for a "下拉" page.
      if (bean.getData().getCode() == 1000) {
         Handler handler = new Handler();
         handler.postDelayed(new OrderManageActivity$3$1(this, bean), 500L);
      } else {
         this.activity.customProgressDialog.dismiss();
         UIUtils.showToastSafe("网络加载失败");
         CustomUtil.setRefreshingFalse(this.activity.swipeLayout);
         this.activity.undoLoadMore(this.loadType);
      }

   }
}
