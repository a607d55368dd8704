package net.belnora.merchant.ui.activity;

import com.android.volley.Response;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

class StoreModificationActivity$3 implements Response.Listener<BaseCommitBean> {
    final StoreModificationActivity activity;
    final int type;
    final  String value;

    StoreModificationActivity$3(StoreModificationActivity storemodificationactivity, int i, String s) {
        this.activity = storemodificationactivity;
        type = i;
        value = s;
    }

    @Override
    public void onResponse(BaseCommitBean basecommitbean) {
        handleSaveResult(basecommitbean);
    }

    public void handleSaveResult(BaseCommitBean basecommitbean)
    {
        switch(basecommitbean.getData().getCode())
        {
            case 1000:
                switch (type)
                {
                    case 1:
                        SPUtil.putString("shop_name", value);
                        EventBus.getDefault().post(new EventCenter<>(73));
                        EventBus.getDefault().post(new EventCenter<>(91, value));
                        break;

                    case 2:
                        EventBus.getDefault().post(new EventCenter<>(92, value));
                        break;

                    case 3:
                        EventBus.getDefault().post(new EventCenter<>(93, value));
                        break;

                }
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("设置成功");
                activity.finish();
                break;
            default:
                activity.mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe(basecommitbean.getData().getMsg());
                break;
        }
    }
}
