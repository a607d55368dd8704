/*
 * Handles the server reply to adding goods: on code 1000 it closes the progress dialog, clears the
 * image cache, posts events over EventBus and finishes; on any other code it logs the code, shows
 * a failure toast and keeps the activity open for another try.
 */
package net.belnora.merchant.ui.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.ImageCatchUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$12 implements Response.Listener<BaseCommitBean> {
    final AddGoodsActivity activity;

    AddGoodsActivity$12(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseCommitBean response) {
        this.handleAddResponse(response);
    }

    public void handleAddResponse(BaseCommitBean baseCommitBean) {
        if(baseCommitBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("添加成功");
            ImageCatchUtil.getInstance().clearImageAllCache();
            EventBus.getDefault().post(new EventCenter(77));
            // Event 77 always goes out on code 1000; a non-empty fragment value adds 70 when it
            // equals "goodsolefragment" and 90 otherwise, while a null or empty value adds
            // neither.
            if(!TextUtils.isEmpty(this.activity.fragment)) {
                if(this.activity.fragment.equals("goodsolefragment")) {
                    EventBus.getDefault().post(new EventCenter(70));
                } else {
                    EventBus.getDefault().post(new EventCenter(90));
                }
            }

            this.activity.finish();
        } else {
            LogUtils.e("返回值：：：：：：：：：：1" + baseCommitBean.getData().getCode());
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("添加失败,请重试");
        }

    }
}
