/*
 * Settings screen for the merchant app: it finds its rows in the layout, routes every tap through
 * one onClick switch, and handles clearing the cache, checking for a new version and logging out
 * itself. Clearing the cache starts a 200 ms poll on mHandler that runs until the measured cache
 * size reads "0K". The version check sends a Volley request, compares the server version with the
 * installed one, and opens an UpdateDialog that starts DownLoadService. Events posted on the event
 * bus then drive that same dialog. Logout first waits for a JPush alias/tag callback and only then
 * clears stored preferences and moves to the login screen.
 */
package net.belnora.merchant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.netstatus.NetUtils;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.GetNewestVersionBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.GetVersionParams;
import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.ui.widgets.CustomProgressDialog;
import net.belnora.merchant.ui.widgets.UpdateDialog;
import net.belnora.merchant.ui.widgets.fileload.DownLoadService;
import net.belnora.merchant.utils.CustomUtil;
import net.belnora.merchant.utils.DataCleanManager;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.PackageUtils;
import net.belnora.merchant.utils.SPUtil;
import net.belnora.merchant.utils.UIUtils;

/**
 * des:设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mExit;
    private LinearLayout mAccount;

    private LinearLayout mStore;
    private LinearLayout mWeb;
    private LinearLayout mAbout;
    private LinearLayout mHelp;
    private LinearLayout mUpdate;
    /**
     * The update dialog, shared between showNoticeDialog and onEventMainThread; it stays null
     * until a version check finds a different server version, and is replaced on each later check.
     */
    UpdateDialog dialog;
    private LinearLayout mAssess;
    /**
     * Progress dialog used only by the logout flow.
     */
    CustomProgressDialog customProgressDialog;
    private LinearLayout act_setting_ll_password;
    private LinearLayout act_setting_ll_related_community;
    private RelativeLayout act_setting_rl_cache;
    /**
     * Progress dialog shared by the cache-clearing poll and the version check; each of those flows
     * must dismiss it on every exit path.
     */
    CustomProgressDialog mCustomProgressDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        initViews();

        initClickListener();
    }

    /**
     * Must run before initClickListener, which dereferences each view found here.
     */
    private void initViews() {
        customProgressDialog = new CustomProgressDialog(this);
        act_setting_ll_related_community = (LinearLayout) findViewById(R.id.act_setting_ll_related_community);
        act_setting_ll_password = (LinearLayout) findViewById(R.id.act_setting_ll_password);
        mCustomProgressDialog = new CustomProgressDialog(this);
        act_setting_rl_cache = (RelativeLayout) findViewById(R.id.act_setting_rl_cache);
        mBack = (ImageView) findViewById(R.id.iv_title_back);
        mTitle = (TextView) findViewById(R.id.tv_title_middle);
        mExit = (TextView) findViewById(R.id.act_setting_exit_login);
        mAccount = (LinearLayout) findViewById(R.id.act_settiong_account);
        mTitle.setText("设置");
        mStore = (LinearLayout) findViewById(R.id.act_setting_ll_store);
        mWeb = (LinearLayout) findViewById(R.id.act_setting_ll_web);
        mAbout = (LinearLayout) findViewById(R.id.act_setting_ll_about);
        mHelp = (LinearLayout) findViewById(R.id.act_setting_ll_help);
        mUpdate = (LinearLayout) findViewById(R.id.act_setting_ll_update);
        mAssess = (LinearLayout) findViewById(R.id.act_setting_ll_assess);

    }

    private void initClickListener() {
        act_setting_ll_related_community.setOnClickListener(this);
        act_setting_ll_password.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAccount.setOnClickListener(this);
        mStore.setOnClickListener(this);
        mWeb.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAssess.setOnClickListener(this);
        mExit.setOnClickListener(this);
        act_setting_rl_cache.setOnClickListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Most branches are guarded by CustomUtil.isFastClick() so that a double tap does not open
        // a screen or dialog twice. The back button and the clear-cache row have no such guard.
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.act_setting_ll_store://店铺管理

                // The store-management screen is only opened when a network is available;
                // otherwise the shared no-network dialog is shown instead.
                if (!CustomUtil.isFastClick()) {
                    if (NetUtils.isNetworkAvailable(mContext)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("status", "10000");
                        readyGo(StoreManageActivity.class, mBundle);
                    } else {
                        CustomUtil.showNoNetWorkDialog(SettingActivity.this);
                    }

                }

                break;
            case R.id.act_setting_ll_related_community://关联小区
                if (!CustomUtil.isFastClick()) {
                    readyGo(RelatedCommunityActivity.class);
                }

                break;
            case R.id.act_setting_ll_password://修改密码
                if (!CustomUtil.isFastClick()) {
                    readyGo(EditPwdActivity.class);
                }

                break;

            case R.id.act_setting_rl_cache:///清除缓存
                // Only the button labelled "确定" (confirm) starts clearing; it is attached as the
                // negative button, and the "取消" (cancel) button as the positive one, so the
                // labels, not the button roles, decide what each does.
                AlertDialog.Builder delete_builder = new AlertDialog.Builder(SettingActivity.this, R.style.AppCompatAlertDialogStyle);
                delete_builder.setMessage("您确定清除缓存吗？");
                delete_builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mCustomProgressDialog.show();
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        // Clearing is followed by polling rather than an immediate toast: after
                        // 200 ms sRunnable calls getSizeOfFlie, which keeps re-posting itself
                        // until the cache size reports "0K".
                        mHandler.postDelayed(sRunnable, 200);

                    }
                });
                delete_builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 关闭alert对话框架
                    }
                });
                delete_builder.create().show();
                break;

            case R.id.act_settiong_account://账户

                if (!CustomUtil.isFastClick()) {
                    readyGo(SettingAccountActivity.class);
                }
                break;
            case R.id.act_setting_ll_about://关于我们
                if (!CustomUtil.isFastClick()) {
                    readyGo(AboutUsActivity.class);
                }
                break;
            case R.id.act_setting_ll_help://反馈与帮助
                if (!CustomUtil.isFastClick()) {
                    readyGo(FeedbackActivity.class);
                }
                break;
            case R.id.act_setting_ll_update://版本检查
                if (!CustomUtil.isFastClick()) {
                    checkUpdate();
                }
                break;
            case R.id.act_setting_ll_assess://给个评价
                if (!CustomUtil.isFastClick()) {
                    UIUtils.openMarket();
                }
                break;
            case R.id.act_setting_exit_login://退出登录
                if (!CustomUtil.isFastClick()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("您确定要退出登录吗？");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            customProgressDialog.show();
                            // An empty tag set is passed along with an empty alias. Local state is
                            // only torn down once the push service answers in gotResult.
                            Set<String> set = new HashSet<>();
                            JPushInterface.setAliasAndTags(SettingActivity.this, "", set, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {

                                    // Only result code 0 continues: push is stopped, SPUtil
                                    // preferences are cleared, the open activities are finished
                                    // and the login screen replaces this one. Any other code
                                    // leaves the user logged in and shows a weak-network toast, so
                                    // they can retry.
                                    if (i == 0) {
                                        customProgressDialog.dismiss();
                                        JPushInterface.stopPush(SettingActivity.this);
                                        SPUtil.clear();
                                        finishActivities();
                                        readyGoThenKill(GuideLoginActivity.class);
                                        LogUtils.e("极光退出返回：：："+i);
                                    } else {
                                        customProgressDialog.dismiss();
                                        UIUtils.showToastSafe("当前网络信号差，请重试");
                                    }
                                }
                            });
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();// 关闭alert对话框架
                        }
                    });
                    builder.create().show();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity
     * (normally the main thread). The only work posted to it is sRunnable.
     */
    final MyHandler mHandler = new MyHandler(this);

    //防止泄漏问题
    static class MyHandler extends Handler {
        /**
         * Holding the activity only weakly means messages still queued on this static handler do
         * not keep a finished SettingActivity reachable.
         */
        private final WeakReference activityRef;

        public MyHandler(SettingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            SettingActivity activity = (SettingActivity) activityRef.get();
            if (activity != null) {

            }
        }
    }

    /**
     * Each run re-checks the cache size once. The rescheduling is done by getSizeOfFlie itself, so
     * the chain continues until that method stops posting or onDestroy removes it.
     */
    final Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            getSizeOfFlie();
        }
    };

    /**
     * 获取文件大小
     */
    public void getSizeOfFlie() {
        try {
            // For example, if the size still reads "12K" another check is queued 200 ms later.
            // Once it reads exactly "0K", the progress dialog closes and a "cache cleared" toast
            // is shown.
            if (DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("已清空缓存");
                mHandler.removeCallbacks(sRunnable);
            } else {
                // If the size never reaches "0K", this keeps polling every 200 ms and the progress
                // dialog stays up until the activity is destroyed.
                mHandler.postDelayed(sRunnable, 200);
            }

        } catch (Exception e) {
            // An exception ends the poll, because nothing is re-posted from here, and the progress
            // dialog is left showing.
            e.printStackTrace();
        }
    }

    /**
     * Update type taken from the last version response, with -1 meaning none has been parsed yet.
     * onEventMainThread reads it to choose between the two outcomes of event 84.
     */
    private int updata_code = -1;

    public void checkUpdate() {
        // The installed version name is sent along only so it can be compared with the server's
        // version string in the response handler.
        checkNetWork1(PackageUtils.getVersionName());
    }

    final void showNoticeDialog(final GetNewestVersionBean bean) {
        // Integer.valueOf throws NumberFormatException if update_type is not a numeric string, and
        // the dialog is then not shown.
        updata_code = Integer.valueOf(bean.getData().getItem().getUpdate_type());
        final Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("type", "1");
        dialog = new UpdateDialog(mContext).build();
        dialog.setConfirmGray(false);
        dialog.setCancelable(false).setTitle(bean.getData().getItem().getTitle()).setContent(bean.getData().getItem().getVersion_desc()).setConfirmButton("立刻更新", new View.OnClickListener() {
            public void onClick(View v) {
                dialog.setConfirmGray(true);
                // A downloadState of 0 is treated as a download already in progress, so a second
                // tap only shows a toast and does not start the service again.
                if (DownLoadService.downloadState == 0) {
                    UIUtils.showToastSafe("正在下载，请稍后");
                } else {
                    startService(intent);
                }
            }
        });
        // The "!= -1" test adds nothing here: the close button, which also stops DownLoadService,
        // is added only when the update type is exactly 0. For any other type the dialog has no
        // close button and cannot be cancelled.
        if (updata_code != -1 && updata_code == 0) {
//            强制更新
            dialog.setDeleteButton(true, new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    stopService(intent);
                }
            });
        }
        dialog.show();
    }


    public void checkNetWork1(final String appVersion) {
        // The progress dialog shown here is dismissed in getHttpData1, by either the success
        // listener or the error listener.
        if (NetUtils.isNetworkAvailable(mContext)) {
            mCustomProgressDialog.show();
            getHttpData1(appVersion);
        } else {
            mCustomProgressDialog.dismiss();
            CustomUtil.showNoNetWorkDialog(SettingActivity.this);
        }
    }

    private void getHttpData1(final String appVersion) {
        GetVersionParams params = new GetVersionParams();
        NetWorkRequest<GetNewestVersionBean> request = new
                NetWorkRequest<GetNewestVersionBean>("https://mall.example/admin/mapi2/merchants_setting.php",
                params, GetNewestVersionBean.class,
                new Response.Listener<GetNewestVersionBean>() {
                    @Override
                    public void onResponse(GetNewestVersionBean mVersionBean) {
                        handleVersion(mVersionBean);
                    }

                    public void handleVersion(GetNewestVersionBean mVersionBean) {
                        mCustomProgressDialog.dismiss();
                        // Only data code 1000 counts as success; any other code shows the
                        // load-failure toast.
                        if (mVersionBean.getData().getCode() == 1000) {
                            String serviceVersion = mVersionBean.getData().getItem().getVersion();
                            LogUtils.e("APP版本：" + appVersion + "\n服务器版本：" + serviceVersion);
                            // This is plain string inequality, not an ordering: a server version
                            // "1.2.0" against an installed "1.3.0" still opens the update dialog.
                            if (!appVersion.equals(serviceVersion)) {
                                showNoticeDialog(mVersionBean);
                            } else {
                                UIUtils.showToastSafe("已是最新版本");
                            }
                        } else {
                            UIUtils.showToastSafe("网络加载失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, every request tagged "GET" in the shared Volley queue is cancelled,
                // not just this one.
                VolleyHelper.getInstance().getRequestQueue().cancelAll("GET");
                mCustomProgressDialog.dismiss();
                UIUtils.showToastSafe("网络加载失败");
            }
        }, false);
        // The response callbacks run later, after this method has returned. Until then, only the
        // progress dialog shows that a check is in flight.
        VolleyHelper.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        // Event 82 carries a Long that is passed straight to the dialog's progress display. Event
        // 83 closes the dialog and re-enables its confirm button.
        if (eventCenter.getEventCode() == 82) {
            if (dialog != null) {
                dialog.updateProgress((Long) eventCenter.getData());

            }
        } else if (eventCenter.getEventCode() == 83) {
            // The null checks cover events that arrive before any version check has built the
            // dialog.
            if (dialog != null) {
                dialog.setConfirmGray(false);
                dialog.dismiss();

            }
        } else if (eventCenter.getEventCode() == 84) {
            // For event 84, an update type of 0 only closes the dialog. Any other type also
            // finishes this activity and asks the user to retry. This branch uses dialog without a
            // null check.
            if (updata_code == 0) {
                dialog.setConfirmGray(false);
                dialog.dismiss();
//                强制安装
            } else {
                dialog.setConfirmGray(false);
                dialog.dismiss();
                SettingActivity.this.finish();
                UIUtils.showToastSafe("更新失败，请重试");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending poll keeps getSizeOfFlie from running, and re-posting itself, after
        // the activity is gone.
        mHandler.removeCallbacks(sRunnable);
        super.onDestroy();
    }
}
