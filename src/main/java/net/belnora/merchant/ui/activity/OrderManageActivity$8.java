/*
 * Load-more step for the main list. Once PAGE reaches mTotalPage, loading ends with a toast;
 * otherwise PAGE advances and that page of 10 rows is requested as "下拉", using the filter pair for
 * the current ClickTag.
 */
package net.belnora.merchant.ui.activity;

import net.belnora.merchant.utils.UIUtils;

class OrderManageActivity$8 implements Runnable {
   final OrderManageActivity activity;

   OrderManageActivity$8(OrderManageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (this.activity.PAGE >= this.activity.mTotalPage) {
         this.activity.adapter.notifyDataChangedAfterLoadMore(false);
         UIUtils.showToastSafe("无数据啦");
      } else {
         this.activity.PAGE = this.activity.PAGE + 1;
         // Uses the same ClickTag-to-(static_type, shipping_status) mapping as refresh_one: tag 1
         // sends (1, 2), tag 8 sends (1, 8) and tag 22 sends (2, 0). A tag not listed sends no
         // request.
         if (this.activity.ClickTag == 1) {
            this.activity.checkNetWork(1, 2, this.activity.PAGE, 10, "下拉");
         } else if (this.activity.ClickTag == 2) {
            this.activity.checkNetWork(1, 1, this.activity.PAGE, 10, "下拉");
         } else if (this.activity.ClickTag == 4) {
            this.activity.checkNetWork(1, 4, this.activity.PAGE, 10, "下拉");
         } else if (this.activity.ClickTag == 8) {
            this.activity.checkNetWork(1, 8, this.activity.PAGE, 10, "下拉");
         } else if (this.activity.ClickTag == 22) {
            this.activity.checkNetWork(2, 0, this.activity.PAGE, 10, "下拉");
         } else if (this.activity.ClickTag == 33) {
            this.activity.checkNetWork(3, 0, this.activity.PAGE, 10, "下拉");
         }
      }

   }
}
