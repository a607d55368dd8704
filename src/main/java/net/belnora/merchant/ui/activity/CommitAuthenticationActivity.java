/*
 * Shows a single certificate slot where the merchant picks an ID card or business licence image,
 * previews it and uploads it to the server. initViewsAndEvents builds the views and adds the slot
 * at index 0 of mCell1, and an image path passed in the launching intent can prefill that slot.
 * Tapping the slot opens CertificateAuthenticationActivity with request code 0. onActivityResult
 * saves a scaled copy of the returned photo, previews it and makes it the only entry in mFiles.
 * The commit button checks the network, then sends mFiles in one Volley request, and onDestroy
 * clears the local caches.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.utils.FileUtils;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.UploadCertificateBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.UploadCertificateParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.DataCleanManager;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.StringUtils;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

/**
 * 提交认证界面
 */

public class CommitAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mCommit;
    private LinearLayout mCell1;
    /**
     * Counts the photo results accepted for slot 0 and is raised on every such result, so it
     * counts picks rather than filled slots; the commit button is enabled once it reaches 1.
     */
    private int count = 0;
    /**
     * Image path passed in by the launching screen under the extra license_fileImg; when it is
     * non-empty it prefills slot 0.
     */
    private String license_fileImg;
    CustomProgressDialog mCustomProgressDialog;

    /**
     * Files sent with the upload; each new pick clears the list before adding, so it holds at most
     * one file.
     */
    List<File> mFiles = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_commit_authentication;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();
        initClickListener();
        initDatas();
        initEvents();

        // This runs after initEvents, so the slot at index 0 of mCell1 already exists when it is
        // looked up below.
        license_fileImg = getIntent().getStringExtra("license_fileImg");
        if (!TextUtils.isEmpty(license_fileImg)) {
            LogUtils.e("店铺管理传递过来的地址为：" + license_fileImg);
            View v = mCell1.getChildAt(0);
            if (v != null) {
                v.findViewById(R.id.default_file).setVisibility(View.GONE);
                v.findViewById(R.id.credentinal_file).setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) v.findViewById(R.id.credentinal_img);
                if (!StringUtils.isEmpty(license_fileImg)) {
                    Glide.with(this).load(license_fileImg).into(iv);
                }

                /**
                 * 把图片添加进集合，准备上传该图片到服务器
                 */
                mFiles.clear();
                // The prefilled path is wrapped as a File so the same upload path works whether
                // the image came from the intent or from a new photo.
                mFiles.add(new File(license_fileImg));

                /**
                 * 如果条目大于等于1，那么就让提交按钮变色，显示合理的样式并把提交按钮可点击化
                 */
                if (count >= 1) {
                    if (!mCommit.isEnabled()) {
                        mCommit.setBackgroundResource(R.drawable.bg_red_solid_selector);
                        mCommit.setEnabled(true);
                    }
                }
            }
        }
    }

    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mCommit = (TextView) findViewById(R.id.act_commit_authentication_tv);
        mCell1 = (LinearLayout) findViewById(R.id.act_commit_authentication_cell_view1);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void initClickListener() {
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    private void initDatas() {
        mTitle.setText("身份认证");
    }

    private void initEvents() {
        // A width of 0 with weight 1.0 lets the slot take all the free horizontal space, and its
        // height is fixed at 500 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, 500, 1.0f);
        //第0个位置是身份证或者营业执照
        mCell1.addView(initImageView("请上传身份证或营业执照", 0), 0, params);
    }

    /**
     * 初始化View
     *
     * @param tip
     */
    private View initImageView(String tip, int authenticationKey) {
        // The slot index is reused both as the AUTHENTICATIONKEY extra and as the request code, so
        // onActivityResult can match the returned photo to this slot; only 0 is handled there.
        final int requestCode = authenticationKey;
        View v = UIUtils.inflate(R.layout.item_commit_authentication);
        LinearLayout default_file = (LinearLayout) v.findViewById(R.id.default_file);
        TextView position_text = (TextView) v.findViewById(R.id.position_text);
        if (tip != null) {
            position_text.setText(tip);
        } else {
            // A null tip keeps the slot's space in the row but hides it, because INVISIBLE still
            // takes part in layout.
            v.setVisibility(View.INVISIBLE);
        }
        RelativeLayout credentinal_file = (RelativeLayout) v.findViewById(R.id.credentinal_file);
        ImageView credentinal_img = (ImageView) v.findViewById(R.id.credentinal_img);
        TextView credentinal_recheck = (TextView) v.findViewById(R.id.credentinal_recheck);

        /**
         * 重新选择的替换原来的图片
         */
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommitAuthenticationActivity.this, CertificateAuthenticationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("AUTHENTICATIONKEY", requestCode);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back://返回键
                finish();
                break;
            case R.id.act_commit_authentication_tv://确认提交
                checkNetWork3();
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片到服务器
     */
    private void checkNetWork3() {
        // The progress dialog is shown only when a request is really sent; with no network a
        // dialog explains why nothing happened.
        if (NetUtils.isNetworkAvailable(this)) {
            mCustomProgressDialog.show();
            getHttpData3();//获取数据
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    private void getHttpData3() {
        UploadCertificateParams params = new UploadCertificateParams();
        // mFiles.get(0) throws if the list is empty, so this relies on a file having been added
        // before commit is pressed.
        LogUtils.e("图片上传到服务器的地址：" + mFiles.get(0));
        NetWorkRequest<UploadCertificateBean> request = new NetWorkRequest<UploadCertificateBean>(
                "https://shop.example/admin/mapi2/merchants_setting.php", params, "", mFiles,
                UploadCertificateBean.class, new Response.Listener<UploadCertificateBean>() {
            @Override
            public void onResponse(UploadCertificateBean bean) {
                mCustomProgressDialog.dismiss();
                // Only code 1000 counts as success; any other code leaves mFiles and the screen as
                // they are so the user can retry.
                switch (bean.getData().getCode()) {
                    case 1000:
                        mFiles.clear();
                        UIUtils.showToastSafe("证件上传成功");
                        // Posts an event with code 24 on the default EventBus so that subscribers
                        // elsewhere can react to the upload, then closes this screen.
                        EventBus.getDefault().post(new EventCenter<String>(24));
                        finish();
                        break;
                    default:
                        UIUtils.showToastSafe("证件上传失败，请重试");
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败，请重试");
                LogUtils.e(volleyError.toString());
                /**
                 * 取消当前的volley请求
                 */
                VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
            }
        }, false);
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    /**
     * 拍照后的图片处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            View view = null;
            // Request code 0 maps to the slot at index 0; any other code leaves view null, so such
            // a result changes nothing.
            if (requestCode == 0) {
                view = mCell1.getChildAt(0);
                count = count + 1;
            }
            if (view != null) {
                view.findViewById(R.id.default_file).setVisibility(View.GONE);
                view.findViewById(R.id.credentinal_file).setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) view.findViewById(R.id.credentinal_img);
                // The picker returns the photo path under the extra AUTHENTICATIONCAMERA.
                String reShowPath = data.getExtras().getString("AUTHENTICATIONCAMERA");
                if (!StringUtils.isEmpty(reShowPath)) {
                    com.yx.epa.takepicture.image_selector.utils.LogUtils.e("拍照显示的地址：" + reShowPath);
                }

                // Builds a unique target name from the photo cache directory, the current system
                // time and a fixed suffix. For example, a cache dir of /cache/photo/ and time 1700
                // give /cache/photo/1700temp.jpg, so repeated picks do not overwrite each other.
                String albumScalingPath = CustomUtil.getPhotoCacheDir(this) + TimeUtils.getSystemTime() + "temp.jpg";
                // The scaled copy, not the picker's original, is what gets previewed and uploaded.
                ImageUtil.savePhotoToSDCard(reShowPath, albumScalingPath);
                com.yx.epa.takepicture.image_selector.utils.LogUtils.e("拍照返回进行存储的地址：" + albumScalingPath);

                Glide.with(this).load(albumScalingPath).into(iv);

                /**
                 * 把图片添加进集合，准备上传该图片到服务器
                 */
                mFiles.clear();
                // Clearing first means a new pick replaces the earlier image instead of adding a
                // second file to the upload.
                mFiles.add(new File(albumScalingPath));

                /**
                 * 如果条目大于等于1，那么就让提交按钮变色，显示合理的样式并把提交按钮可点击化
                 */
                if (count >= 1) {
                    // The isEnabled check means the background and enabled state are set only on
                    // the first qualifying result.
                    if (!mCommit.isEnabled()) {
                        mCommit.setBackgroundResource(R.drawable.bg_red_solid_selector);
                        mCommit.setEnabled(true);
                    }
                }
            }
        }
    }


    /**
     * 此方法用来清除本地数据缓存以及在sd中的缓存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the internal cache and then the whole cache
        // directory that FileUtils reports, on every exit whether or not the upload succeeded.
        DataCleanManager.cleanInternalCacheByName(this);
        FileUtils.deleteFile(new File(FileUtils.getCacheDirPath(this)));
    }
}
