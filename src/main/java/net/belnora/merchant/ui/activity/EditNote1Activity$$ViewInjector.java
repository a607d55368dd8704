/*
 * Binds EditNote1Activity's rl_edit_note field to R.id.rl_edit_note in source; findRequiredView
 * fails, naming the field, when the view is absent. reset sets the field back to null.
 */
package net.belnora.merchant.ui.activity;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class EditNote1Activity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.activity.EditNote1Activity target, Object source) {
        target.rl_edit_note = (RelativeLayout) finder.findRequiredView(source, R.id.rl_edit_note, "field 'rl_edit_note'");
    }

    public static void reset(net.belnora.merchant.ui.activity.EditNote1Activity target) {
        target.rl_edit_note = null;
    }
}
