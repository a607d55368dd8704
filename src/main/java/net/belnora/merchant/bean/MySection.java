/*
 * Wraps entries for a sectioned list. Each instance is either a header row, carrying a title and
 * an isMore flag, or a content row, carrying one income detail ItemList.
 */
package net.belnora.merchant.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<IncomeDetailBean.DataBean.IncomeDetailList.ItemList> {

    private boolean isMore;

    public MySection(boolean isHeader, String header, boolean isMore) {

        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * A content row never receives an isMore value here, so it stays false unless setMore is
     * called.
     */
    public MySection(IncomeDetailBean.DataBean.IncomeDetailList.ItemList itemList) {
        super(itemList);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
