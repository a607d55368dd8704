/*
 * Applies a successful main order list response after the delay posted by its listener. It updates
 * the page bound, the four tab badge counts when isShowTab is set, the list contents, the empty
 * message for the current ClickTag, and whether the list or the empty panel shows.
 */
package net.belnora.merchant.ui.activity;

import android.text.TextUtils;
import android.view.View;

import net.belnora.merchant.bean.OrderListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;

class OrderManageActivity$3$1 implements Runnable {
   final OrderManageActivity$3 listener;

   final OrderListBean orderListBean;

   OrderManageActivity$3$1(OrderManageActivity$3 listener, OrderListBean orderListBean) {
      this.listener = listener;
      this.orderListBean = orderListBean;
   }

   @Override
   public void run() {
      // Skipped once the activity is finishing, since this run is delayed.
      if (this.listener.activity.isFinishing()) {
         return;
      }
      this.listener.activity.customProgressDialog.dismiss();
      // This is the page bound read by the main load-more step. It arrives as a string, so a
      // non-numeric value throws NumberFormatException here.
      this.listener.activity.mTotalPage = Integer.valueOf(this.orderListBean.getData().getPage_total());
      // Badges are refreshed only while isShowTab is true; the finished and closed radio choices
      // clear it. Each badge keeps its old text when its count string is null or empty.
      if (this.listener.activity.isShowTab) {
         if (!TextUtils.isEmpty(this.orderListBean.getData().getCount_obj().getNo_shipping())) {
            this.listener.activity.mTV_pay_num.setText(this.orderListBean.getData().getCount_obj().getNo_shipping());
         }

         if (!TextUtils.isEmpty(this.orderListBean.getData().getCount_obj().getNo_payment())) {
            this.listener.activity.mTV_wait_deliver_num.setText(this.orderListBean.getData().getCount_obj().getNo_payment());
         }

         if (!TextUtils.isEmpty(this.orderListBean.getData().getCount_obj().getIs_shipping())) {
            this.listener.activity.mTV_delivered_num.setText(this.orderListBean.getData().getCount_obj().getIs_shipping());
         }

         if (!TextUtils.isEmpty(this.orderListBean.getData().getCount_obj().getReturn_pay())) {
            this.listener.activity.mTV_refunding_num.setText(this.orderListBean.getData().getCount_obj().getReturn_pay());
         }
      }

      LogUtils.e("总页数：" + this.listener.activity.mTotalPage);
      // With "下拉" the items are appended and mCurrentCounter follows the adapter's size. Otherwise
      // the rows are replaced, the swipe spinner stops and PAGE goes back to 1, so paging
      // restarts.
      if (this.listener.loadType.equals("下拉")) {
         this.listener.activity.adapter.notifyDataChangedAfterLoadMore(this.orderListBean.getData().getItem(), true);
         this.listener.activity.mCurrentCounter = this.listener.activity.adapter.getData().size();
      } else {
         CustomUtil.setRefreshingFalse(this.listener.activity.swipeLayout);
         this.listener.activity.mItemBeen = this.orderListBean.getData().getItem();
         this.listener.activity.adapter.setNewData(this.listener.activity.mItemBeen);
         this.listener.activity.PAGE = 1;
         this.listener.activity.adapter.notifyDataSetChanged();
      }

      // Picks the empty-list message for the current ClickTag; a tag not listed here leaves the
      // previous text.
      if (this.listener.activity.ClickTag == 1) {
         this.listener.activity.mTV_no_order.setText("你还没有待付款的订单");
      } else if (this.listener.activity.ClickTag == 2) {
         this.listener.activity.mTV_no_order.setText("你还没有待发货的订单");
      } else if (this.listener.activity.ClickTag == 4) {
         this.listener.activity.mTV_no_order.setText("你还没有已发货的订单");
      } else if (this.listener.activity.ClickTag == 8) {
         this.listener.activity.mTV_no_order.setText("你还没有退款中的订单");
      } else if (this.listener.activity.ClickTag == 22) {
         this.listener.activity.mTV_no_order.setText("你还没有已完成的订单");
      } else if (this.listener.activity.ClickTag == 33) {
         this.listener.activity.mTV_no_order.setText("你还没有已关闭的订单");
      }

      LogUtils.e("总数：" + this.orderListBean.getData().getItem().size());
      // Visibility follows this response's item count, except on an appended page.
      if (this.orderListBean.getData().getItem().size() == 0 && !this.listener.loadType.equals("下拉")) {
         // Example: a reload that returns 0 items shows the empty panel, while a "下拉" page that
         // returns 0 items keeps the rows already on screen.
         this.listener.activity.swipeLayout.setVisibility(View.GONE);
         this.listener.activity.act_order_manager_empty_ll.setVisibility(View.VISIBLE);
      } else {
         this.listener.activity.swipeLayout.setVisibility(View.VISIBLE);
         this.listener.activity.act_order_manager_empty_ll.setVisibility(View.GONE);
      }

   }
}
