/*
 * Binds the fragment's drag-sort list: inject finds the required view by its layout ID and assigns
 * the field, and reset sets that field back to null.
 */
package net.belnora.merchant.ui.fragment;

import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;

import net.belnora.merchant.R;

public class GoodsClassifyFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final GoodsClassifyFragment target, Object source) {

        target.mLV_classify = (DragSortListView) finder.findRequiredView(source, R.id.frag_goods_classify_lv_classify, "field 'mLV_classify'");
    }

    public static void reset(GoodsClassifyFragment target) {

        target.mLV_classify = null;
    }

}
