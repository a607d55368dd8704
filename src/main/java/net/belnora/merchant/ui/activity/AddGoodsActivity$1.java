/*
 * Reacts to a choice in the unit picker: it shows the chosen unit, clears the weight field and
 * fits the weight field's input filter to that unit before closing the picker.
 */
package net.belnora.merchant.ui.activity;

import android.text.InputFilter;

import net.belnora.merchant.ui.widgets.IntegerInputFilter;
import net.belnora.merchant.ui.widgets.pickerview.OptionsPickerView;
import net.belnora.merchant.ui.widgets.swichlayout.WeightInputFilter;

class AddGoodsActivity$1 implements OptionsPickerView.OnOptionsSelectListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$1(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        this.activity.tv_select_unit.setText(this.activity.stringArrayList.get(options1));
        // Cleared because setFilters does not recheck text already in the field, so a value typed
        // under the old unit could stay.
        this.activity.act_add_goods_et_goods_weight.setText("");
        // Kilograms get WeightInputFilter and grams IntegerInputFilter, both built with 999; any
        // other unit keeps the filters already set.
        if (this.activity.stringArrayList.get(options1).equals("千克")) {
            InputFilter[] filters = new InputFilter[]{new WeightInputFilter(999)};
            this.activity.act_add_goods_et_goods_weight.setFilters(filters);
        } else if (this.activity.stringArrayList.get(options1).equals("克")) {
            InputFilter[] filters = new InputFilter[]{new IntegerInputFilter(999)};
            this.activity.act_add_goods_et_goods_weight.setFilters(filters);
        }

        this.activity.picker.dismiss();
    }
}
