/*
 * Applies a successful after-sales order response to the activity once the delay posted by its
 * listener has passed. It either appends a page or replaces the list, then shows either the list
 * or the empty panel.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;

import net.belnora.merchant.bean.OrderReturnListBean;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;

class OrderManageActivity$1$1 implements Runnable {
   final OrderManageActivity$1 listener;

   final OrderReturnListBean bean;

   OrderManageActivity$1$1(OrderManageActivity$1 listener, OrderReturnListBean bean) {
      this.listener = listener;
      this.bean = bean;
   }

   @Override
   public void run() {
      // The run is delayed, so the activity may have finished in the meantime; its dialog and
      // views are then left untouched.
      if (this.listener.activity.isFinishing()) {
         return;
      }
      this.listener.activity.customProgressDialog.dismiss();
      // page_total arrives as a string; it becomes the bound that the after-sales load-more step
      // compares PAGE1 against.
      this.listener.activity.mTotalPage1 = Integer.valueOf(this.bean.getData().getPage_total());
      // Load type "下拉" marks an appended page. Any other value, such as "xxxx" from a reload,
      // replaces the rows and resets PAGE1 to 1.
      if (this.listener.loadType.equals("下拉")) {
         this.listener.activity.mOrderQuickSalingAdapter.notifyDataChangedAfterLoadMore(this.bean.getData().getItem(), true);
         this.listener.activity.mCurrentCounter1 = this.listener.activity.mOrderQuickSalingAdapter.getData().size();
      } else {
         CustomUtil.setRefreshingFalse(this.listener.activity.swipeLayout1);
         this.listener.activity.orderReturnItemBeanList = this.bean.getData().getItem();
         this.listener.activity.mOrderQuickSalingAdapter.setNewData(this.listener.activity.orderReturnItemBeanList);
         this.listener.activity.PAGE1 = 1;
         this.listener.activity.mOrderQuickSalingAdapter.notifyDataSetChanged();
      }

      this.listener.activity.act_order_manage_tv_no_order1.setText("你还没有售后中的订单");
      LogUtils.e("总数：" + this.bean.getData().getItem().size());
      // Visibility follows this response's item count, except on an appended page.
      if (this.bean.getData().getItem().size() == 0 && !this.listener.loadType.equals("下拉")) {
         this.listener.activity.swipeLayout1.setVisibility(View.GONE);
         this.listener.activity.act_order_manager_empty_ll1.setVisibility(View.VISIBLE);
      } else {
         this.listener.activity.swipeLayout1.setVisibility(View.VISIBLE);
         this.listener.activity.act_order_manager_empty_ll1.setVisibility(View.GONE);
      }

   }

}
