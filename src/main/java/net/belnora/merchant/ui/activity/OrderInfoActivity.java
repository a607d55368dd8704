/*
 * Shows one merchant order fetched from the server by the id in the launching intent, and lets the
 * merchant ship, cancel, call the buyer or edit the note. initViewsAndEvents binds the views,
 * sends the detail request, then wires the clicks and the item list; the detail response fills
 * every field and picks the action bar from the order status. The order_id field and the button
 * texts set from the response decide what later clicks do. Event-bus events and onNewIntent fetch
 * the detail again, and a successful cancel posts its own event.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.OrderDetailBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.OrderCloseParams;
import net.belnora.merchant.network.params.OrderDetailParams;
import net.belnora.merchant.ui.adapter.OrderDetailItemAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTV_title_middle;
    private TextView order_address;
    private TextView order_custom;
    TextView order_tele;
    private TextView order_note;
    private TextView order_total;
    private TextView dis_info;
    private TextView order_express_fee;
    private TextView order_num;
    private TextView buyer_num;
    private TextView order_time;
    private TextView pay_time;
    private TextView send_time;
    private TextView express_note;
    TextView order_info_status;
    private TextView shipping_number;
    private RecyclerView rv_order_detail_item;
    private OrderDetailItemAdapter mOrderDetailItemAdapter;
    private LinearLayout express_note_view;
    /**
     * Action bar holding the ship/cancel button; only statuses "8" and "32" make it visible, the
     * other handled statuses hide it.
     */
    private RelativeLayout opreate_file;//操作栏
    private TextView mTV_copy, mTV_refund;
    TextView mTV_deliver;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_orderinfo;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run before init, because init sends the request and shows
        // mCustomProgressDialog, which initViews creates. initAdapter runs after the request is
        // queued; the response callback needs the adapter, so this order relies on the response
        // arriving after this method returns.
        initViews();
        init();
        initTitle();
        initClickListener();
        initAdapter();
    }

    private void init() {
        // Throws if the intent carries no extras. The id is kept in order_id for the cancel
        // request, the ship and note screens, and event-driven reloads.
        order_id = this.getIntent().getExtras().getString("order_id");
        LogUtils.e(":::::::::::::order_id:::::::::::" + order_id);
        checkNetWork(order_id);

    }

    private void initViews() {
        shipping_number = (TextView) findViewById(R.id.shipping_number);
        send_time = (TextView) findViewById(R.id.send_time);
        opreate_file = (RelativeLayout) findViewById(R.id.opreate_file);
        mCustomProgressDialog = new CustomProgressDialog(this);
        express_note_view = (LinearLayout) findViewById(R.id.express_note_view);
        rv_order_detail_item = (RecyclerView) findViewById(R.id.rv_order_detail_item);
        order_info_status = (TextView) findViewById(R.id.order_info_status);
        express_note = (TextView) findViewById(R.id.express_note);
        pay_time = (TextView) findViewById(R.id.pay_time);
        order_time = (TextView) findViewById(R.id.order_time);
        buyer_num = (TextView) findViewById(R.id.buyer_num);
        dis_info = (TextView) findViewById(R.id.dis_info);
        order_total = (TextView) findViewById(R.id.order_total);
        order_num = (TextView) findViewById(R.id.order_num);
        order_express_fee = (TextView) findViewById(R.id.order_express_fee);
        order_note = (TextView) findViewById(R.id.order_note);
        order_tele = (TextView) findViewById(R.id.order_tele);
        order_address = (TextView) findViewById(R.id.order_address);
        order_custom = (TextView) findViewById(R.id.order_custom);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTV_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        mTV_copy = (TextView) findViewById(R.id.act_order_detail_copy);//复制
        mTV_refund = (TextView) findViewById(R.id.act_order_detail_tv_refund);//退款/延长收货
        mTV_deliver = (TextView) findViewById(R.id.act_order_detail_tv_deliver);//发货/关闭

    }

    private void initTitle() {
        //设置中间的标题
        mTV_title_middle.setText("订单详情");
    }

    /**
     * Chooses where the refund/extend button leads: 0 opens the refund screen, 1 opens the
     * extend-delivery screen.
     */
    private int type = 0;

    private void initClickListener() {
        express_note_view.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTV_copy.setOnClickListener(this);
        mTV_refund.setOnClickListener(this);
        mTV_deliver.setOnClickListener(this);
        order_tele.setOnClickListener(this);
    }

    private void initAdapter() {
        rv_order_detail_item.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mOrderDetailItems, which SetHttpDataForLayout refills in place
        // so the adapter sees the new items.
        mOrderDetailItemAdapter = new OrderDetailItemAdapter(mOrderDetailItems);
        rv_order_detail_item.setAdapter(mOrderDetailItemAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.act_order_detail_tv_refund://退款/延长收货
                if (type == 0) {
                    readyGo(RefundDetailActivity.class);
                } else if (type == 1) {
                    readyGo(ExtendDeliverActivity.class);
                }
                break;
            case R.id.act_order_detail_tv_deliver:
                // The action is chosen by the button's current text, which SetHttpDataForLayout
                // sets to "ship" for status "32" or "cancel order" for status "8". After a
                // successful cancel the text becomes "closed", which matches neither branch, so
                // further taps do nothing.
                if (mTV_deliver.getText().toString().equals("发货")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", order_id);
                    UIUtils.startActivity(DeliverGoodsActivity.class, bundle);
                } else if (mTV_deliver.getText().toString().equals("取消订单")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("是否要取消订单？");
                    // The yes answer sits on the negative button and sends the close request; the
                    // positive button only dismisses the dialog.
                    builder.setNegativeButton("是的",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkNetWork1(order_id);
                                }
                            });
                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });


                    builder.create().show();
                }
                break;
            case R.id.order_tele:
                // Nothing happens when no phone number has been loaded yet.
                if (!TextUtils.isEmpty(order_tele.getText().toString())) {
                    requestCallPermission(new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            // ACTION_DIAL opens the dialer with the number filled in and lets the
                            // user place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + order_tele.getText().toString());
                            intent.setData(data);
                            UIUtils.startActivity(intent);
                        }

                        @Override
                        public void onDenied() {
                            super.onDenied();
                        }
                    });
                }
                break;
            case R.id.express_note_view:
                // Passes the note exactly as shown, so an order with no note sends the placeholder
                // text "none" to the edit screen.
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order_id);
                bundle.putString("content", express_note.getText().toString());
                UIUtils.startActivity(EditNoteActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Codes 1 and 55 reload the order, 80 reloads only when an id is known, and 2 and any
        // other code are ignored.
        if (eventCenter.getEventCode() == 1) {
            checkNetWork(order_id);
        } else if (eventCenter.getEventCode() == 2) {
        } else if (eventCenter.getEventCode() == 55) {
            checkNetWork(order_id);
        } else if (eventCenter.getEventCode() == 80) {
            if (!TextUtils.isEmpty(order_id)) {
                checkNetWork(order_id);
            }
        }
    }

    CustomProgressDialog mCustomProgressDialog;

    /**
     * Shows the progress dialog and sends the close-order request when a network is available;
     * otherwise it shows the no-network dialog instead.
     */
    public void checkNetWork1(String orderId) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData1(orderId);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData1(String orderId) {
        OrderCloseParams orderCloseParams = new OrderCloseParams(orderId);
        NetWorkRequest<BaseCommitBean> goodsMnageNetWorkRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/order_manager.php", orderCloseParams, BaseCommitBean.class, new Response.Listener<BaseCommitBean>() {
            @Override
            public void onResponse(final BaseCommitBean response) {
                handleCommitResult(response);
            }

            public void handleCommitResult(BaseCommitBean response) {
                // A data code of 1000 counts as success. Any other code only shows a failure toast
                // and leaves the screen unchanged.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("订单取消成功");
                    order_info_status.setText("已关闭");
                    mTV_deliver.setText("已关闭");
                    // Updates the status and button text locally without fetching the order again,
                    // then posts event 44 for other listeners.
                    EventBus.getDefault().post(new EventCenter(44));
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                // Besides hiding the dialog, this cancels every queued request tagged "POST" in
                // the shared Volley queue, not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(goodsMnageNetWorkRequest);
    }

    String order_id;

    /**
     * Same network check as checkNetWork1, but it sends the order-detail request, whose response
     * redraws the whole screen.
     */
    public void checkNetWork(String orderId) {
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData(orderId);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData(String orderId) {
        OrderDetailParams orderDetailParams = new OrderDetailParams(orderId);
        NetWorkRequest<OrderDetailBean> goodsMnageNetWorkRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/order_manager.php", orderDetailParams, OrderDetailBean.class, new Response.Listener<OrderDetailBean>() {
            @Override
            public void onResponse(final OrderDetailBean response) {
                handleDetailResult(response);
            }

            public void handleDetailResult(OrderDetailBean response) {
                // A data code of 1000 fills the layout; any other code leaves the previous
                // contents and shows a failure toast.
                if (response.getData().getCode() == 1000) {
                    mCustomProgressDialog.dismiss();
                    SetHttpDataForLayout(response);
                } else {
                    mCustomProgressDialog.dismiss();
                    UIUtils.showToastSafe("网络加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(goodsMnageNetWorkRequest);
    }

    /**
     * 商品列表
     */
    private List<OrderDetailBean.DataBean.OrderDetailItem> mOrderDetailItems = new ArrayList<>();

    /**
     * Copies one detail response into the views. Re-running it on a reload is harmless, because
     * each view's text is replaced and the item list is cleared before it is filled.
     */
    final void SetHttpDataForLayout(OrderDetailBean response) {
        // Clearing first keeps a reload from appending a second copy of the items.
        mOrderDetailItems.clear();
        mOrderDetailItems.addAll(response.getData().getItem());
        mOrderDetailItemAdapter.notifyDataSetChanged();
        shipping_number.setText(response.getData().getOrder_data().getShipping_number());
        order_custom.setText(response.getData().getOrder_data().getConsignee());
        order_address.setText("收货地址:" + response.getData().getOrder_data().getAddress());
        order_tele.setText(response.getData().getOrder_data().getPhone());
        order_note.setText(response.getData().getOrder_data().getPostscript());
        order_express_fee.setText("¥ " + response.getData().getOrder_data().getShipping_fee());
        order_num.setText(response.getData().getOrder_data().getOrder_sn());
        order_total.setText("¥ " + response.getData().getOrder_data().getPrice_total());
        // Compared as text: a discount of "0.00" shows "no discount", while "5.00" shows "¥ 5.00".
        // A value written another way, such as "0", is shown with the currency prefix.
        if (response.getData().getOrder_data().getPreferential().equals("0.00")) {
            dis_info.setText("无优惠");
        } else {
            dis_info.setText("¥ " + response.getData().getOrder_data().getPreferential());
        }
        buyer_num.setText(response.getData().getOrder_data().getUser());
        order_time.setText(CustomUtil.timeStamp2Date(response.getData().getOrder_data().getOrder_add_time(), "yyyy-MM-dd HH:mm:ss"));
        send_time.setText(response.getData().getOrder_data().getShipping_name());
        // The pay time is parsed as an int: "0" shows "unpaid", while a non-zero timestamp is
        // formatted as yyyy-MM-dd HH:mm:ss.
        if (Integer.valueOf(response.getData().getOrder_data().getOrder_pay_time()) != 0) {

            pay_time.setText(CustomUtil.timeStamp2Date(response.getData().getOrder_data().getOrder_pay_time(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            pay_time.setText("未付款");
        }
        // An empty note shows "none"; that text is what the note click hands to the edit screen.
        if (response.getData().getOrder_data().getNote().equals("")) {
            express_note.setText("无");
        } else {
            express_note.setText(response.getData().getOrder_data().getNote());
        }
        // Status codes other than the six handled here leave the status text and the bar's
        // visibility as they were before.
        switch (response.getData().getOrder_data().getStatus()) {
            case "1":
                order_info_status.setText("已完成");
                mTV_deliver.setVisibility(View.GONE);
                opreate_file.setVisibility(View.GONE);
                break;
            case "2":
                order_info_status.setText("已发货");
                mTV_deliver.setVisibility(View.GONE);
                opreate_file.setVisibility(View.GONE);
                break;
            case "4":
                order_info_status.setText("已关闭");
                mTV_deliver.setVisibility(View.GONE);
                opreate_file.setVisibility(View.GONE);
                break;
            case "8":
                opreate_file.setVisibility(View.VISIBLE);
                mTV_deliver.setVisibility(View.VISIBLE);
                order_info_status.setText("待付款");
                mTV_deliver.setText("取消订单");
                break;
            case "16":
                order_info_status.setText("退款中");
                mTV_deliver.setVisibility(View.GONE);
                opreate_file.setVisibility(View.GONE);
                break;
            case "32":
                mTV_deliver.setVisibility(View.VISIBLE);
                opreate_file.setVisibility(View.VISIBLE);
                order_info_status.setText("待发货");
                mTV_deliver.setText("发货");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the id is read from it and the
        // detail is fetched again for that order.
        setIntent(intent);
        order_id = this.getIntent().getExtras().getString("order_id");
        LogUtils.e(":::::::::::::order_id:::::::::::" + order_id);
        checkNetWork(order_id);
    }
}
