/*
 * Binds the five annotated view fields of StatsOrderFragment by resource id from a source view,
 * and can clear them again. inject looks up each id with the finder's required lookup and passes a
 * field description for its failure message. reset sets the same fields back to null.
 */
package net.belnora.merchant.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class StatsOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StatsOrderFragment target, Object source) {
    target.mDate = (TextView) finder.findRequiredView(source, R.id.frag_order_xslct_value, "field 'mDate'");
    target.mLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.frag_order_yslct_value_view, "field 'mLinearLayout'");
    target.mStartDate = (TextView) finder.findRequiredView(source, R.id.frag_order_xstart_label, "field 'mStartDate'");
    target.mEndDate = (TextView) finder.findRequiredView(source, R.id.frag_order_xend_label, "field 'mEndDate'");
    target.mEmptyView = (LinearLayout) finder.findRequiredView(source, R.id.frag_order_stats_nodata_view, "field 'mEmptyView'");
  }

  /**
   * Call this once the fragment's views are discarded. Until inject runs again, each of the five
   * fields reads as null.
   */
  public static void reset(StatsOrderFragment target) {
    target.mDate = null;
    target.mLinearLayout = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mEmptyView = null;
  }
}
