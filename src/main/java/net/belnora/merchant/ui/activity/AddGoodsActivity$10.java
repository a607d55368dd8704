/*
 * Dialog button handler that closes the dialog and then finishes the activity, so this button
 * leaves the screen.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;

class AddGoodsActivity$10 implements DialogInterface.OnClickListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$10(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
