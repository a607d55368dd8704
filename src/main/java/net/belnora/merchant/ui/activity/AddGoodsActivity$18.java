/*
 * Fills the edit form from the goods-details reply. Text fields, the sale label, the sort category
 * and the chosen categories are set on the main thread; the thumbnails are then fetched by a
 * separate thread started here, because that download blocks.
 */
package net.belnora.merchant.ui.activity;

import android.widget.Toast;

import com.android.volley.Response;

import net.belnora.merchant.bean.EditGoodsBean;

class AddGoodsActivity$18 implements Response.Listener<EditGoodsBean> {
    final AddGoodsActivity activity;

    AddGoodsActivity$18(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(EditGoodsBean response) {
        this.handleEditGoodsResponse(response);
    }

    public void handleEditGoodsResponse(EditGoodsBean editGoodsBean) {
        // Any code other than 1000 dismisses the progress dialog and shows a short message.
        if(editGoodsBean.getData().getCode() == 1000) {
            this.activity.mCustomProgressDialog.dismiss();
            this.activity.et_goods_title.setText(editGoodsBean.getData().getGoods_detail().getGoods_name());
            this.activity.mET_description.setText(editGoodsBean.getData().getGoods_detail().getGoods_desc());
            this.activity.mET_price.setText(editGoodsBean.getData().getGoods_detail().getShop_price());
            this.activity.mET_repertory.setText(editGoodsBean.getData().getGoods_detail().getGoods_number());
            this.activity.act_add_goods_et_goods_weight.setText(editGoodsBean.getData().getGoods_detail().getGoods_weight());
            if(editGoodsBean.getData().getGoods_detail().getIs_on_sale().equals("0")) {
                this.activity.tv_is_on_sale.setText("上架");
            } else {
                this.activity.tv_is_on_sale.setText("下架");
            }

            // Ids and names are appended side by side, so index i in select_id_list matches index
            // i in select_title_list; the category list reply later checks popup items against
            // these ids.
            for(int i = 0; i < editGoodsBean.getData().getGoods_detail().getM_cat().size(); ++i) {
                this.activity.select_id_list.add(editGoodsBean.getData().getGoods_detail().getM_cat().get(i).getCat_id());
                this.activity.select_title_list.add(editGoodsBean.getData().getGoods_detail().getM_cat().get(i).getCat_name());
            }

            this.activity.tv_sort.setText(editGoodsBean.getData().getGoods_detail().getCat_name());
            this.activity.sort_cat_id = editGoodsBean.getData().getGoods_detail().getCat_id();
            // Several categories show the first name plus " 等", so [A, B] gives "A 等"; exactly one
            // shows just that name; none leaves tv_cat unchanged.
            if(this.activity.select_title_list.size() > 1) {
                this.activity.tv_cat.setText(this.activity.select_title_list.get(0) + " 等");
            } else if(this.activity.select_title_list.size() != 0) {
                this.activity.tv_cat.setText((CharSequence)this.activity.select_title_list.get(0));
            }

            // Only the label is set here; the weight field's filters are left as they are, unlike
            // a choice in the unit picker.
            this.activity.tv_select_unit.setText("千克");
            (new Thread(new AddGoodsActivity$18$1(this, editGoodsBean))).start();
        } else {
            this.activity.mCustomProgressDialog.dismiss();
            Toast.makeText(this.activity, "加载失败", Toast.LENGTH_SHORT).show();
        }

    }
}
