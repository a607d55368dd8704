/*
 * Binds seven of the fragment's layout views to its package-visible fields and clears them again.
 * inject looks up each ID under the given source and casts the view to the field's type. reset
 * sets the same seven fields back to null.
 */
package net.belnora.merchant.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class StatsVisitorFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an ID is absent under source, so every
   * one of these views must exist in the layout; a view of another type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, StatsVisitorFragment target, Object source) {
    target.mDate = (TextView) finder.findRequiredView(source, R.id.frag_vistiors_xslct_value, "field 'mDate'");
    target.mLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.frag_vistiors_yslct_value_view, "field 'mLinearLayout'");
    target.mStartDate = (TextView) finder.findRequiredView(source, R.id.frag_vistiors_xstart_label, "field 'mStartDate'");
    target.mEndDate = (TextView) finder.findRequiredView(source, R.id.frag_vistiors_xend_label, "field 'mEndDate'");
    target.mEmptyView = (LinearLayout) finder.findRequiredView(source, R.id.frag_vistiors_stats_nodata_view, "field 'mEmptyView'");
    target.mStatsData = (LinearLayout) finder.findRequiredView(source, R.id.frag_vistiors_stats_source_data, "field 'mStatsData'");
    target.mStatsTopData = (LinearLayout) finder.findRequiredView(source, R.id.stats_top_data, "field 'mStatsTopData'");
  }

  /**
   * Clears exactly the fields that inject sets, so after reset none of them holds a view
   * reference.
   */
  public static void reset(StatsVisitorFragment target) {
    target.mDate = null;
    target.mLinearLayout = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mEmptyView = null;
    target.mStatsData = null;
    target.mStatsTopData = null;
  }
}
