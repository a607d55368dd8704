/*
 * Shows a merchant's store profile and lets the merchant edit it. On start it reads the "status"
 * extra, sets up the title bar and fetches the merchant record over Volley. The success callback
 * stores the record in mInfobean and posts message 222 to MyHandler, which calls initViewData to
 * fill the rows. Most row clicks open an editor screen and pass the current row text, turning the
 * empty-field placeholder back into an empty string. Event-bus events and onNewIntent trigger a
 * refetch or update a row directly, and the head image goes from picker to crop to a multipart
 * upload of the files list.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.ImageSelector;
import com.yx.epa.takepicture.image_selector.utils.ImageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.ChangePhotoBean;
import net.belnora.merchant.bean.GetMerchantsInforBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.ChangeProfilePictureParams;
import net.belnora.merchant.network.params.CheckSettingStatusParams;
import net.belnora.merchant.network.params.GetMerchantsInfoParams;
import net.belnora.merchant.network.params.SettingMerchantsInfoParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.DataCleanManager;
import net.belnora.merchant.utils.GlideCircleTransform;
import net.belnora.merchant.utils.ImageCatchUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.TimeUtils;
import net.belnora.merchant.utils.UIUtils;

public class StoreManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Head-image row. A click starts the permission check, then the picker, crop and upload chain
     * that ends in checkNetWork3.
     */
    private RelativeLayout mHead;

    private LinearLayout mStoreName;

    private LinearLayout mStoreManage;

    private LinearLayout mWeiXin;

    private LinearLayout mWeiXinCode;

    private LinearLayout mIdentity;

    private LinearLayout mBulletin;

    private LinearLayout mType;

    private LinearLayout mCredentials;

    private RelativeLayout mAddress;

    private LinearLayout mMobile;

    private LinearLayout mMail;
    private TextView tv_title_back;
    private LinearLayout act_store_manage_ll_audit_status;
    private TextView act_store_manage_tv_audit_status;
    private ImageView mBack;
    private LinearLayout act_store_manage_home_delivery;
    private LinearLayout act_store_manage_update_shippingfee;
    private TextView act_store_manage_tv_update_shippingfee;
    private LinearLayout act_store_manage_setting_operating_time;
    private TextView act_store_manage_tv_setting_operating_time;
    private LinearLayout act_store_manage_ll_authentication;
    /**
     * Copied from the "status" extra in initDatas and onNewIntent. "0" shows the text back button
     * and the submit button and makes each back path ask for confirmation. The code calls equals
     * on this field directly, so the activity expects the extra to be present.
     */
    private String status;
    private ImageView iv_right;
    private TextView title_right_tv;
    private TextView mTitle;
    private TextView tv_head;
    /**
     * Row value views. Several click handlers read their text back, so the displayed text is also
     * state: the "未填写" placeholder becomes an empty string, and the identity text picks the bank
     * screen.
     */
    private TextView mTVStoreName, mTVStoreManage, mTVWeiXin, mTVWeiXinCode, mTVIdentity,
            mTVBulletin, mTVAddress, mTVMobile, mTVCredentials, mTVMail;
    /**
     * Used only as the base name of the cropped head-image file. Each head click sets it to the
     * base name plus the current time, so each crop writes to a different file name.
     */
    private String TAG = "storemange";
    /**
     * Shown before each request and dismissed in both the success and error callbacks of every
     * request here.
     */
    CustomProgressDialog mCustomProgressDialog;
    ImageView mStoreImage;
    /**
     * Taken from the last fetched record and passed to CommitAuthenticationActivity by the
     * authentication row. It stays null until the first fetch succeeds.
     */
    private String license_fileImg;
    /**
     * Cached audit status. Only the value "2" lets the audit row open AuditStatusActivity.
     */
    private String audit_status_string;
    /**
     * 审核不通过原因
     */
    private String audit_status_reason_string;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_store_manage;
    }

    /**
     * Returns null, so no loading target view is handed to the base class.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {


        initViews();
        initClickListener();
        initDatas();

    }

    /**
     * Looks up every view used later. The progress dialog is created here because initDatas shows
     * it for the first fetch.
     */
    private void initViews() {
        mCustomProgressDialog = new CustomProgressDialog(this);
        tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        tv_head = (TextView) findViewById(R.id.tv_head);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        act_store_manage_tv_audit_status = (TextView) findViewById(R.id.act_store_manage_tv_audit_status);
        act_store_manage_ll_audit_status = (LinearLayout) findViewById(R.id.act_store_manage_ll_audit_status);
        act_store_manage_ll_authentication = (LinearLayout) findViewById(R.id.act_store_manage_ll_authentication);
        act_store_manage_home_delivery = (LinearLayout) findViewById(R.id.act_store_manage_home_delivery);
        act_store_manage_tv_setting_operating_time = (TextView) findViewById(R.id.act_store_manage_tv_setting_operating_time);
        act_store_manage_setting_operating_time = (LinearLayout) findViewById(R.id.act_store_manage_setting_operating_time);
        act_store_manage_tv_update_shippingfee = (TextView) findViewById(R.id.act_store_manage_tv_update_shippingfee);
        act_store_manage_update_shippingfee = (LinearLayout) findViewById(R.id.act_store_manage_update_shippingfee);
        mHead = (RelativeLayout) findViewById(R.id.act_store_manage_ll_head);
        mStoreImage = (ImageView) findViewById(R.id.act_store_manage_iv_store_image);
        mStoreName = (LinearLayout) findViewById(R.id.act_store_manage_ll_store_name);
        mStoreManage = (LinearLayout) findViewById(R.id.act_store_manage_ll_store_manager);
        mWeiXin = (LinearLayout) findViewById(R.id.act_store_manage_ll_weixin);
        mWeiXinCode = (LinearLayout) findViewById(R.id.act_store_manage_ll_weixin_code);
        mIdentity = (LinearLayout) findViewById(R.id.act_store_manage_ll_identity);
        mBulletin = (LinearLayout) findViewById(R.id.act_store_manage_ll_bulletin);
        mType = (LinearLayout) findViewById(R.id.act_store_manage_ll_type);
        mAddress = (RelativeLayout) findViewById(R.id.act_store_manage_ll_address);
        mMobile = (LinearLayout) findViewById(R.id.act_store_manage_ll_mobile);
        mCredentials = (LinearLayout) findViewById(R.id.act_store_manage_ll_credentials);
        mMail = (LinearLayout) findViewById(R.id.act_store_manage_ll_mail);


        mTVStoreName = (TextView) findViewById(R.id.act_store_manage_tv_store_name);
        mTVStoreManage = (TextView) findViewById(R.id.act_store_manage_tv_store_manager);
        mTVWeiXin = (TextView) findViewById(R.id.act_store_manage_tv_weixin);
        mTVWeiXinCode = (TextView) findViewById(R.id.act_store_manage_tv_weixin_code);
        mTVIdentity = (TextView) findViewById(R.id.act_store_manage_tv_identity);
        mTVBulletin = (TextView) findViewById(R.id.act_store_manage_tv_bulletin);
        mTVAddress = (TextView) findViewById(R.id.act_store_manage_tv_address);
        mTVMobile = (TextView) findViewById(R.id.act_store_manage_tv_mobile);
        mTVCredentials = (TextView) findViewById(R.id.act_store_manage_tv_credentials);
        mTVMail = (TextView) findViewById(R.id.act_store_manage_tv_mail);


    }


    /**
     * Routes every clickable row and title control to this activity's onClick, which dispatches on
     * view id.
     */
    private void initClickListener() {
        act_store_manage_ll_audit_status.setOnClickListener(this);
        act_store_manage_home_delivery.setOnClickListener(this);
        act_store_manage_update_shippingfee.setOnClickListener(this);
        act_store_manage_setting_operating_time.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mHead.setOnClickListener(this);
        mStoreName.setOnClickListener(this);
        mStoreManage.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mWeiXinCode.setOnClickListener(this);
        mIdentity.setOnClickListener(this);
        mBulletin.setOnClickListener(this);
        mType.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mMobile.setOnClickListener(this);
        mCredentials.setOnClickListener(this);
        mMail.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
        mStoreImage.setOnClickListener(this);
        tv_title_back.setOnClickListener(this);
        act_store_manage_ll_authentication.setOnClickListener(this);

    }

    /**
     * Requires getIntent().getExtras() to hold a "status" string. The whole screen's back and
     * submit behaviour is keyed on it.
     */
    private void initDatas() {
        title_right_tv.setText("提交");
        status = getIntent().getExtras().getString("status");
        LogUtils.e("::::::initDatas界面跳转数据:::::::status:::::::::::" + status);
        // For status "0", the text back button and the submit button are shown and the icon back
        // button is hidden. Any other value, for example "1", shows only the icon back button.
        if (status.equals("0")) {
            tv_title_back.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            title_right_tv.setVisibility(View.VISIBLE);
        } else {
            tv_title_back.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            title_right_tv.setVisibility(View.GONE);
        }
        mTitle.setText(UIUtils.getString(R.string.store_manager));
        // The rows keep their layout text until this fetch succeeds and MyHandler runs
        // initViewData.
        checkNetWork1();
    }


    /**
     * Runs on the main thread through MyHandler once mInfobean is set. Each text row shows the
     * fetched value, or "未填写" when TextUtils.isEmpty reports null or empty. The click handlers map
     * that placeholder back to an empty string.
     */
    private void initViewData() {
        if (!mInfobean.equals("")) {
            //头像
            list_imag=mInfobean.getProfile_picture_thumb();
            // Also stores the thumbnail under the shared-preferences key "shop_picture".
            SPUtil.putString("shop_picture", mInfobean.getProfile_picture_thumb());
            Glide.with(this).load(mInfobean.getProfile_picture_thumb()).transform(new GlideCircleTransform(this)).into(mStoreImage);//使用插件库里面的Transformation转变图片，设置成圆形
            //店铺名称
            if (TextUtils.isEmpty(mInfobean.getShop_name())) {
                mTVStoreName.setText("未填写");
            } else {
                mTVStoreName.setText(mInfobean.getShop_name());
            }
            //管理员
            if (TextUtils.isEmpty(mInfobean.getReal_name())) {
                mTVStoreManage.setText("未填写");
            } else {
                mTVStoreManage.setText(mInfobean.getReal_name());
            }
            //公告
            if (TextUtils.isEmpty(mInfobean.getNotice())) {
                mTVBulletin.setText("未填写");
            } else {
                mTVBulletin.setText(mInfobean.getNotice());
            }
            //店铺地址
            if (TextUtils.isEmpty(mInfobean.getAddress())) {
                mTVAddress.setText("未填写");
            } else {
                mTVAddress.setText(mInfobean.getAddress());
            }
            //联系方式
            if (TextUtils.isEmpty(mInfobean.getKf_tel())) {
                mTVMobile.setText("未填写");
            } else {
                mTVMobile.setText(mInfobean.getKf_tel());
            }
            //邮箱
            if (TextUtils.isEmpty(mInfobean.getSeller_email())) {
                mTVMail.setText("未填写");
            } else {
                mTVMail.setText(mInfobean.getSeller_email());
            }
            //银行卡号
            if (mInfobean.getIs_auth().equals("0")) {
                // The identity row click reads this text back. "未绑卡" opens BindCardActivity and
                // anything else opens EditMyBankInfoActivity. Any is_auth value other than "0" counts
                // as bound.
                mTVIdentity.setText("未绑卡");
            } else {
                mTVIdentity.setText("已绑定");
            }
            if(TextUtils.isEmpty(mInfobean.getShipping_fee())){
                act_store_manage_tv_update_shippingfee.setText("未填写");
            }else{
                act_store_manage_tv_update_shippingfee.setText(mInfobean.getShipping_fee());
            }
            if (TextUtils.isEmpty(mInfobean.getBusiness_date())) {
                act_store_manage_tv_setting_operating_time.setText("未填写");
            } else {
                act_store_manage_tv_setting_operating_time.setText(mInfobean.getBusiness_date());
            }
            // Copied into fields so the click handlers can use them without touching mInfobean.
            license_fileImg = mInfobean.getLicense_fileImg();
            audit_status_string = mInfobean.getAudit_status();
            audit_status_reason_string = mInfobean.getMerchants_message();
            // Audit display trace. "1" hides the audit row. "0" shows the row without the arrow
            // and picks its text from merchants_audit "1", "0" or "2"; any other merchants_audit
            // value keeps the previous text. Any other audit status, for example "2", shows the
            // arrow and the failure text, and a tap then opens AuditStatusActivity.
            if (mInfobean.getAudit_status().equals("1")) {
                act_store_manage_ll_audit_status.setVisibility(View.GONE);
            } else {
                act_store_manage_ll_audit_status.setVisibility(View.VISIBLE);
                if (mInfobean.getAudit_status().equals("0")) {
                    iv_right.setVisibility(View.GONE);
                    if (mInfobean.getMerchants_audit().equals("1")) {
                        act_store_manage_tv_audit_status.setText("店铺未审核，请等待管理员审核");
                    } else if (mInfobean.getMerchants_audit().equals("0")) {
                        act_store_manage_tv_audit_status.setText("店铺未审核，请完善店铺信息，提交审核");
                    } else if (mInfobean.getMerchants_audit().equals("2")) {
                        act_store_manage_tv_audit_status.setText("店铺未审核，请等待审核");
                    }
                } else {
                    iv_right.setVisibility(View.VISIBLE);
                    act_store_manage_tv_audit_status.setText("店铺审核不通过，点击查看详情");
                }
            }
            LogUtils.e("::::::::获取网络数据:::::status:::::::::::" + status + "::::::::::::Audit_status:::::::::::::" + mInfobean.getAudit_status());
            // Only relabels the right title button. Its click handler still checks only status, so
            // a tap still runs checkNetWork.
            if (status.equals("0") && mInfobean.getAudit_status().equals("1")) {
                title_right_tv.setText("进入首页");
            }

        }
    }

    /**
     * Dispatches on view id. Most cases drop repeated taps through CustomUtil.isFastClick and
     * check NetUtils.isNetworkConnected before opening a screen, and show the no-network dialog
     * when offline. Returning early from a case has the same effect as break, because nothing
     * follows the switch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // With status "0", only the dialog's confirm button finishes the screen, and cancel
            // leaves it open. Any other status finishes at once.
            case R.id.iv_title_back:
                LogUtils.e("::::::Image返回键返回:::::::status:::::::::::" + status);
                if (status.equals("0")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(StoreManageActivity.this, R.style.AppCompatAlertDialogStyle);
                    dialog.setMessage("您确定要退出登录吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 关闭页面
                            isBack = false;
                            finish();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    dialog.create().show();
                } else {
                    isBack = false;
                    finish();
                }

                break;
            // Acts only for status "0", the only status under which initDatas makes this button
            // visible. It sends the settings-status check and toasts the server's message.
            case R.id.title_right_tv:

                //进入设置
                if (!CustomUtil.isFastClick()) {
                    if (status.equals("0")) {
                        checkNetWork();
                    }
                }
                break;
            // Taps do nothing unless the cached audit status is "2". In that case the stored
            // merchants message goes to AuditStatusActivity as the reason.
            case R.id.act_store_manage_ll_audit_status:
                //店铺审核
                if (!CustomUtil.isFastClick()) {
                    if (!TextUtils.isEmpty(audit_status_string) && audit_status_string.equals("2")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("audit_status_reason_string", audit_status_reason_string);
                        readyGo(AuditStatusActivity.class, bundle1);
                    }
                }
                break;
            case R.id.act_store_manage_ll_head:
                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        TAG = "storemange" + TimeUtils.getSystemTime();
                        // When permission is granted, the picker allows one image, hides the
                        // camera, rejects images under 360 by 182 pixels and uses crop mode 3.
                        // Request code 103 must match the check in onActivityResult. A denial does
                        // nothing.
                        requestCameraPermission(new PermissionCallback() {
                            @Override
                            public void permissionGranted() {
                                ImageSelector.builder(StoreManageActivity.this)
                                        //设置背景颜色
                                        .setToolbarBgColor("#292B37")
                                        //大标题颜色
                                        .setToolbarTextTitleColor("#FFFFFF")
                                        // 显示相机
                                        .setShowCamera(false)
                                        // 最大选择图片数量
                                        .setMaxSelectCount(1)
                                        // 图片的最小像素大小
                                        .setMinImageWidth(360)
                                        .setMinImageHeight(182)
                                        .setCrop(3)// 裁剪图片
                                        .setCropSaveFile(new File(ImageSelector.getImageCacheDir(StoreManageActivity.this), TAG + ".jpg").getPath())
                                        .start(StoreManageActivity.this, 103);
                            }

                            @Override
                            public void permissionDiened() {
                            }
                        });
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);

                    }

                }
                break;
            // Passes list_imag, which is either the fetched thumbnail address or the last cropped
            // file path. It is null before the first fetch.
            case R.id.act_store_manage_iv_store_image:
                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Intent intent = new Intent(StoreManageActivity.this, HeadPhotoZoomActivity.class);
                        intent.putExtra("list_imag", list_imag);
                        startActivity(intent);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);

                    }

                }
                break;
            // STOREMANAGEKEY tells StoreModificationActivity which field to edit. onActivityResult
            // here ignores request code 1, so the result does not update this row directly.
            case R.id.act_store_manage_ll_store_name:
                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("STOREMANAGEKEY", "STORENAME");
                        if (mTVStoreName.getText().toString().equals("未填写")) {
                            bundle.putString("store_name", "");
                        } else {
                            bundle.putString("store_name", mTVStoreName.getText().toString());
                        }
                        readyGoForResult(StoreModificationActivity.class, 1, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Same pattern as the store name row, with key STOREMANAGE and the current manager
            // name.
            case R.id.act_store_manage_ll_store_manager:
                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Bundle bundle = new Bundle();
                        if (mTVStoreManage.getText().toString().equals("未填写")) {
                            bundle.putString("store_manager", "");
                        } else {
                            bundle.putString("store_manager", mTVStoreManage.getText().toString());

                        }


                        bundle.putString("STOREMANAGEKEY", "STOREMANAGE");
                        readyGoForResult(StoreModificationActivity.class, 1, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Starts the shipping list through UIUtils.startActivity rather than readyGo and
            // passes no current value.
            case R.id.act_store_manage_update_shippingfee:
                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        UIUtils.startActivity(ShippingListActivity.class);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Checks only for fast clicks, with no network check before opening the screen.
            case R.id.act_store_manage_home_delivery:
                if (!CustomUtil.isFastClick()) {
                    readyGo(HomeDeliveryActivity.class);
                }
                break;
            // Unlike most rows, this case has no fast-click or network check and passes no current
            // value, only the field key WEIXIN.
            case R.id.act_store_manage_ll_weixin:


                Bundle bundle2 = new Bundle();
                bundle2.putString("STOREMANAGEKEY", "WEIXIN");
                readyGoForResult(StoreModificationActivity.class, 1, bundle2);

                break;
            // Opens directly, with no fast-click or network check.
            case R.id.act_store_manage_ll_weixin_code:

                readyGo(WeiXinCodeActivity.class);


                break;
            case R.id.act_store_manage_setting_operating_time:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {

                        readyGo(SettingOperatingTimeActivity.class);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }


                break;

            case R.id.act_store_manage_ll_identity:

                if (CustomUtil.isFastClick()) {
                    return;
                } else {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        if (mTVIdentity.getText().toString().equals("未绑卡")) {
                            readyGo(BindCardActivity.class);
                        } else {
                            readyGo(EditMyBankInfoActivity.class);
                        }
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }

                break;

            // license_fileImg is whatever the last fetch returned. It is null before the first
            // fetch succeeds.
            case R.id.act_store_manage_ll_authentication:
                //营业执照审核
                if (!CustomUtil.isFastClick()) {

                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("license_fileImg", license_fileImg);
                        readyGo(CommitAuthenticationActivity.class, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;

            // Opens the same screen as the authentication row, but without the license image
            // extra.
            case R.id.act_store_manage_ll_credentials:
                //营业执照
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        readyGo(CommitAuthenticationActivity.class);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Logs the current text, then passes it with the placeholder mapped to an empty
            // string, under key STOREBULLETIN.
            case R.id.act_store_manage_ll_bulletin:
                if (!CustomUtil.isFastClick()) {
                LogUtils.e("bulletin"+mTVBulletin.getText().toString());
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Bundle bundle = new Bundle();
                        if (mTVBulletin.getText().toString().equals("未填写")) {
                            bundle.putString("bulletin", "");
                        } else {
                            bundle.putString("bulletin", mTVBulletin.getText().toString());
                        }
                        bundle.putString("STOREMANAGEKEY", "STOREBULLETIN");
                        readyGoForResult(StoreModificationActivity.class, 1, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            case R.id.act_store_manage_ll_address:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        readyGo(EditShopAddressActivity.class);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Passes the current number as "tel". It uses readyGo, not a request for a result.
            case R.id.act_store_manage_ll_mobile:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        Bundle bundle = new Bundle();
                        if (mTVMobile.getText().toString().equals("未填写")) {
                            bundle.putString("tel", "");
                        } else {
                            bundle.putString("tel", mTVMobile.getText().toString());
                        }
                        readyGo(CustomerServiceTelAcivity.class, bundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }
                break;
            // Opens the email input dialog. Validation and the save request happen in that
            // dialog's confirm button.
            case R.id.act_store_manage_ll_mail:
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
                        initDialog();
                    } else {
                        CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
                    }
                }


                break;


            // Same behaviour as the back icon case.
            case R.id.tv_title_back:
                if (status.equals("0")) {
                    LogUtils.e("::::::TextView返回键返回:::::::status:::::::::::" + status);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(StoreManageActivity.this, R.style.AppCompatAlertDialogStyle);
                    dialog.setMessage("您确定要退出登录吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // 关闭页面
                            isBack = false;
                            finish();

                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    dialog.create().show();
                } else {
                    isBack = false;
                    finish();
                }
                break;
        }

    }
    /**
     * Written by getHttpData1's success callback and read by initViewData through MyHandler. It is
     * null until the first successful fetch.
     */
    GetMerchantsInforBean.DataBean.infobean mInfobean;
    /**
     * Created with the activity, so its Looper is the main thread and handleMessage runs there.
     */
    MyHandler mMyHandler = new MyHandler(this);
    /**
     * Every picked or received image replaces the content of this list, and the upload sends the
     * whole list.
     */
    List<File> files = new ArrayList<>();
    /**
     * Either the fetched thumbnail address or the last local crop path. It is passed to the zoom
     * screen.
     */
    String list_imag;
    boolean isEmail = false;

    /**
     * Callers must fill files first, because getHttpData3 reads files.get(0). onActivityResult and
     * event 78 both clear the list and add one file before calling this.
     */
    private void checkNetWork3() {
        if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
            mCustomProgressDialog.show();
            getHttpData3();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
        }
    }

    private void getHttpData3() {
        ChangeProfilePictureParams param = new ChangeProfilePictureParams();
        LogUtils.e("上传头像路径：：" + files.get(0).getPath());
        // Sends the files list as a multipart upload. An error response shows its description as a
        // toast. With no error, the callback only closes the progress dialog and mStoreImage is
        // not reloaded here.
        NetWorkRequest changeProfilePictureRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", param, "", files, ChangePhotoBean.class, v -> {
            if (v.isHas_error()) {
                //有无错误
                //当且没有错误的时候走成功，否则走数据解析失败
                UIUtils.showToast(v.getError_desc());
            }
            mCustomProgressDialog.dismiss();
        }, v -> {
            mCustomProgressDialog.dismiss();
            // Volley errors close the dialog and pass the error to retryNetWork in the base class.
            retryNetWork(v, true);


        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(changeProfilePictureRequest);
    }




    /**
     * Single refetch entry, used by initDatas, onNewIntent and most event codes. Each call shows
     * the progress dialog again.
     */
    private void checkNetWork1() {
        if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
            mCustomProgressDialog.show();
            getHttpData1();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
        }
    }


    private void getHttpData1() {

        GetMerchantsInfoParams param = new GetMerchantsInfoParams();
        // On success the record goes into mInfobean. Rendering is posted to MyHandler as message
        // 222 instead of calling initViewData here. An error response goes to
        // CustomUtil.showErrorTips with its code and description.
        NetWorkRequest changeProfilePictureRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", param, GetMerchantsInforBean.class, v -> {
            if (v.isHas_error()) {
                //有无错误
                //当且没有错误的时候走成功，否则走数据解析失败
                CustomUtil.showErrorTips(this, v.getError_code(), v.getError_desc());
            } else {
                mInfobean = v.getData().getInfo();
                mMyHandler.sendEmptyMessage(222);
            }

            mCustomProgressDialog.dismiss();

        }, v -> {
            mCustomProgressDialog.dismiss();
            retryNetWork(v, true);

        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(changeProfilePictureRequest);
    }


    /**
     * Used only by the submit button.
     */
    private void checkNetWork() {
        if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
            mCustomProgressDialog.show();
            getHttpData();
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
        }
    }

    /**
     * Sends CheckSettingStatusParams and shows the server message on success. Nothing on this
     * screen changes afterwards.
     */
    private void getHttpData() {


        CheckSettingStatusParams param = new CheckSettingStatusParams();
        NetWorkRequest changeProfilePictureRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", param, BaseCommitBean.class, v -> {
            if (v.isHas_error()) {
                //有无错误
                //当且没有错误的时候走成功，否则走数据解析失败
                CustomUtil.showErrorTips(this, v.getError_code(), v.getError_desc());
            } else {

                UIUtils.showToast(v.getMessage());

            }

            mCustomProgressDialog.dismiss();

        }, v -> {
            mCustomProgressDialog.dismiss();
            retryNetWork(v, true);

        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(changeProfilePictureRequest);
    }


    EditText mEditText;
    private AlertDialog.Builder mInputDialog;
    /**
     * Latest text from the email field, updated in afterTextChanged. It is not reset when the
     * dialog opens again, so it keeps the last typed text until the new field changes.
     */
    String mail = "";

    /**
     * Builds a new input view and builder on each call, so no dialog state is reused apart from
     * the mail field.
     */
    private void initDialog() {
        View view = UIUtils.inflate(R.layout.view_edit_tag);
        mEditText = (EditText) view.findViewById(R.id.tag_edit);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mail = s.toString();

            }

        });


        mInputDialog = new AlertDialog.Builder(StoreManageActivity.this, R.style.AppCompatAlertDialogStyle);

        mInputDialog.setTitle("请输入你的邮箱");

        // The positive button only dismisses the dialog. The negative button is the one that
        // validates and saves.
        mInputDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mInputDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                int rs = mail.matches("[A-Za-z0-9\\._\\%\\+\\-]+@[A-Za-z0-9\\.\\-]+\\.[A-Za-z]{2,26}") ? 1 : 0;
                if (rs == 1) {
                    // Sends field key 9 with title "mail". The row text changes right away, before
                    // the server answers, so an error response still leaves the new address shown.
                    checkNetWork(9, "mail", mail, "", "");
                    mTVMail.setText(mail);
                } else {

                    UIUtils.showToast("邮箱错误");
                }

            }
        });

        // Tapping outside or pressing back does not close the dialog; only its two buttons do.
        mInputDialog.setCancelable(false);
        // 设置内容区域为自定义View
        mInputDialog.setView(view);
        mInputDialog.show();
    }


    /**
     * Generic field-save entry. Here only the email dialog calls it, with key 9.
     */
    final void checkNetWork(int key, String title, String name, String file, String call_back) {
        if (NetUtils.isNetworkConnected(StoreManageActivity.this)) {
            mCustomProgressDialog.show();
            getHttpData(key, title, name, file, call_back);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(StoreManageActivity.this);
        }
    }

    private void getHttpData(int key, String title, String name, String file, String call_back) {


        // The last two constructor arguments are always empty strings from this path.
        SettingMerchantsInfoParams param = new SettingMerchantsInfoParams(key, title, name, file, call_back, "", "");
        NetWorkRequest changeProfilePictureRequest = new NetWorkRequest<>("https://mall.merchant.example/admin/mapi2/merchants_setting.php", param, BaseCommitBean.class, v -> {
            if (v.isHas_error()) {
                //有无错误
                //当且没有错误的时候走成功，否则走数据解析失败
                CustomUtil.showErrorTips(this, v.getError_code(), v.getError_desc());
            } else {

                UIUtils.showToast(v.getMessage());
            }

            mCustomProgressDialog.dismiss();

        }, v -> {
            mCustomProgressDialog.dismiss();
            retryNetWork(v, true);

        }, false);

        VolleyHelper.getInstance().getRequestQueue().add(changeProfilePictureRequest);

    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<StoreManageActivity> activityRef;

        public MyHandler(StoreManageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StoreManageActivity activity = activityRef.get();

            switch (msg.what) {
                // 222 is the message getHttpData1 posts after storing mInfobean.
                case 222:

                    activity.initViewData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Two-step image flow. Result 103 from the picker starts a crop with request code 401, and
     * result 401 carries the cropped path and starts the upload. Results other than RESULT_OK are
     * ignored, so list_imag and files stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                // Only the first path is used, matching the picker's limit of one image.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                String s = pathList.get(0);
                Uri uri = Uri.fromFile(new File(s));
                ImageUtil.cropImage(StoreManageActivity.this, uri, 3, 401);
            } else if (requestCode == 401) {
                // The cropped file path arrives under the "bitmap" extra. It becomes list_imag and
                // replaces the content of the upload list.
                String bitmap_path = data.getStringExtra("bitmap");
                list_imag = bitmap_path;
                files.clear();
                files.add(new File(bitmap_path));
                checkNetWork3();
            }
        }
    }


    /**
     * Matches the two title back buttons. The order of finish and the flag assignment makes no
     * difference here, because finish does not end the method.
     */
    @Override
    public void onBackPressed() {

        if (status.equals("0")) {
            LogUtils.e("::::::onBackPressed返回键返回:::::::status:::::::::::" + status);
            AlertDialog.Builder dialog = new AlertDialog.Builder(StoreManageActivity.this, R.style.AppCompatAlertDialogStyle);
            dialog.setMessage("您确定要退出登录吗？");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isBack = false;
                    // 关闭页面
                    finish();

                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.create().show();
        } else {
            finish();
            isBack = false;
        }
    }
    /**
     * Static, so it is shared by all instances. Each back path here that finishes the screen sets
     * it to false.
     */
    public static boolean isBack = false;

    /**
     * Clears the app's internal cache and the image caches when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("用户任务销毁界面isBack");
        DataCleanManager.cleanInternalCacheByName(StoreManageActivity.this);
        ImageCatchUtil.getInstance().clearImageAllCache();
    }

    /**
     * Returning true has the base class bind this screen to the event bus, so onEventComming
     * receives events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Most codes simply refetch the record. Code 11 and code 95 update one row directly, code 78
     * starts a head-image upload, and code 26 refetches only when status is non-empty. Unknown
     * codes are ignored.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 11:
                // Sets the same text initViewData uses for a bound card, so the next identity
                // click opens EditMyBankInfoActivity.
                mTVIdentity.setText("已绑定");
                break;
            case 12:
                checkNetWork1();
                break;
            case 24:
                checkNetWork1();
                break;
            case 26:
                if (!TextUtils.isEmpty(status)) {
                    checkNetWork1();
                }
                break;
            case 73:
                checkNetWork1();
                break;
            case 78:
                //获取到路径，并通过网络上传解析,得到图片的路径
                list_imag = eventCenter.getData().toString();
                files.clear();
                files.add(new File(eventCenter.getData().toString()));
                checkNetWork3();

                break;
            case 91:
                checkNetWork1();
                break;
            case 92:
                checkNetWork1();
                break;
            case 93:
                checkNetWork1();
                break;
            case 94:
                checkNetWork1();
                break;
            case 95:
                // Shows the address carried by the event without a refetch or a save request.
                mTVMail.setText(eventCenter.getData().toString());

                break;
            case 96:
                checkNetWork1();
                break;
            case 97:
                checkNetWork1();
                break;
            case 98:
                checkNetWork1();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when an existing instance receives a new intent. Status is refreshed and the record is
     * refetched, but the title-bar visibility set in initDatas is not recomputed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 一定要调用setIntent()方法，使得此处获取到的intent是最新的
        setIntent(intent);
        status = getIntent().getExtras().getString("status");
        LogUtils.e("::::::推送跳转数据:::::::status:::::::::::" + status);

        checkNetWork1();
    }
}
