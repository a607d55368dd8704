package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$20 implements Response.Listener<BaseCommitBean> {
    final AddGoodsActivity activity;
    final String saleStatus;

    AddGoodsActivity$20(AddGoodsActivity activity, String saleStatus) {
        this.activity = activity;
        this.saleStatus = saleStatus;
    }

    @Override
    public void onResponse(BaseCommitBean response) {
        this.handleSaleResponse(response);
    }

    public void handleSaleResponse(BaseCommitBean baseCommitBean) {
        if(baseCommitBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            // saleStatus "0" is reported as taken off sale and anything else as put on sale. On
            // codes other than 1000 the dialog is dismissed, a failure toast is shown and the
            // activity does not finish.
            if(this.saleStatus.equals("0")) {
                UIUtils.showToastSafe("下架成功");
            } else {
                UIUtils.showToastSafe("上架成功");
            }

            EventBus.getDefault().post(new EventCenter(77));
            this.activity.finish();
        } else {
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("操作失败");
        }

    }
}
