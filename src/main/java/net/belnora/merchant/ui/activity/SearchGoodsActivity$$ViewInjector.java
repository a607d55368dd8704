/*
 * Binds the required list view lv_listview into the activity on inject, failing if the layout
 * lacks it, and clears the field on reset.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class SearchGoodsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.belnora.merchant.ui.activity.SearchGoodsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lv_listview'");
    target.lv_listview = (ListView) view;
  }

  public static void reset(net.belnora.merchant.ui.activity.SearchGoodsActivity target) {
    target.lv_listview = null;
  }
}
