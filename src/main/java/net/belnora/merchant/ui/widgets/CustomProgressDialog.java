package net.belnora.merchant.ui.widgets;

import android.app.Dialog;
import android.content.Context;

import net.belnora.merchant.R;

/**
 * Loading dialog: a spinner and a "loading" text, shown while a request runs. A tap outside does
 * not close it; the back key does.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.widget_progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
