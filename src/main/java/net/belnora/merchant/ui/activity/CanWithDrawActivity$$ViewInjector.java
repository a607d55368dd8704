/*
 * Binds the act_can_withdraw_listview view to the activity's mListView field through a ButterKnife
 * finder, and nulls that field on reset.
 */
package net.belnora.merchant.ui.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class CanWithDrawActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.activity.CanWithDrawActivity target, Object source) {
        target.mListView = (ListView) finder.findRequiredView(source, R.id.act_can_withdraw_listview, "field 'mListView'");
    }

    public static void reset(net.belnora.merchant.ui.activity.CanWithDrawActivity target) {
        target.mListView = null;
    }
}
