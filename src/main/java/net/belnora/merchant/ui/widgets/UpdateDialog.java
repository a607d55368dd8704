/*
 * Builder-style wrapper around a Dialog for an update prompt with a title, message, confirm
 * button, optional close icon and a progress bar. build must be called first, because it inflates
 * the layout, finds the views and creates the Dialog that every setter, show and dismiss use. The
 * setters return this so they can be chained before show. Progress arrives through updateProgress,
 * either called directly or from an EventCenter event passed to onEventMainThread.
 */
package net.belnora.merchant.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.yx.epa.baselibrary.eventbus.EventCenter;

import net.belnora.merchant.R;

public class UpdateDialog {

    private Context context;
    private Display display;

    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private ImageView deleteImage;
    private NumberProgressBar progressBar;

    Dialog dialog;
    private int lastProgress = 0;

    public UpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UpdateDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        confirmButton = (TextView) view.findViewById(R.id.dialog_update_confirm);
        contentText = (TextView) view.findViewById(R.id.dialog_update_content);
        deleteImage = (ImageView) view.findViewById(R.id.dialog_update_delete);
        titleText = (TextView) view.findViewById(R.id.dialog_update_title);
        progressBar = (NumberProgressBar) view.findViewById(R.id.dialog_update_progressbar);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        return this;
    }

    public UpdateDialog setContent(String content) {
        if ("".equals(content)) {
            contentText.setText("");
        } else {
            contentText.setText(content);
        }
        return this;
    }

    public UpdateDialog setTitle(String title) {
        if ("".equals(title)) {
            titleText.setText("");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public UpdateDialog setConfirmButton(String text, final View.OnClickListener listener) {
        if ("".equals(text)) {
            // An empty label falls back to a fixed default label.
            confirmButton.setText("立即安装");
        } else {
            confirmButton.setText(text);
        }
        // The click is wrapped so a null listener is allowed; unlike the close icon, the confirm
        // button does not dismiss the dialog by itself.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public UpdateDialog setDeleteButton(boolean showIcon, final View.OnClickListener listener) {
        if (showIcon) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout, and the click handler,
            // which runs the caller's listener and then dismisses, is attached either way.
            deleteImage.setVisibility(View.INVISIBLE);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public UpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public void setConfirmGray(boolean gray) {
        if (gray) {
            // Swaps the button background between the grey and the normal rounded drawable; the
            // click listener is unaffected.
            confirmButton.setBackground(context.getResources().getDrawable(R.drawable.layer_text_conner_gray));
        } else {
            confirmButton.setBackground(context.getResources().getDrawable(R.drawable.layer_text_conner));
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {
        // Only events with code 82 are handled, and their data must be a Long or the cast throws.
        if (eventCenter.getEventCode() == 82) {
            updateProgress((Long) eventCenter.getData());
        }
    }

    public void updateProgress(long progress) {
        // The bar moves only when the new value exceeds the last one seen, yet lastProgress always
        // takes the new value: from 40, a 55 sets the bar to 55, and a later 50 leaves the bar at
        // 55 but records 50.
        if (lastProgress < (int) progress)
            progressBar.setProgress((int) progress);
        lastProgress = (int) progress;
    }
}
