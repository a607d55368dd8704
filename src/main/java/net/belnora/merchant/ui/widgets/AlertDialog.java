package net.belnora.merchant.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.DialogLVBean;
import net.belnora.merchant.ui.adapter.DialogLVAdapter;

/**
 * The base library's AlertDialog plus a list of options and an image body. build() (or its
 * alias builder()) must run first, as in the base class.
 */
public class AlertDialog extends com.yx.epa.baselibrary.widgets.AlertDialog {

    private Context context;

    public AlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog build() {
        super.build();
        return this;
    }

    public AlertDialog builder() {
        return build();
    }

    /**
     * Shows the items as rows of icon, title and description. A tap reports the row index to the
     * listener and leaves the dialog open; the listener dismisses it when it needs to.
     */
    public AlertDialog setListItems(List<DialogLVBean> items, final OnSheetItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(new DialogLVAdapter(listView, items) {
            @Override
            protected void onItemClick(int position) {
                listener.onItemClick(position);
            }
        });
        addBodyView(listView);
        return this;
    }

    /**
     * Puts the share image (layout widget_alert_image_order) into the dialog body.
     */
    public AlertDialog inflateImageOrderView() {
        addBodyView(LayoutInflater.from(context).inflate(R.layout.widget_alert_image_order, null));
        return this;
    }

    /**
     * The body views of the base dialog are private; the input box is public, so new views go
     * into its container, right below it (the input itself stays hidden unless setInput is used).
     */
    private void addBodyView(View view) {
        ViewGroup body = (ViewGroup) inputView.getParent();
        body.addView(view, body.indexOfChild(inputView) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int position);
    }
}
