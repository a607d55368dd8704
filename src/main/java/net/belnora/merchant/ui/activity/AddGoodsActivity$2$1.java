/*
 * Permission callback for the image grid: granted opens the image selector, denied asks the user
 * to enable the permission.
 */
package net.belnora.merchant.ui.activity;

import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.UIUtils;

class AddGoodsActivity$2$1 extends BaseActivity.PermissionHandler {
    final AddGoodsActivity$2 itemClickListener;

    AddGoodsActivity$2$1(AddGoodsActivity$2 itemClickListener) {
        // Qualified super call: PermissionHandler is an inner class of BaseActivity, so it needs
        // the activity as its enclosing instance.
        itemClickListener.activity.super();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onGranted() {
        // Request code 103; the limit is 9 minus images held, so 3 in lists allows 6 more.
        ImageUtil.openImageSelector(this.itemClickListener.activity, 103, true, 1, "", 9 - this.itemClickListener.activity.lists.size(), true);
    }

    @Override
    public void onDenied() {
        UIUtils.showToastSafe("请打开权限，以便功能正常使用");
    }
}
