/*
 * Shows an enlarged head photo and lets the user replace it. The image comes from the "list_imag"
 * intent extra and is loaded with Glide. Tapping the right title text passes fast-click, network
 * and camera-permission checks, then opens the image selector with request code 103. The
 * selector's result goes to the cropper with request code 401. The cropped result is posted on
 * EventBus as an EventCenter with code 78, and then the screen closes.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * 头像放大
 */
public class HeadPhotoZoomActivity extends BaseActivity implements View.OnClickListener{


    private ImageView iv_head;
    private TextView title_right_tv;
    private ImageView mBack;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_head_photo_zoom;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_tv.setText("替换");
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        iv_head = (ImageView) findViewById(R.id.iv_image);
        Intent intent = getIntent();
        String list_imag = intent.getStringExtra("list_imag");
        Glide.with(this)
                .load(list_imag)
                .into(iv_head);

        mBack.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.title_right_tv:
                // isFastClick filters out repeated taps so only one selector flow starts; offline
                // users get the no-network dialog instead.
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(mContext)) {
                        requestCameraPermission(new PermissionHandler() {
                            @Override
                            public void onPermissionGranted() {
                                // Request code 103 must match the first branch of
                                // onActivityResult.
                                ImageUtil.selectImage(HeadPhotoZoomActivity.this, 103, true, 0, "", 1, false);

                            }

                            @Override
                            public void onPermissionDenied() {
                                UIUtils.showToastSafe("请打开权限，以便功能正常使用");
                            }
                        });
                    } else {
                        CustomUtil.showNoNetWorkDialog(this);
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                // Only the first selected path is used, so the selector's result list must be
                // non-empty.
                List<String> list = data.getStringArrayListExtra("select_result");
                // The chosen file path is turned into a file Uri for cropImage, whose result comes
                // back with request code 401.
                String string = list.get(0);
                //调用裁剪模块
                ImageUtil.cropImage(HeadPhotoZoomActivity.this, Uri.fromFile(new File(string)), 3, 401);

            } else if (requestCode == 401) {

                //返回地址
                String bitmap = data.getStringExtra("bitmap");
                //修改头像
                EventBus.getDefault().post(new EventCenter<>(78,bitmap));
                // Subscribers receive the cropper's "bitmap" extra through the event posted with
                // code 78. Finishing afterwards returns to the caller without setting an activity
                // result.
                finish();
            }
        }

    }
}
