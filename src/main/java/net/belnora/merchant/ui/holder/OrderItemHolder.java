/*
 * Builds one order row. createView inflates the row layout once and caches its image view and four
 * text views. bindData then fills them from the OrderDto.OrderInfo returned by getData. The image
 * is loaded through CustomUtil with the application context, the order number, name and time are
 * copied in as text, and the integer status is mapped to a fixed label.
 */
package net.belnora.merchant.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.OrderDto;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

public class OrderItemHolder extends BaseHolder<OrderDto.OrderInfo> {
    private TextView nameView;
    private TextView timeView;
    private ImageView imageView;
    private TextView orderNumView;
    private TextView statusView;

    @Override
    protected View createView() {
        // bindData writes only to the view fields assigned here; if it ran before createView on
        // the same holder, they would still be null.
        View view = UIUtils.inflate(R.layout.item_act_order);
        imageView = (ImageView) view.findViewById(R.id.item_act_order_item_img);
        orderNumView = (TextView) view.findViewById(R.id.item_act_order_item_order_number);
        nameView = (TextView) view.findViewById(R.id.item_act_order_item_name);
        timeView = (TextView) view.findViewById(R.id.item_act_order_item_time);
        statusView = (TextView) view.findViewById(R.id.item_act_order_item_status);
        return view;
    }

    @Override
    public void bindData() {
        OrderDto.OrderInfo orderInfo = getData();

        CustomUtil.Glide_iamge(UIUtils.getContext(), orderInfo.getImg(), imageView);

        orderNumView.setText(orderInfo.getOrderNum());
        nameView.setText(orderInfo.getName());
        timeView.setText(orderInfo.getTime());

        // Only status codes 0 to 3 set a label. Any other value clears the status view.
        switch (orderInfo.getStatus()) {
            case 0:
                statusView.setText("待发货");
                break;
            case 1:
                statusView.setText("代付款");
                break;
            case 2:
                statusView.setText("已发货");
                break;
            case 3:
                statusView.setText("退款中");
                break;
            default:
                // Clearing the text matters when a holder is reused: without it, a row with status
                // 7 would keep the label of the order bound before it.
                statusView.setText("");
                break;
        }
    }
}
