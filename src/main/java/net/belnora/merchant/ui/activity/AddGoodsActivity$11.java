/*
 * Dialog button handler that only dismisses the dialog; the activity stays open with what the user
 * has entered.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;

class AddGoodsActivity$11 implements DialogInterface.OnClickListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$11(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
