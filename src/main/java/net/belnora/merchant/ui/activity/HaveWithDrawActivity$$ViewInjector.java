/*
 * Binds HaveWithDrawActivity's mListView to R.id.act_my_income_have_listview in source;
 * findRequiredView fails, naming the field, when the view is absent. reset sets the field back to
 * null.
 */
package net.belnora.merchant.ui.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class HaveWithDrawActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.activity.HaveWithDrawActivity target, Object source) {
        target.mListView = (ListView) finder.findRequiredView(source, R.id.act_my_income_have_listview, "field 'mListView'");
    }

    public static void reset(net.belnora.merchant.ui.activity.HaveWithDrawActivity target) {
        target.mListView = null;
    }
}
