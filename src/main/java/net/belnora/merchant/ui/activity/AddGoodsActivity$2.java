/*
 * Handles taps on the image grid: the last cell asks for camera permission before picking more
 * images, and any other cell opens PreviewImageActivity at that image with request code 222.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AddGoodsActivity$2 implements AdapterView.OnItemClickListener {
    final AddGoodsActivity activity;

    AddGoodsActivity$2(AddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is treated as the add cell; with 3 images and a count of 4, only position
        // 3 asks for permission.
        if(position == parent.getCount() - 1) {
            this.activity.requestCameraPermission(new AddGoodsActivity$2$1(this));
        } else {
            Intent intent = new Intent(this.activity, PreviewImageActivity.class);
            intent.putParcelableArrayListExtra("path", (ArrayList)this.activity.lists);
            intent.putExtra("position", position);
            this.activity.startActivityForResult(intent, 222);
        }

    }
}
