/*
 * Shows an order's details. Two bottom buttons change their targets according to type. With the
 * default type 0, refund opens RefundDetailActivity and deliver opens DeliverGoodsActivity. Event
 * code 1 relabels the buttons, shows the time and bottom notice, and sets type 1, which reroutes
 * refund to ExtendDeliverActivity and deliver to RefundDetailActivity. Event code 2 hides both
 * buttons and the time, and changes the bottom notice text.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.epa.baselibrary.eventbus.EventCenter;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 订单详情的Activity
 * 根据收到的事件码切换订单状态的显示
 *
 * @see EventCenter#getEventCode()
 */

public class OrderDetailsActivity
        extends BaseActivity
        implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTV_copy, mTV_refund, mTV_deliver, mTV_title_middle, mTV_order_type, mTV_order_time;
    private TextView mTV_order_btn;
    private LinearLayout mLL_delivered;

    /**
     * 0是商家接单
     * 1是商家发货
     */
    private int type = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_order_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //1.初始化控件
        initViews();
        //2.初始化监听器
        initClickListener();
        //3.初始化title样式
        initTitle();

    }

    private void initTitle() {
        mTV_title_middle.setText("订单详情");
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mTV_copy.setOnClickListener(this);
        mTV_refund.setOnClickListener(this);
        mTV_deliver.setOnClickListener(this);
    }


    private void initViews() {
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_copy = (TextView) findViewById(R.id.act_order_detail_copy);
        mTV_refund = (TextView) findViewById(R.id.act_order_detail_tv_refund);
        mTV_deliver = (TextView) findViewById(R.id.act_order_detail_tv_deliver);
        mTV_order_type = (TextView) findViewById(R.id.act_order_detail_tv_order_type);
        mTV_order_time = (TextView) findViewById(R.id.act_order_detail_tv_deliver_time);
        mTV_order_btn = (TextView) findViewById(R.id.act_order_detail_top_tv_bottom);
        mLL_delivered = (LinearLayout) findViewById(R.id.act_order_detail_ll_delivered);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                this.finish();
                break;
            case R.id.act_order_detail_tv_refund:
                // For type 0 this is the refund-detail screen; for type 1 this button has been
                // relabelled 延长收货 and opens ExtendDeliverActivity.
                if (type == 0) {
                    readyGo(RefundDetailActivity.class);
                } else if (type == 1) {
                    readyGo(ExtendDeliverActivity.class);
                }
                break;
            case R.id.act_order_detail_tv_deliver:
                // For type 0 this ships the goods; for type 1 the button reads 退款 and opens
                // RefundDetailActivity.
                if (type == 0) {
                    readyGo(DeliverGoodsActivity.class);
                } else if (type == 1) {
                    readyGo(RefundDetailActivity.class);
                }
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 1 swaps the roles: the deliver button becomes refund, the refund button becomes
        // extend-receipt, and type 1 reroutes their taps.
        if (eventCenter.getEventCode() == 1) {
            mTV_deliver.setText("退款");
            mTV_refund.setText("延长收货");
            mTV_order_time.setVisibility(View.VISIBLE);
            mTV_order_btn.setVisibility(View.VISIBLE);
            type = 1;
        } else if (eventCenter.getEventCode() == 2) {
            mTV_refund.setVisibility(View.GONE);
            mTV_deliver.setVisibility(View.GONE);
            mTV_order_time.setVisibility(View.GONE);
            mTV_order_btn.setText("卖家申请退款，点击查看详情");

        }
    }


}
