package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import net.belnora.merchant.bean.StaIndexBean;
import net.belnora.merchant.utils.GlideCircleTransform;

class StatisticMainActivity$1 implements Response.Listener<StaIndexBean> {
    final  StatisticMainActivity activity;

    StatisticMainActivity$1(StatisticMainActivity statisticmainactivity) {
        this.activity = statisticmainactivity;
    }

    @Override
    public void onResponse(StaIndexBean staindexbean) {
        updateShopInfo(staindexbean);
    }

    public void updateShopInfo(StaIndexBean staindexbean)
    {
        if(staindexbean.getData().getCode() == 1000)
        {
            activity.mCustomProgressDialog.dismiss();
            Glide.with(activity).load(staindexbean.getData().getItem().get(0).getShop_img()).transform(new GlideCircleTransform(activity)).into(activity.shop_logo);
            activity.shop_name.setText(staindexbean.getData().getItem().get(0).getShop_name());
            activity.count_pv_yesterday.setText(staindexbean.getData().getItem().get(0).getYesterday_visit());
            activity.count_pv_total.setText(staindexbean.getData().getItem().get(0).getCount_total());
        }
    }
}
