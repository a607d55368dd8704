/*
 * Fills the category popup from the server's list and pre-checks the categories already recorded
 * in select_id_list, which the goods-details reply fills when editing.
 */
package net.belnora.merchant.ui.activity;

import com.android.volley.Response;

import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$16 implements Response.Listener<CatListBean> {
    final AddGoodsActivity activity;

    AddGoodsActivity$16(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CatListBean response) {
        this.handleCatListResponse(response);
    }

    public void handleCatListResponse(CatListBean catListBean) {
        if(catListBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            // Items are appended to mItemBeanList without clearing it first.
            this.activity.mItemBeanList.addAll(catListBean.getData().getItem());
            this.activity.popAdapter.notifyDataSetChanged();

            for(int j = 0; j < catListBean.getData().getItem().size(); ++j) {
                // Each item is reset to unchecked, then checked only if its cat_id is in
                // select_id_list; with ids 3 and 5 selected, items 1, 3 and 5 end unchecked,
                // checked and checked.
                catListBean.getData().getItem().get(j).setIsCheck(false);
                if(this.activity.select_id_list.contains(catListBean.getData().getItem().get(j).getCat_id())) {
                    catListBean.getData().getItem().get(j).setIsCheck(true);
                    this.activity.popAdapter.notifyDataSetChanged();
                }
            }
        } else {
            this.activity.mCustomProgressDialog.dismiss();
            UIUtils.showToastSafe("网络加载失败，请重试");
        }

    }
}
