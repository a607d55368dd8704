/*
 * Shows the detail of one return or repair request for a merchant and drives its next step.
 * initViewsAndEvents binds the views, reads return_id, rec_id and goods_id from the launching
 * intent and posts a detail request. The response fills the screen, stores order_id and picks the
 * action button's label from the return status. Clicks on that button branch on its current label
 * text, so the label is the state linking the loaded status to the screen or request that gets
 * started. EventBus events and onNewIntent reload the same detail, and a confirmed cancel posts a
 * close request that updates the labels locally.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.ReturnDetailBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.OrderCloseParams;
import net.belnora.merchant.network.params.ReturnDetailParams;
import net.belnora.merchant.ui.adapter.OrderInfoImgListAdapter;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

public class OrderInfo1Activity extends BaseActivity implements View.OnClickListener {
    private TextView order_tele, dis_info, order_total, order_time, order_express_fee, order_note;
    CustomProgressDialog mCustomProgressDialog;
    private TextView order_address, order_num, buyer_num, order_custom, pay_time, tv_order_detail_goods_price, tv_order_detail_goods_number,
                        tv_order_detail_title, tv_return_brief;
    private ImageView item_order_detail_item_img;
    private ImageView mBack;
    private TextView mTV_title_middle;
    private TextView mTV_copy;
    private TextView out_invoice_no, out_shipping_name, back_invoice_no, send_time, tv_return_result;
    private LinearLayout express_note_view;
    TextView order_info_status, mTV_deliver;
    private TextView express_note;
    private RelativeLayout opreate_file;
    private RecyclerView rv_order_detail_item;
    private OrderInfoImgListAdapter orderInfoImgListAdapter;
    /**
     * Chooses the target of the refund button: 0 opens RefundDetailActivity, and event code 1 sets
     * it to 1, which opens ExtendDeliverActivity instead; no other value is ever assigned.
     */
    private int type = 0;
    /**
     * Read from the intent in init and onNewIntent and reused unchanged by every reload triggered
     * through onEventComming.
     */
    String Return_id, rec_id, goods_id;
    /**
     * Starts empty and is handed to the adapter; each detail response replaces it, and the preview
     * click sends whichever list is current at that moment.
     */
    List<String> img_list = new ArrayList<> ();
    private TextView mTV_refund;
    /**
     * Stays null until the first detail response arrives, so any bundle or close request built
     * before that carries null.
     */
    private String order_id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_orderinfo1;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initViews must run first: init starts the request, which shows mCustomProgressDialog,
        // and the response writes into the views, both of which are created in initViews.
        initViews ();
        init ();
        initTitle ();
        initClickListener ();
    }

    private void init() {
        Return_id = getIntent ().getStringExtra ("return_id");
        rec_id = getIntent ().getStringExtra ("rec_id");
        goods_id = getIntent ().getStringExtra ("goods_id");
        LogUtils.e ("::::Return_id:::::"+Return_id+"::::rec_id:::::"+rec_id+"::::goods_id:::::"+goods_id);
        // Loads the detail at once; when offline only the no-network dialog appears and nothing
        // here retries the load.
        checkNetWork (Return_id, rec_id, goods_id);
    }

    private void initViews() {
        out_invoice_no = ((TextView) findViewById (R.id.out_invoice_no));
        out_shipping_name = ((TextView) findViewById (R.id.out_shipping_name));
        back_invoice_no = ((TextView) findViewById (R.id.back_invoice_no));

        tv_return_result = ((TextView) findViewById (R.id.tv_return_result));
        rv_order_detail_item = (RecyclerView) findViewById (R.id.rv_order_detail_item);
        // Lays out the attached images in a three-column grid.
        rv_order_detail_item.setLayoutManager (new GridLayoutManager (this, 3));
        orderInfoImgListAdapter = new OrderInfoImgListAdapter (img_list);
        rv_order_detail_item.setAdapter (orderInfoImgListAdapter);
        send_time = ((TextView) findViewById (R.id.send_time));
        opreate_file = ((RelativeLayout) findViewById (R.id.opreate_file));
        mCustomProgressDialog = new CustomProgressDialog (this);
        tv_order_detail_goods_number = (TextView) findViewById (R.id.tv_order_detail_goods_number);
        tv_order_detail_goods_price = (TextView) findViewById (R.id.tv_order_detail_goods_price);
        tv_order_detail_title = (TextView) findViewById (R.id.tv_order_detail_title);
        item_order_detail_item_img = (ImageView) findViewById (R.id.item_order_detail_item_img);
        tv_return_brief = (TextView) findViewById (R.id.tv_return_brief);

        express_note_view = ((LinearLayout) findViewById (R.id.express_note_view));
        order_info_status = (TextView) findViewById (R.id.order_info_status);
        express_note = (TextView) findViewById (R.id.express_note);
        pay_time = ((TextView) findViewById (R.id.pay_time));
        order_time = (TextView) findViewById (R.id.order_time);
        buyer_num = (TextView) findViewById (R.id.buyer_num);
        dis_info = (TextView) findViewById (R.id.dis_info);
        order_total = (TextView) findViewById (R.id.order_total);
        order_num = (TextView) findViewById (R.id.order_num);
        order_express_fee = (TextView) findViewById (R.id.order_express_fee);
        order_note = (TextView) findViewById (R.id.order_note);
        order_tele = (TextView) findViewById (R.id.order_tele);
        order_address = (TextView) findViewById (R.id.order_address);
        order_custom = (TextView) findViewById (R.id.order_custom);
        mBack = ((ImageView) findViewById (R.id.iv_title_back));
        mTV_title_middle = ((TextView) findViewById (R.id.tv_title_middle));
        mTV_copy = (TextView) findViewById (R.id.act_order_detail_copy);
        mTV_refund = (TextView) findViewById (R.id.act_order_detail_tv_refund);
        mTV_deliver = (TextView) findViewById (R.id.act_order_detail_tv_deliver);
        // The clicked position is not used; the preview always receives the whole current image
        // list under the key path.
        orderInfoImgListAdapter.setOnRecyclerViewItemClickListener (new BaseQuickAdapter.OnRecyclerViewItemClickListener () {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent (OrderInfo1Activity.this, OrderInfoPreviewImageActivity.class);
                intent.putStringArrayListExtra ("path", (ArrayList<String>) img_list);
                startActivity (intent);
            }
        });
    }

    private void initTitle() {
        mTV_title_middle.setText ("订单详情");
    }

    private void initClickListener() {
        express_note_view.setOnClickListener (this);
        mBack.setOnClickListener (this);
        mTV_copy.setOnClickListener (this);
        mTV_refund.setOnClickListener (this);
        mTV_deliver.setOnClickListener (this);
        order_tele.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId ()) {
            case R.id.iv_title_back:
                finish ();
                break;
            case R.id.act_order_detail_tv_refund:
                // With type 0 (the default) the refund detail opens; after event code 1 the same
                // button opens the extended-delivery screen.
                if (type == 0){
                    readyGo (RefundDetailActivity.class);
                }else if (type == 1){
                    readyGo (ExtendDeliverActivity.class);
                }
                break;
            case R.id.act_order_detail_tv_deliver:
                // Each comparison must match exactly a label written by SetHttpDataForLayout,
                // onEventComming or the close response. A label that no branch matches, such as
                // the one set for status 4, after a successful close or after event code 1, makes
                // the click do nothing.
                if (mTV_deliver.getText ().toString ().equals ("发货")) {
                    Bundle bundle = new Bundle ();
                    bundle.putString ("order_id",order_id );
                    UIUtils.startActivity (DeliverGoodsActivity.class, bundle);
                } else if(mTV_deliver.getText ().toString ().equals ("取消订单")){
                    // The negative button runs the close request with the stored order_id, while
                    // the positive button only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder (this,R.style.AppCompatAlertDialogStyle);
                    builder.setMessage ("是否要取消订单？");
                    builder.setNegativeButton ("是的", new DialogInterface.OnClickListener () {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                              checkNetWork1 (order_id);
                        }
                    });
                    builder.setPositiveButton ("取消", new DialogInterface.OnClickListener () {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss ();
                        }
                    });
                    builder.create ().show ();
                }else if(mTV_deliver.getText ().toString ().equals ("审核")){
                    Bundle bundle = new Bundle ();
                    bundle.putString ("status", mTV_deliver.getText ().toString ());
                    bundle.putString ("return_id", Return_id);
                    bundle.putString ("order_id", order_id);
                    UIUtils.startActivity (EditNote1Activity.class, bundle);
                }else if(mTV_deliver.getText ().toString ().equals ("收货")){
                    Bundle bundle = new Bundle ();
                    bundle.putString ("status", mTV_deliver.getText ().toString ());
                    bundle.putString ("return_id", Return_id);
                    bundle.putString ("order_id", order_id);
                    UIUtils.startActivity (EditNote1Activity.class, bundle);
                }else if(mTV_deliver.getText ().toString ().equals ("商品寄出")){
                    Bundle bundle = new Bundle ();
                    bundle.putString ("status", mTV_deliver.getText ().toString ());
                    bundle.putString ("return_id", Return_id);
                    bundle.putString ("order_id", order_id);
                    UIUtils.startActivity (EditNote1Activity.class, bundle);
                }else if(mTV_deliver.getText ().toString ().equals ("完成")){
                    Bundle bundle = new Bundle ();
                    bundle.putString ("status", mTV_deliver.getText ().toString ());
                    bundle.putString ("return_id", Return_id);
                    bundle.putString ("order_id", order_id);
                    UIUtils.startActivity (EditNote1Activity.class, bundle);
                }
                break;
            case R.id.order_tele:
                // Dialing is attempted only after a phone number has been loaded into the field,
                // and the dial intent is built only in the granted callback.
                if (!TextUtils.isEmpty(order_tele.getText().toString())) {
                    requestCallPermission(new PermissionHandler() {
                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + order_tele.getText().toString()));
                            UIUtils.startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied() {
                            super.onPermissionDenied();
                        }
                    });
                }
                break;
            case R.id.express_note_view:
                // Passes the note text currently shown, so the edit screen starts from it.
                Bundle bundle = new Bundle ();
                bundle.putString ("order_id",order_id );
                bundle.putString("content",express_note.getText().toString());
                UIUtils.startActivity (EditNoteActivity.class, bundle);
                break;
        }
    }

    /**
     * Shows the progress dialog before sending, which is why every response and error path in
     * getHttpData1 dismisses it.
     */
    public void checkNetWork1(String returnId) {
        if (NetUtils.isNetworkAvailable (this)) {
            mCustomProgressDialog.show ();
            getHttpData1 (returnId);
        } else {
            mCustomProgressDialog.dismiss ();
            CustomUtil.showNoNetWorkDialog (this);
        }
    }

    private void getHttpData1(String returnId) {
        // The id passed here comes from the cancel dialog, which supplies order_id and not the
        // return id.
        OrderCloseParams orderCloseParams = new OrderCloseParams (returnId);
        NetWorkRequest <BaseCommitBean> commitBeanRequest = new NetWorkRequest <> (
                "https://mall.merchant.example/admin/mapi2/order_manager.php", orderCloseParams, BaseCommitBean.class, new Response.Listener <BaseCommitBean> () {
            @Override
            public void onResponse(BaseCommitBean response) {
                onCommitResult (response);
            }

            private void onCommitResult(BaseCommitBean responseOrderUploadSignature) {
                // Code 1000 counts as success. The labels are then changed locally without
                // reloading, and event 44 tells other subscribers that the order was closed. Any
                // other code keeps the old labels.
                if (responseOrderUploadSignature.getData ().getCode () == 1000) {
                    mCustomProgressDialog.dismiss ();
                    UIUtils.showToastSafe ("订单取消成功");
                    order_info_status.setText ("已关闭");
                    mTV_deliver.setText("已关闭");
                    EventBus.getDefault ().post (new EventCenter <Integer> (44));
                } else {
                    mCustomProgressDialog.dismiss ();
                    UIUtils.showToastSafe ("网络加载失败");
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss ();
                UIUtils.showToastSafe ("网络加载失败，请重试");
                // Cancels every queued request tagged with the string POST, not only this one.
                VolleyHelper.getInstance ().getRequestQueue ().cancelAll ("POST");
            }
        }, false);

        // Volley runs the request in the background and delivers the listeners on the main thread,
        // so the callbacks can touch views directly.
        VolleyHelper.getInstance ().getRequestQueue ().add (commitBeanRequest);
    }

    /**
     * Single entry point for every detail load: init, onNewIntent and the reload events all pass
     * the stored ids through here.
     */
    public void checkNetWork(String returnId, String recId, String goodsId) {
        if (NetUtils.isNetworkAvailable (this)) {
            mCustomProgressDialog.show ();
            getHttpData (returnId, recId, goodsId);
        } else {
            mCustomProgressDialog.dismiss ();
            CustomUtil.showNoNetWorkDialog (this);
        }
    }

    private void getHttpData(String returnId, String recId, String goodsId) {
        ReturnDetailParams orderManageParams = new ReturnDetailParams (returnId, recId, goodsId);
        NetWorkRequest <ReturnDetailBean> commitBeanRequest = new NetWorkRequest <> (
                "https://mall.merchant.example/admin/mapi2/order_manager.php", orderManageParams, ReturnDetailBean.class, new Response.Listener <ReturnDetailBean> () {
            @Override
            public void onResponse(ReturnDetailBean response) {
                onDetailResult (response);
            }

            private void onDetailResult(ReturnDetailBean orderReturnCountBean) {
                // Only code 1000 fills the layout; any other code leaves the previous content on
                // screen and shows a toast.
                if (orderReturnCountBean.getData ().getCode () == 1000) {
                    mCustomProgressDialog.dismiss ();
                    SetHttpDataForLayout (orderReturnCountBean);
                } else {
                    mCustomProgressDialog.dismiss ();
                    UIUtils.showToastSafe ("网络加载失败");
                }
            }
        }, new Response.ErrorListener () {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCustomProgressDialog.dismiss ();
                UIUtils.showToastSafe ("网络加载失败，请重试");
                VolleyHelper.getInstance ().getRequestQueue ().cancelAll ("POST");
            }
        }, false);

        VolleyHelper.getInstance ().getRequestQueue ().add (commitBeanRequest);
    }

    final void SetHttpDataForLayout(ReturnDetailBean orderReturnCountBean) {
        // Stored before anything else, so later deliver, cancel and note clicks send the order_id
        // from the latest response.
        order_id = orderReturnCountBean.getData ().getItem ().getOrder_id();
        order_info_status.setText (orderReturnCountBean.getData ().getItem ().getReturn_status_msg ());
        out_invoice_no.setText (orderReturnCountBean.getData ().getItem ().getOut_invoice_no ());
        out_shipping_name.setText (orderReturnCountBean.getData ().getItem ().getOut_shipping_name ());
        back_invoice_no.setText (orderReturnCountBean.getData ().getItem ().getBack_invoice_no ());
        send_time.setText (orderReturnCountBean.getData ().getItem ().getShipping_name ());
        order_custom.setText (orderReturnCountBean.getData ().getItem ().getAddressee ());
        order_address.setText ("收货地址：" + orderReturnCountBean.getData ().getItem ().getAddress ());
        order_tele.setText (orderReturnCountBean.getData ().getItem ().getPhone ());
        order_note.setText (orderReturnCountBean.getData ().getItem ().getRemark ());
        tv_return_brief.setText ("问题描述：" + orderReturnCountBean.getData ().getItem ().getReturn_brief ());
        tv_return_result.setText ("维修换货原因："+orderReturnCountBean.getData ().getItem ().getCause_name ());
        Glide.with (this)
                .load (orderReturnCountBean.getData ().getItem ().getGoods_thumb ())
                .centerCrop ()
                .placeholder (R.mipmap.ic_default_fliter_img)
                .into (item_order_detail_item_img);
        tv_order_detail_title.setText (orderReturnCountBean.getData ().getItem ().getGoods_name ());
        tv_order_detail_goods_price.setText (orderReturnCountBean.getData ().getItem ().getGoods_price ());
        tv_order_detail_goods_number.setText (" x " + orderReturnCountBean.getData ().getItem ().getReturn_number ());
        // Hides the image grid when the request has no images, so no empty area is left.
        if (orderReturnCountBean.getData ().getItem ().getImg_list ().size () == 0) {
            rv_order_detail_item.setVisibility (View.GONE);
        } else {
            rv_order_detail_item.setVisibility (View.VISIBLE);
        }
        // The field itself is reassigned, not just the adapter data, so the preview click passes
        // the new list.
        img_list = orderReturnCountBean.getData ().getItem ().getImg_list ();
        orderInfoImgListAdapter.setNewData (img_list);
        orderInfoImgListAdapter.notifyDataSetChanged ();

        order_num.setText (orderReturnCountBean.getData ().getItem ().getOrder_sn ());
        buyer_num.setText (orderReturnCountBean.getData ().getItem ().getUser_name ());
        // Both timestamps go through the same conversion and pattern, so apply time and pay time
        // show in a matching format.
        order_time.setText (CustomUtil.timeStamp2Date (orderReturnCountBean.getData ().getItem ().getApply_time (), "yyyy-MM-dd HH:mm:ss"));
        pay_time.setText (CustomUtil.timeStamp2Date (orderReturnCountBean.getData ().getItem ().getPay_time (), "yyyy-MM-dd HH:mm:ss"));

        // The action button's label decides which step the click handler starts
        switch (orderReturnCountBean.getData ().getItem ().getReturn_status ()) {
            // Statuses 0 to 3 show the operation area with a label that onClick recognises, and 4
            // hides it. Any other value leaves the previous label and visibility in place.
            case 0:
                opreate_file.setVisibility (View.VISIBLE);
                mTV_deliver.setText ("审核");
                break;
            case 1:
                opreate_file.setVisibility (View.VISIBLE);
                mTV_deliver.setText ("收货");
                break;
            case 2:
                opreate_file.setVisibility (View.VISIBLE);
                mTV_deliver.setText ("商品寄出");
                break;
            case 3:
                opreate_file.setVisibility (View.VISIBLE);
                mTV_deliver.setText ("完成");
                break;
            case 4:
                opreate_file.setVisibility (View.GONE);
                mTV_deliver.setText ("已完成");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent (intent);
        // Without setIntent, getIntent would keep returning the first intent and the reload below
        // would reuse the old ids.
        setIntent (intent);
        Return_id = getIntent ().getStringExtra ("return_id");
        rec_id = getIntent ().getStringExtra ("rec_id");
        goods_id = getIntent ().getStringExtra ("goods_id");
        checkNetWork (Return_id, rec_id, goods_id);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 1 switches the refund button's target and sets both labels without a reload. The
        // new button label matches no onClick branch, so that button then does nothing.
        if(eventCenter.getEventCode()==1){
            type= 1;
            order_info_status.setText ("已发货");
            mTV_deliver.setText ("已发货");
        }else if(eventCenter.getEventCode()==55 ){
            checkNetWork (Return_id, rec_id, goods_id);
        }else if(eventCenter.getEventCode()==87){
            checkNetWork (Return_id, rec_id, goods_id);
        }else if(eventCenter.getEventCode()==89){
            checkNetWork (Return_id, rec_id, goods_id);
        }else if(eventCenter.getEventCode()==80){
            // Code 80 reloads only when a return id was supplied, so it does not send an empty
            // request.
            if (!TextUtils.isEmpty (Return_id)){
                checkNetWork (Return_id, rec_id, goods_id);
            }
        }
    }
}
