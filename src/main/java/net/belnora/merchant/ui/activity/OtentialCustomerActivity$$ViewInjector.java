/*
 * Binds OtentialCustomerActivity's list for ButterKnife: inject finds the required view by id and
 * assigns it to target.mListView, and reset sets that field back to null.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class OtentialCustomerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.activity.OtentialCustomerActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.act_otential_customer_lv, "field 'mListView'");
        target.mListView = (ListView) view;
    }

    public static void reset(net.belnora.merchant.ui.activity.OtentialCustomerActivity target) {
        target.mListView = null;
    }
}
