/*
 * Handles the server reply to saving edited goods. Code 1000 closes the progress dialog, clears
 * the image cache, posts event 77 and finishes; unlike the add reply it posts no fragment-specific
 * event. Any other code shows a failure toast and leaves the activity open.
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.ImageCatchUtil;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$14 implements Response.Listener<BaseCommitBean> {
    final AddGoodsActivity activity;

    AddGoodsActivity$14(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseCommitBean response) {
        this.handleSaveResponse(response);
    }

    public void handleSaveResponse(BaseCommitBean baseCommitBean) {
        if(baseCommitBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("保存成功");
            ImageCatchUtil.getInstance().clearImageAllCache();
            EventBus.getDefault().post(new EventCenter(77));
            this.activity.finish();
        } else {
            // The dialog is dismissed on both branches, so it never stays up once a reply arrives.
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("保存失败,请重试");
        }

    }
}
