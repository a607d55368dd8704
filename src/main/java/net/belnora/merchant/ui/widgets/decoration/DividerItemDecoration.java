package net.belnora.merchant.ui.widgets.decoration;

import android.content.Context;

/**
 * Line between the rows of a LinearLayoutManager list, drawn with the theme's listDivider.
 * orientation is the list's: 0 horizontal, 1 vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
