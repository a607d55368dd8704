/*
 * Load-more step for the after-sales list. If PAGE1 has reached mTotalPage1, loading ends with a
 * toast; otherwise PAGE1 rises and that page of 10 is requested as "下拉". Example: PAGE1 2 of 3
 * requests page 3.
 */
package net.belnora.merchant.ui.activity;

import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$7 implements Runnable {
   final OrderManageActivity activity;

   OrderManageActivity$7(OrderManageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (this.activity.PAGE1 >= this.activity.mTotalPage1) {
         this.activity.mOrderQuickSalingAdapter.notifyDataChangedAfterLoadMore(false);
         UIUtils.showToastSafe("无数据啦");
      } else {
         this.activity.PAGE1 = this.activity.PAGE1 + 1;
         this.activity.checkNetWork1(this.activity.PAGE1, 10, "下拉");
      }

   }
}
