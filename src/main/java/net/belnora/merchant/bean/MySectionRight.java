/*
 * Wraps category data for a sectioned list. Each instance is either a header row, with a title and
 * an isMore flag, or an item row, holding one ChildOneBean.
 */
package net.belnora.merchant.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySectionRight extends SectionEntity<GategoryDto.DataBean.ParentItemBean.ChildOneBean> {
    private boolean isMore;

    public MySectionRight(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    /**
     * An item row leaves isMore at its default false, and setMore can still change it afterwards.
     */
    public MySectionRight(GategoryDto.DataBean.ParentItemBean.ChildOneBean childOneBean) {
        super(childOneBean);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

}
