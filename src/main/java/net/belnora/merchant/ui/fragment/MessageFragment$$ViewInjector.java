/*
 * Copies the required frag_message_ll view from source into MessageFragment's mMainContent. reset
 * sets that field back to null.
 */
package net.belnora.merchant.ui.fragment;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

/**
 * View binding for {@link MessageFragment}.
 */
public class MessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageFragment target, Object source) {
    target.mMainContent = (LinearLayout) finder.findRequiredView(source, R.id.frag_message_ll, "field 'mMainContent'");
  }

  public static void reset(MessageFragment target) {
    target.mMainContent = null;
  }
}
