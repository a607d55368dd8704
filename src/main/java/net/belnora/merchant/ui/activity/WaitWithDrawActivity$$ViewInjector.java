/*
 * ButterKnife binder for WaitWithDrawActivity: inject assigns the required list view to mListView
 * by its id, and reset sets it back to null.
 */
package net.belnora.merchant.ui.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

/** Gen by Butterknife **/
public class WaitWithDrawActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, WaitWithDrawActivity target, Object source) {
		  target.mListView = (ListView) finder.findRequiredView(source, R.id.act_wait_withdraw_listview, "field 'mListView'");
	}

	public static void reset(WaitWithDrawActivity target) {
		  target.mListView = null;
	}
}
