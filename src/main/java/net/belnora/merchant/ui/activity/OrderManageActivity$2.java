/*
 * Volley error listener for the after-sales order request: it ends the progress dialog and the
 * after-sales spinner, shows a retry toast and undoes a pending page.
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$2 implements Response.ErrorListener {
   final OrderManageActivity activity;

   final String loadType;

   OrderManageActivity$2(OrderManageActivity activity, String loadType) {
      this.activity = activity;
      this.loadType = loadType;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      this.activity.customProgressDialog.dismiss();
      CustomUtil.setRefreshingFalse(this.activity.swipeLayout1);
      UIUtils.showToastSafe("网络加载失败，请重试");
      this.activity.undoLoadMore1(this.loadType);
      // Cancels every request on the shared queue tagged "POST", not only this one.
      VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
   }
}
