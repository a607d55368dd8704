/*
 * Shows a styled list dialog: the constructor builds a second Dialog with the dialog style,
 * inflates dialog_layout into it and keeps its title and ListView. Callers set the title text,
 * give the ListView an adapter through getListView, then call show. show and dismiss forward to
 * that inner dialog, so the CustomDialog object itself is never shown.
 */
package net.belnora.merchant.ui.widgets.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.belnora.merchant.R;

public class CustomDialog extends  Dialog{
    private OnClickListener clickListener;
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private ListView listView;

    public CustomDialog(final Context context) {
        super(context);
        this.context = context;
        // Touching outside the inner dialog cancels it.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        dialog.setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.title);
        listView = (ListView) contentView.findViewById(R.id.listview);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnClickListener {
        public void onClick();
    }
}
