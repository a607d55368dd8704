/*
 * Volley error handler matching the add one: it logs the message, dismisses the progress dialog,
 * shows a retry toast and cancels all queued requests tagged "POST".
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$15 implements Response.ErrorListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$15(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.e("返回值：：：：：：：：：：0" + error.getMessage());
        this.activity.mCustomProgressDialog.dismiss();
        UIUtils.showToastSafe("网络加载失败，请重试");
        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
    }
}
