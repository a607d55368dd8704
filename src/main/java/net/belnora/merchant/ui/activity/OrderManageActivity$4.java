/*
 * Volley error listener for the main order list request: it ends the progress dialog and swipe
 * spinner, logs the error, shows a retry toast and undoes a pending "下拉" page.
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$4 implements Response.ErrorListener {
   final OrderManageActivity activity;

   final String loadType;

   OrderManageActivity$4(OrderManageActivity activity, String loadType) {
      this.activity = activity;
      this.loadType = loadType;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      this.activity.customProgressDialog.dismiss();
      LogUtils.e("volleyError::" + error);
      CustomUtil.setRefreshingFalse(this.activity.swipeLayout);
      UIUtils.showToastSafe("网络加载失败，请重试");
      this.activity.undoLoadMore(this.loadType);
      // Cancels all requests on the shared Volley queue tagged "POST", not just the one that
      // failed.
      VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
   }
}
