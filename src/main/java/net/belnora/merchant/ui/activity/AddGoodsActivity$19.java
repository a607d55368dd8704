/*
 * Volley error handler that closes the progress dialog, tells the user the load failed and cancels
 * all requests tagged "POST" in the shared queue, without logging.
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$19 implements Response.ErrorListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$19(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.mCustomProgressDialog.dismiss();
        UIUtils.showToastSafe("网络加载失败，请重试");
        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
    }
}
