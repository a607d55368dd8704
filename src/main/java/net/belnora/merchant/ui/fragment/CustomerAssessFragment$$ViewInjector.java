/*
 * Binds the list view with id frag_customer_assess_lv from the given source into the fragment's
 * mListView field through ButterKnife's Finder, which fails if the view is missing; reset sets
 * that reference back to null.
 */
package net.belnora.merchant.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class CustomerAssessFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.fragment.CustomerAssessFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frag_customer_assess_lv, "field 'mListView'");
        target.mListView = (ListView) view;
    }

    public static void reset(net.belnora.merchant.ui.fragment.CustomerAssessFragment target) {
        target.mListView = null;
    }
}
