/*
 * Sets WithDrawListActivity's mListView to the view with id act_my_income_list_listview through
 * ButterKnife's finder, which requires that view to exist; reset clears the field again.
 */
package net.belnora.merchant.ui.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class WithDrawListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithDrawListActivity target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.act_my_income_list_listview, "field 'mListView'");
  }

  public static void reset(WithDrawListActivity target) {
    target.mListView = null;
  }
}
