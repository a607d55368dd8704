package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$22 implements Response.Listener<BaseCommitBean> {
    final AddGoodsActivity activity;

    AddGoodsActivity$22(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseCommitBean response) {
        this.handleDeleteResponse(response);
    }

    public void handleDeleteResponse(BaseCommitBean baseCommitBean) {
        // Only code 1000 is acted on. It posts event 77, as add, save and sale changes do, before
        // finishing.
        if(baseCommitBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("删除成功");
            EventBus.getDefault().post(new EventCenter(77));
            this.activity.finish();
        }

    }
}
