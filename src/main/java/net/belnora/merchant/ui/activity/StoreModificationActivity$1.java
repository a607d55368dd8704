package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.UIUtils;

class StoreModificationActivity$1 implements Response.Listener<BaseCommitBean> {
    final StoreModificationActivity activity;
    final String  edittext;

    StoreModificationActivity$1(StoreModificationActivity storemodificationactivity, String s) {
        this.activity = storemodificationactivity;
        edittext = s;
    }

    @Override
    public void onResponse(BaseCommitBean basecommitbean) {
         handleSaveResult(basecommitbean);
    }

    public void handleSaveResult(BaseCommitBean basecommitbean)

    {
        switch (basecommitbean.getData().getCode()) {

            case 1011:
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
                break;
        case 1000:
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("设置成功");
            EventBus.getDefault().post(new EventCenter<>(97, edittext));
            activity.finish();
            break;
        default:
            activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败");
            break;
        }
    }
}
