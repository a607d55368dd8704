/*
 * List adapter over order records whose rows are built by OrderItemHolder. A tap runs the
 * inherited row-click handling, then opens OrderInfoActivity.
 */
package net.belnora.merchant.ui.adapter;

import android.widget.AbsListView;

import java.util.List;

import net.belnora.merchant.bean.OrderDto;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.holder.BaseHolder;
import net.belnora.merchant.ui.holder.OrderItemHolder;
import net.belnora.merchant.utils.UIUtils;

public class OrderItemAdapter extends DefaultAdapter<OrderDto.OrderInfo> {


    public OrderItemAdapter(AbsListView absListView, List<OrderDto.OrderInfo> datas) {
        super(absListView, datas);
    }

    @Override
    public void onRowClick(int position) {
        super.onRowClick(position);
        // The activity starts without any data about the tapped order.
        UIUtils.startActivity(OrderInfoActivity.class);
    }

    @Override
    protected BaseHolder createHolder() {
        return new OrderItemHolder();
    }
}
