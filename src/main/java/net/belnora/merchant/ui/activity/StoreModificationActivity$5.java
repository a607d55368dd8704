package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;

class StoreModificationActivity$5 implements DialogInterface.OnClickListener {
    final StoreModificationActivity activity;

    StoreModificationActivity$5(StoreModificationActivity storemodificationactivity) {
        this.activity = storemodificationactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
         dialoginterface.dismiss();
        activity.finish();
    }
}
