/*
 * Handles the server reply to deleting goods: the progress dialog is closed before the code is
 * checked, so it goes away on either outcome.
 */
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
        // Code 1000 posts event 77, as add, save and sale changes do, before
        // finishing; any other code reports a failure.
        this.activity.mCustomProgressDialog.dismiss();
        // On any other code the activity stays open after the failure toast, so the user remains
        // on the same screen.
        if(baseCommitBean.getData().getCode() == 1000) {
            UIUtils.showToastSafe("删除成功");
            EventBus.getDefault().post(new EventCenter(77));
            this.activity.finish();
        } else {
            UIUtils.showToastSafe("删除失败");
        }

    }
}
