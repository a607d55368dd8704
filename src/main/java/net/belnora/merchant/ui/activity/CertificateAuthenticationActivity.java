/*
 * Lets the user supply one certificate photo, by camera or gallery, and returns its file path to
 * the caller under "AUTHENTICATIONCAMERA". The int extra "AUTHENTICATIONKEY" (code) chooses the
 * sample picture and hint text. It is also passed to the camera and picker, and onActivityResult
 * accepts only results whose request code equals it. flag records which source was opened, and
 * fileName is the timestamp used to build the camera photo's path. After sending the result with
 * RESULT_OK, the activity finishes.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.takepicture.image_selector.utils.FileUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.util.ArrayList;

import net.belnora.merchant.R;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

public class CertificateAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays -1 when the intent has no extras; then initDatas sets no sample image or hint.
     */
    int code = -1;
    /**
     * Set to 1 for camera or 0 for gallery just before launch, so onActivityResult can tell how to
     * find the path; -1 until then.
     */
    int flag = -1;
    /**
     * Timestamp taken when the camera is opened; it must stay unchanged until the result arrives,
     * since the photo path is rebuilt from it.
     */
    String fileName;
    private ImageView mBack;
    private TextView mTitle;
    private ImageView mPhoto;
    private TextView mCamera;
    private TextView mAlbum;
    private LinearLayout mBottom;
    private TextView mContent;
    private String TAG = "authentication";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_certificate_authentication;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        init();
        initViews();
        initClickListener();
        initDatas();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the default code is kept.
        if (bundle != null) {
            code = bundle.getInt("AUTHENTICATIONKEY");
        }
    }

    private void initViews() {
        mBack = (ImageView) this.findViewById(R.id.iv_title_back);
        mTitle = (TextView) this.findViewById(R.id.tv_title_middle);
        mPhoto = (ImageView) this.findViewById(R.id.act_certificate_authentication_iv);
        mCamera = (TextView) this.findViewById(R.id.act_certificate_authentication_tv_photo);
        mAlbum = (TextView) this.findViewById(R.id.act_certificate_authentication_tv_album);
        mBottom = (LinearLayout) this.findViewById(R.id.act_certificate_authentication_bottom);
        mContent = (TextView) this.findViewById(R.id.act_certificate_authentication_content);
    }


    private void initClickListener() {
        mBack.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText("证件认证");
        // 2: ID card held by person, 1: ID card back, 0: ID card front or business licence
        if (code == 2) {
            // Only code 2 shows the bottom section.
            mBottom.setVisibility(View.VISIBLE);
            mContent.setText("请按示例图上传身份证反面照片，需清晰可见身份证内容");
            mPhoto.setImageResource(R.mipmap.ic_kdwd_cre_with_person);
        } else {
            if (code == 1) {
                mContent.setText("请按示例图上传身份证反面照片，需清晰可见身份证内容");
                mPhoto.setImageResource(R.mipmap.ic_kdwd_cre_back);
            } else {
                if (code == 0) {
                    mContent.setText("请按示例图上传身份证反面照片或营业执照正面照片，需清晰可见证件内容");
                    mPhoto.setImageResource(R.mipmap.ic_kdwd_cre_front);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.act_certificate_authentication_tv_photo:
                // Rapid repeated taps are ignored.
                if (!CustomUtil.isFastClick()) {
                    // The network is checked before the camera opens, and the no-network dialog is
                    // shown instead.
                    boolean connected = NetUtils.isNetworkAvailable(CertificateAuthenticationActivity.this);
                    if (connected) {
                        TAG += TimeUtils.getSystemTime();
                        requestCameraPermission(new PermissionHandler() {
                            @Override
                            public void onPermissionGranted() {
                                // flag and fileName are set only after the permission is granted,
                                // so a denied request leaves the earlier state.
                                flag = 1;
                                fileName = TimeUtils.getSystemTime();
                                // An empty timestamp skips the launch, so no photo path is
                                // recorded.
                                if (!StringUtils.isEmpty(fileName)) {
                                    ImageUtil.takePhoto(CertificateAuthenticationActivity.this, code, fileName);
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                UIUtils.showToastSafe("请打开权限，以便功能正常使用");
                            }
                        });
                    } else {
                        CustomUtil.showNoNetWorkDialog(CertificateAuthenticationActivity.this);
                    }
                }
                break;
            case R.id.act_certificate_authentication_tv_album:
                if (!CustomUtil.isFastClick()) {
                    boolean connected = NetUtils.isNetworkAvailable(CertificateAuthenticationActivity.this);
                    if (connected) {
                        TAG += TimeUtils.getSystemTime();
                        // The gallery path also waits for the camera permission to be granted.
                        requestCameraPermission(new PermissionHandler() {
                            @Override
                            public void onPermissionGranted() {
                                flag = 0;
                                fileName = TimeUtils.getSystemTime();
                                // Passes code so the picker's result comes back under the request
                                // code checked in onActivityResult.
                                ImageUtil.selectImage(CertificateAuthenticationActivity.this, code, false, 0, "", 1, false);
                            }

                            @Override
                            public void onPermissionDenied() {
                                UIUtils.showToastSafe("请打开权限，以便功能正常使用");
                            }
                        });
                    } else {
                        CustomUtil.showNoNetWorkDialog(CertificateAuthenticationActivity.this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the activity stays open.
        if (resultCode == RESULT_OK) {
            // Results for any other request code are dropped.
            if (requestCode != code) {
                return;
            } else if (flag == 1) {
                // The camera photo's path is the photo directory joined with the timestamp chosen
                // at launch.
                String path = FileUtils.getPhotoDir(CertificateAuthenticationActivity.this) + fileName;
                LogUtils.e("拍照返回的地址：" + path);
                Intent intent = new Intent();
                intent.putExtra("AUTHENTICATIONCAMERA", path);
                setResult(RESULT_OK, intent);
                finish();
            } else if (flag == 0) {
                // The picker returns paths in the "select_result" list; only the first is used,
                // and an empty list would throw IndexOutOfBoundsException.
                ArrayList<String> imgs = data.getStringArrayListExtra("select_result");
                String path = imgs.get(0);
                LogUtils.e("选择照片返回的地址：" + path);
                Intent intent = new Intent();
                intent.putExtra("AUTHENTICATIONCAMERA", path);
                setResult(RESULT_OK, intent);
                finish();
            } else if (flag == 2) {
                Bitmap bitmap = data.getParcelableExtra("bitmap");
                String path = FileUtils.getPhotoDir(CertificateAuthenticationActivity.this) + fileName + "from_galley.jpg";
                ImageUtil.saveBitmap(bitmap, path);
                Intent intent = new Intent();
                intent.putExtra("AUTHENTICATIONCAMERA", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
