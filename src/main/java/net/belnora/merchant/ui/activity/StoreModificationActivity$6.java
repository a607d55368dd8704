package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;

class StoreModificationActivity$6 implements DialogInterface.OnClickListener {
    final StoreModificationActivity activity;

    StoreModificationActivity$6(StoreModificationActivity storemodificationactivity) {
        this.activity = storemodificationactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
