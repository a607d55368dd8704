/*
 * Binds two LinearLayouts into CustomerListFragment through ButterKnife's Finder:
 * frag_customer_list_ll goes to mMainContent and frag_customer_ll goes to mOtentialCustomer. Both
 * are required views, so a missing id fails the injection. reset sets both fields back to null.
 */
package net.belnora.merchant.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class CustomerListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.fragment.CustomerListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frag_customer_list_ll, "field 'mMainContent'");
        target.mMainContent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.frag_customer_ll, "field 'mOtentialCustomer'");
        target.mOtentialCustomer = (LinearLayout) view;
    }

    public static void reset(net.belnora.merchant.ui.fragment.CustomerListFragment target) {
        target.mMainContent = null;
        target.mOtentialCustomer = null;
    }
}
