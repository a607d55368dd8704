/*
 * Binds the view with id act_order_manager_ll into OrderManageActivity's mOrderManger field,
 * failing if that view is absent; reset sets the field back to null.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class OrderManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_order_manager_ll, "field 'mOrderManger'");
    target.mOrderManger = (LinearLayout) view;
  }

  public static void reset(OrderManageActivity target) {
    target.mOrderManger = null;
  }
}
