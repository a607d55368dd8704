/*
 * Runs the splash screen. It shows the app version, asks for storage permission and then location
 * permission, and only after both are granted compares the local version with the server's. A
 * different version opens an update dialog, and onEventMainThread then receives the download
 * progress and result as EventBus events. An equal version, a code other than 1000, or a request
 * error moves on to AutoLogin. AutoLogin either picks a login screen from saved flags or posts the
 * saved mobile with a derived password, then stores the session, registers JPush and opens the
 * store or main screen.
 */
package net.belnora.merchant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.utils.StringUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AutoLoginBean;
import net.belnora.merchant.bean.GetAppImagesBean;
import net.belnora.merchant.bean.GetNewestVersionBean;
import net.belnora.merchant.bean.UserManager;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AutoLoginParams;
import net.belnora.merchant.network.params.GetAppImagesParams;
import net.belnora.merchant.network.params.GetVersionParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.UpdateDialog;
import net.belnora.merchant.ui.widgets.fileload.DownLoadService;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.DeviceUtils;
import net.belnora.merchant.utils.DownLoadImage.DownFileUtils;
import net.belnora.merchant.utils.DownLoadImage.DownImageUtil;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.MD5Util;
import net.belnora.merchant.utils.PackageUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.SystemUtils;
import net.belnora.merchant.utils.UIUtils;

public class SplashActivity extends BaseActivity {
    public AlertDialog.Builder builder;
    @InjectView(R.id.act_splash_version)
    TextView mVersion;
    /**
     * Set by showNoticeDialog and null until then, so onEventMainThread ignores any event that
     * arrives before a dialog exists.
     */
    UpdateDialog dialog;
    private RelativeLayout rl_back;
    private DownImageUtil mDownImageUtil;
    /**
     * Stays -1 until showNoticeDialog parses update_type. onEventMainThread reads it to decide
     * whether a failed download falls back to AutoLogin or closes the splash.
     */
    private int updata_code = -1;  //更新类型标志，0时可取消更新

    @Override
    protected void initViewsAndEvents() {
        // Looked up by hand rather than injected; get_images_from_locat sets its background.
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        initView();
        String versionName = PackageUtils.getVersionName();
        mVersion.setText(versionName);

        // The permission requests are nested, so checkUpdate runs only after both are granted in
        // turn. A denial at either step goes only to the default handler, and the update check and
        // login flow are not started from here.
        requestReadAndWriteSDPermission(new PermissionHandler() {
            @Override
            public void onPermissionGranted() {
                requestLocationPermission(new PermissionHandler() {
                    @Override
                    public void onPermissionGranted() {
                        checkUpdate();
                    }

                    @Override
                    public void onPermissionDenied() {
                        super.onPermissionDenied();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                super.onPermissionDenied();
            }
        });

    }

    /**
     * Uses the first file in the splash image directory as the background if the image check
     * accepts it. An empty directory path, a null or empty listing, or a rejected file each fall
     * back to bg_splash1.
     */
    private void get_images_from_locat() {
        String path =  DownFileUtils.getImagesDir(mContext,"splash");
        if (TextUtils.isEmpty(path)) {
            rl_back.setBackgroundResource(R.mipmap.bg_splash1);
        } else {
            // listFiles yields null when the path is not a readable directory, so the null case
            // and the zero-length case both take the default image.
            File[] files = new File(path).listFiles();
            if (files != null && files.length != 0) {
                File f = files[0];

                if (mDownImageUtil.checkIsImageFile(f.getPath().substring(0,f.getPath().toString().length() - 1))){
                    //更换背景
                    rl_back.setBackground(DownImageUtil.getLoacalBitmap(f.getPath()));
                }else {
                    rl_back.setBackgroundResource(R.mipmap.bg_splash1);
                }
            } else {
                rl_back.setBackgroundResource(R.mipmap.bg_splash1);
            }
        }
    }

    private void initView() {
        // Logs the device model, OS version, resolution, CPU count and storage figures. Each byte
        // count is divided by 1024 twice to give megabytes; for example, 2147483648 bytes logs as
        // 2048. The catch swallows any exception from these queries, so a failed lookup does not
        // stop the splash.
        try {
            LogUtils.e("机型：" + SystemUtils.getDeviceModel() + ", 系统版本：" + SystemUtils.getOSVersion() + ", 屏幕分辨率：" + SystemUtils.getResolution()[0] + "x" + SystemUtils.getResolution()[1] + ", CPU：" + SystemUtils.getCpuCount() + "核, 外部存储（可用/总）：" + (int) (SystemUtils.getExternalSpace() / 1024 / 1024) + "/" + (int) (SystemUtils.getExternalTotalSpace() / 1024 / 1024)
                            + ", 内部存储（可用/总）：" + (int) (SystemUtils.getAvailableInternalMemorySize() / 1024 / 1024) + "/" + (int) (SystemUtils.getTotalInternalSpace() / 1024 / 1024)
            );
        } catch (Exception e) {

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_splash;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Both branches wait 2000 ms on a new Handler, which is bound to the calling thread's looper,
     * before leaving the splash.
     */
    final void AutoLogin() {
        // The key name "mobile" is also the default value, so a stored value equal to it counts as
        // no saved account.
        final String phone_string = SPUtil.getString("mobile", "mobile");
        if (phone_string.equals("mobile")) {
            LogUtils.e("phone_string1:" + phone_string);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The login_state flag leads to password login. Both remaining branches open
                    // GuideLoginActivity, so the open flag does not change the target.
                    if (SPUtil.getBoolean("login_state", false)) {
                        readyGoThenKill(PswLoginActivity.class);
                    } else if (SPUtil.getBoolean("open", false)) {
                        readyGoThenKill(GuideLoginActivity.class);
                    } else {
                        readyGoThenKill(GuideLoginActivity.class);
                    }
                }
            }, 2000);

        } else {
            // The last six characters of the saved mobile, with a fixed suffix appended and then
            // MD5-hashed, form the password. For example, 5550001234 gives 001234. The mobile
            // needs at least six characters for substring to succeed.
            final String phone_string_sub = phone_string.substring(phone_string.length() - 6, phone_string.length());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkNetWork(phone_string, MD5Util.MD5(phone_string_sub + "YOUR_PASSWORD_SALT"));
                }
            }, 2000);
            LogUtils.e("phone_string1:" + phone_string);
        }
    }

    /**
     * When no network is available it only shows the no-network dialog, and no navigation follows
     * from here.
     */
    final void checkNetWork(String s, String pass_word) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData(s, pass_word);
        } else {
            /**
             * 提示网络未连接
             */
            CustomUtil.showNoNetWorkDialog(this);
        }
    }

    /**
     * Posts the auto-login request. The success listener and the error listener each decide which
     * screen replaces the splash.
     */
    private void getHttpData(final String s, String pass_word) {
        AutoLoginParams params = new AutoLoginParams(s, pass_word);
        NetWorkRequest<AutoLoginBean> loginRequest
                = new NetWorkRequest<AutoLoginBean>("https://shop.example/admin/mapi2/merchants_user.php",
                params, AutoLoginBean.class,
                new Response.Listener<AutoLoginBean>() {
                    @Override
                    public void onResponse(AutoLoginBean loginBean) {
                        onLoginResponse(loginBean);

                    }

                    public void onLoginResponse(AutoLoginBean loginBean) {
                        // Only code 1000 saves the cookie, mobile, admin id, shop name and picture
                        // to preferences. It also sets the admin id on UserManager, and this
                        // happens before JPush registration and navigation.
                        int code = loginBean.getData().getCode();
                        if (code == 1000) {
                            SPUtil.putString("cookies", loginBean.getCookie());
                            SPUtil.putString("mobile", s);
                            SPUtil.putString("admin_id", loginBean.getData().getItem().getAdmin_id());
                            SPUtil.putString("shop_name", loginBean.getData().getItem().getShop_name());
                            SPUtil.putString("shop_picture", loginBean.getData().getItem().getShop_picture());
                            UserManager.getInstance().setAdminid(loginBean.getData().getItem().getAdmin_id());

                            setJpushService(loginBean.getData().getItem());

                            // Status "0" opens StoreManageActivity with that status in a bundle,
                            // and status "1" opens MainNewActivity.
                            if (loginBean.getData().getItem().getStatus().equals("0")) {
                                //跳转到店铺管理页面
                                Bundle bundle = new Bundle();
                                bundle.putString("status",loginBean.getData().getItem().getStatus());
                                readyGoThenKill(StoreManageActivity.class,bundle);

                            } else if (loginBean.getData().getItem().getStatus().equals("1")) {
                                //跳转到首页
                                readyGoThenKill(MainNewActivity.class);
                            }
                        } else {
                            // Any other code goes to password login without clearing the stored
                            // preferences.
                            readyGoThenKill(PswLoginActivity.class);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A request failure sets the JPush alias and tags to empty, wipes all
                        // preferences and stops push. It then opens password login and cancels
                        // queued requests tagged "POST".
                        Set<String> tagSet = new HashSet<String>();
                        JPushInterface.setAliasAndTags(SplashActivity.this, "", tagSet);
                        SPUtil.clear();
                        JPushInterface.stopPush(SplashActivity.this);
                        readyGoThenKill(PswLoginActivity.class);
                        VolleyHelper.getInstance()
                                .getRequestQueue().cancelAll("POST");
                    }
                }, false);
        // Sets a 3000 ms timeout, zero retries and a zero backoff multiplier, so a slow server
        // fails after one attempt and lands in the error listener.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 0));
        VolleyHelper.getInstance()
                .getRequestQueue().add(loginRequest);
    }


    /**
     * Builds a tag set from the comma-separated jpush_tag. For example, "a,b" registers the alias
     * with tags {a, b}. A tag that StringUtils reports empty, or one starting with a comma such as
     * ",a" (which splits to "", "a"), registers the alias only.
     */
    final void setJpushService(AutoLoginBean.DataBean.ItemBean ib) {

        String[] spit_jpusnTags = null;
        if (!StringUtils.isEmpty(ib.getJpush_tag())) {
            spit_jpusnTags = ib.getJpush_tag().split(",");
        }

        Set<String> tagSet = null;
        if (spit_jpusnTags != null && !spit_jpusnTags[0].equals("")) {
            tagSet = new HashSet<String>();
            for (String jpushTags : spit_jpusnTags) {
                LogUtils.e("jpushTags " + jpushTags);
                tagSet.add(jpushTags);
            }
        }
        // The failure and offline paths in this class call stopPush, so push is resumed before the
        // alias is registered.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        if (tagSet != null) {
            JPushInterface.setAliasAndTags(this, ib.getJpush_alias(), tagSet, new
                    TagAliasCallback() {
                        // The tagged and untagged callbacks only log the result code; no path here
                        // retries a failed registration.
                        @Override
                        public void gotResult(int code, String arg1, Set<String> arg2) {
                            LogUtils.e("754：code:" + code + "|uid:" + arg1 + "|set：");
                        }
                    });
        } else {
            JPushInterface.setAlias(this, ib.getJpush_alias(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String arg1, Set<String> arg2) {
                    LogUtils.e("Login764code:" + code + "|arg1" + arg1);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * 从网络获取图片
     */
    public void getImageFromNetwork()
    {
        // Requests the splash images with type "1".
        checkNetWork2("1");

    }

    /**
     * With no network it does nothing, so the image refresh is skipped quietly.
     */
    public void checkNetWork2(String type) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData2(type);
        }
    }

    private void getHttpData2(String type) {
        GetAppImagesParams params = new GetAppImagesParams(type);

        NetWorkRequest<GetAppImagesBean> loginRequest
                = new NetWorkRequest<>("https://shop.example/mapi2/index.php",
                params, GetAppImagesBean.class, new Response.Listener<GetAppImagesBean>() {
            @Override
            public void onResponse(GetAppImagesBean response) {
                onImagesResponse(response);
            }

            public void onImagesResponse(GetAppImagesBean response) {
                int code = response.getData().getCode();

                // Only code 1000 refreshes the cache; other codes and request errors, whose
                // listener is empty, leave the cached images as they are.
                if (code == 1000) {

                    get_images_from_network(response);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false);
        VolleyHelper.getInstance()
                .getRequestQueue().add(loginRequest);


    }

    /**
     * The cached file name is compared with update_time. With no directory, or an empty one, every
     * image is downloaded and named by its position: 0, 1, 2 and so on. Otherwise the first file's
     * name is checked against the server's update_time. On a mismatch the whole splash directory
     * is deleted before all images are downloaded again; a match leaves the cache untouched.
     */
    final void get_images_from_network(GetAppImagesBean response)
    {
       final  String path = DownFileUtils.getImagesDir(mContext,"splash");
        if (TextUtils.isEmpty(path)) {
                for (int i = 0; i < response.getData().getItem().getImages().size(); i++) {
                    mDownImageUtil.onDownLoad(response.getData().getItem().getImages().get(i),
                            response.getData().getItem().getUpdate_time(), String.valueOf(i), "1");
                }
        } else {
            File[] files = new File(path).listFiles();
           if (files != null && files.length != 0)  {
               File f = files[0];
               if (!mDownImageUtil.getFileName(f.getPath().substring(0,f.getPath().toString().length() - 1)).equals(response.getData().getItem().getUpdate_time())) {

                   DownFileUtils.deleteFile(new File(DownFileUtils.getImagesDir(mContext,"splash")));
                   for (int i = 0; i < response.getData().getItem().getImages().size(); i++) {
                       mDownImageUtil.onDownLoad(response.getData().getItem().getImages().get(i),
                               response.getData().getItem().getUpdate_time(), String.valueOf(i),"1");
                   }

                }
            } else {
               for (int i = 0; i < response.getData().getItem().getImages().size(); i++) {
                   mDownImageUtil.onDownLoad(response.getData().getItem().getImages().get(i),
                           response.getData().getItem().getUpdate_time(), String.valueOf(i),"1");
               }
           }
            }

    }


    /**
     * 检查更新
     */
    public void checkUpdate() {
        // String.valueOf turns a null version name into the text "null", which then goes into the
        // string comparison with the server version.
        String version = String.valueOf(DeviceUtils.getVersionName(mContext));
        checkNetWork1(version);
    }


    /**
     * Builds a non-cancelable update dialog from the server's title and description. Both buttons
     * share the same DownLoadService intent carrying type "0", so cancelling stops the service
     * that confirm started.
     */
    final void showNoticeDialog(final GetNewestVersionBean response) {
        final Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("type", "0");
        // Integer.valueOf expects update_type to be numeric; a value of 0 makes the update
        // skippable.
        updata_code = Integer.valueOf(response.getData().getItem().getUpdate_type());
        dialog = new UpdateDialog(mContext).build();
        dialog.setConfirmGray(false);
        dialog.setCancelable(false)
                .setTitle(response.getData().getItem().getTitle())
                .setContent(response.getData().getItem().getVersion_desc())
                .setConfirmButton("立刻更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The confirm button greys out at once. A downloadState of 0 only shows
                        // the "please wait, downloading" toast; any other state starts the
                        // download service.
                        dialog.setConfirmGray(true);
                        if (DownLoadService.downloadState == 0) {
                            UIUtils.showToastSafe("正在下载，请稍后");
                        } else {
                            startService(intent);
                        }
                    }

                });
        // Only update_type 0 adds the delete button, which dismisses the dialog, stops the service
        // and continues into AutoLogin. For other types, only the download events in
        // onEventMainThread close the dialog.
        if (updata_code != -1 && updata_code == 0) {
            dialog.setDeleteButton(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    stopService(intent);
                    AutoLogin();
                }
            });
        }

        dialog.show();
    }

    /**
     * When offline, it waits 2000 ms and then logs out in the same way as a failed auto-login:
     * empty JPush alias and tags, cleared preferences, stopped push, password login, and cancelled
     * "POST" requests.
     */
    public void checkNetWork1(String version) {
        if (NetUtils.isNetworkAvailable(this)) {
            getHttpData1(version);
        } else {
            //无网络时清除登录信息并跳转到登录页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Set<String> tagSet = new HashSet<String>();
                    JPushInterface.setAliasAndTags(SplashActivity.this, "", tagSet);
                    SPUtil.clear();
                    JPushInterface.stopPush(SplashActivity.this);
                    readyGoThenKill(PswLoginActivity.class);
                    VolleyHelper.getInstance()
                            .getRequestQueue().cancelAll("POST");
                }
            }, 2000);
        }
    }

    private void getHttpData1(final String version) {
        GetVersionParams params = new GetVersionParams();


        NetWorkRequest<GetNewestVersionBean> loginRequest
                = new NetWorkRequest<>("https://shop.example/admin/mapi2/merchants_setting.php",
                params, GetNewestVersionBean.class, new Response.Listener<GetNewestVersionBean>() {
            @Override
            public void onResponse(GetNewestVersionBean response) {
                onVersionResponse(response);
            }

            public void onVersionResponse(final GetNewestVersionBean response) {
                int code = response.getData().getCode();

                // The dialog opens only when the code is 1000 and the version string differs.
                // Plain string equality is used, so "1.2" and "1.2.0" count as different and show
                // the dialog.
                if (code == 1000) {
                    String server_version = response.getData().getItem().getVersion();
                    LogUtils.e("APP版本：" + version + "\n" + "服务器版本：" + server_version);
                    if (!version.equals(server_version)) {
                        showNoticeDialog(response);
                    } else {
                        AutoLogin();
                    }


                } else {
                    AutoLogin();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AutoLogin();

            }
        }, false);
        // Sets a 2000 ms timeout with no retries, so an unreachable server quickly reaches the
        // error listener and AutoLogin.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 0, 0));
        VolleyHelper.getInstance()
                .getRequestQueue().add(loginRequest);


    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true binds this activity to EventBus, which is how download events reach
        // onEventMainThread.
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {

        // Events 82, 83 and 84 are acted on only while a dialog exists. Event 82 passes its Long
        // data straight to the dialog's progress display.
        if (eventCenter.getEventCode() == 82) {
            if (dialog != null) {
                dialog.updateProgress((Long) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == 83) {
            // Event 83 dismisses the dialog and closes the splash without going through login.
            if (dialog != null) {
                dialog.setConfirmGray(false);
                dialog.dismiss();
                finish();
            }
        } else if (eventCenter.getEventCode() == 84) {
            if (dialog != null) {
                // For event 84, a skippable update (updata_code 0) continues into AutoLogin. Any
                // other update type closes the splash and shows a toast asking the user to retry.
                if (updata_code == 0) {
                    dialog.setConfirmGray(false);
                    dialog.dismiss();
                    AutoLogin();
                } else {
                    dialog.setConfirmGray(false);
                    dialog.dismiss();
                    finish();
                    UIUtils.showToastSafe("更新失败，请重试");
                }


            }
        }
    }
}
