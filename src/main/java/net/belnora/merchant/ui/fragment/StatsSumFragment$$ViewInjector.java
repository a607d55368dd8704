/*
 * Binds five views of StatsSumFragment by resource id. inject looks each view up in the given
 * source and casts it into the matching package-visible field, and reset sets those fields back to
 * null. Every field that inject sets is cleared by reset, so after reset the fragment holds no
 * view references.
 */
package net.belnora.merchant.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class StatsSumFragment$$ViewInjector {
  /**
   * findRequiredView fails, using the quoted field description, if an id is absent, so source must
   * be inflated from a layout that has all five ids before this runs.
   */
  public static void inject(ButterKnife.Finder finder, final StatsSumFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_sum_xslct_value, "field 'mDate'");
    target.mDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.frag_sum_yslct_value_view, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.frag_sum_xstart_label, "field 'mStartDate'");
    target.mStartDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.frag_sum_xend_label, "field 'mEndDate'");
    target.mEndDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.frag_sum_stats_nodata_view, "field 'mEmptyView'");
    target.mEmptyView = (LinearLayout) view;
  }

  /**
   * Clears the same five fields inject assigned, so the two methods must stay in step when a
   * binding is added or removed.
   */
  public static void reset(StatsSumFragment target) {
    target.mDate = null;
    target.mLinearLayout = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mEmptyView = null;
  }
}
