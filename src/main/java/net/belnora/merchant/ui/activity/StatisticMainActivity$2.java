package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.UIUtils;

class StatisticMainActivity$2
        implements Response.ErrorListener {
    final StatisticMainActivity activity;

    StatisticMainActivity$2(StatisticMainActivity statisticmainactivity) {
        this.activity = statisticmainactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.mCustomProgressDialog.dismiss();
        UIUtils.showToastSafe("网络加载失败，请重试");
        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
    }
}
