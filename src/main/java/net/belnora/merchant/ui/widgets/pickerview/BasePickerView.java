package net.belnora.merchant.ui.widgets.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import net.belnora.merchant.R;

/**
 * Bottom dialog with up to three wheel columns, a cancel button, a title and a confirm button.
 * Subclasses fill the wheels on each show and report the picked values on confirm.
 */
public abstract class BasePickerView {

    private static final int[] COLUMN_IDS = {R.id.widget_picker_column1, R.id.widget_picker_column2, R.id.widget_picker_column3};
    private static final int[] WHEEL_IDS = {R.id.widget_picker_wheel1, R.id.widget_picker_wheel2, R.id.widget_picker_wheel3};
    private static final int[] LABEL_IDS = {R.id.widget_picker_label1, R.id.widget_picker_label2, R.id.widget_picker_label3};

    protected Dialog dialog;
    protected TextView titleView;
    protected View[] columns = new View[3];
    protected NumberPicker[] wheels = new NumberPicker[3];
    protected TextView[] labels = new TextView[3];
    private boolean cyclic = true;

    public BasePickerView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_picker_view, null);
        titleView = (TextView) view.findViewById(R.id.widget_picker_title);
        for (int i = 0; i < 3; i++) {
            columns[i] = view.findViewById(COLUMN_IDS[i]);
            wheels[i] = (NumberPicker) view.findViewById(WHEEL_IDS[i]);
            // Keeps the wheels from opening the keyboard for their inner text field.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            labels[i] = (TextView) view.findViewById(LABEL_IDS[i]);
        }
        view.findViewById(R.id.widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.widget_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.DialogShowBottomAnimal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Called on every show, so the wheels show the data as it stands then.
     */
    protected abstract void loadWheels();

    /**
     * Called when the confirm button is tapped, before the dialog closes.
     */
    protected abstract void onSubmit();

    /**
     * Gives wheel i the texts and selects row selected (kept inside the list). An empty list shows
     * one blank row.
     */
    protected void setWheelItems(int i, List<String> texts, int selected) {
        NumberPicker wheel = wheels[i];
        // The old displayed values must go before the range changes, or a shorter range fails.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.size(), 1) - 1);
        wheel.setDisplayedValues(texts.isEmpty() ? new String[]{""} : texts.toArray(new String[texts.size()]));
        wheel.setValue(Math.max(0, Math.min(selected, wheel.getMaxValue())));
        wheel.setWrapSelectorWheel(cyclic);
    }

    /**
     * Shows the first count columns and hides the rest.
     */
    protected void setColumnCount(int count) {
        for (int i = 0; i < 3; i++) {
            columns[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether a wheel runs round from its last row to its first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /**
     * Whether the back key and a tap outside close the picker.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        loadWheels();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
