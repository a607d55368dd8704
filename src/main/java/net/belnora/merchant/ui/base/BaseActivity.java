package net.belnora.merchant.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import net.belnora.merchant.utils.UIUtils;

/**
 * Base for the app's screens. It sets the layout a subclass names, injects its views, registers it
 * on EventBus when asked, keeps the list of open screens and runs the runtime permission requests
 * through BaseActivityPermissionsDispatcher.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Open screens, oldest first. A screen is added in onCreate and removed in onDestroy.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * The screen between onResume and onPause, or null while none is.
     */
    private static Activity sForegroundActivity;

    public Context mContext;

    private PermissionHandler mCameraHandler;
    private PermissionHandler mCallHandler;
    private PermissionHandler mReadAndWriteSDHandler;
    private PermissionHandler mLocationHandler;

    private View mLoadingView;
    private TextView mLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sActivities.add(this);
        // Registration must match the unregister in onDestroy, so isBindEventBusHere must return
        // the same value both times.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentViewLayoutID());
        if (isApplyKitKatTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layout keeps its place below the now translucent status bar.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
        // The views are injected before initViewsAndEvents, which uses them.
        ButterKnife.inject(this);
        initViewsAndEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sForegroundActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sForegroundActivity == this) {
            sForegroundActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        sActivities.remove(this);
    }

    /**
     * The most recently opened screen that is still open, or null.
     */
    public static Activity getCurrentActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * The screen the user sees now, or null while the app is in the background.
     */
    public static Activity getForegroundActivity() {
        return sForegroundActivity;
    }

    /**
     * Finishes every open screen, the calling one included.
     */
    protected void finishActivities() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 布局文件ID
     */
    protected abstract int getContentViewLayoutID();

    /**
     * The view that showLoading covers; null means the screen shows no loading view.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * 初始化界面和事件, called once the layout is set and its views are injected.
     */
    protected abstract void initViewsAndEvents();

    /**
     * Whether the status bar is made translucent on KitKat and later.
     */
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Called by EventBus on the main thread for registered screens; null events are dropped.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComming(eventCenter);
        }
    }

    protected void onEventComming(EventCenter eventCenter) {

    }

    protected void readyGo(Class<? extends Activity> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<? extends Activity> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<? extends Activity> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<? extends Activity> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<? extends Activity> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Covers the loading target view with a progress view showing msg.
     */
    protected void showLoading(String msg) {
        View target = getLoadingTargetView();
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (mLoadingView == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(this));
            mLoadingText = new TextView(this);
            mLoadingText.setGravity(Gravity.CENTER);
            layout.addView(mLoadingText);
            ViewGroup parent = (ViewGroup) target.getParent();
            parent.addView(layout, parent.indexOfChild(target), target.getLayoutParams());
            mLoadingView = layout;
        }
        mLoadingText.setText(msg);
        target.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        View target = getLoadingTargetView();
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends a failed request the way the screens' error listeners do: the user is told when
     * isShowTips is set, and the queued "POST" requests are dropped so they can be sent again.
     */
    protected void retryNetWork(VolleyError error, boolean isShowTips) {
        if (isShowTips) {
            UIUtils.showToastSafe("网络加载失败，请重试");
        }
        VolleyHelper.getInstance().getRequestQueue().cancelAll("POST");
    }

    public void requestCameraPermission(PermissionHandler handler) {
        mCameraHandler = handler;
        BaseActivityPermissionsDispatcher.requestCameraPermission(this);
    }

    public void requestCameraPermission(final PermissionCallback callback) {
        requestCameraPermission(new PermissionHandler() {
            @Override
            public void onPermissionGranted() {
                callback.permissionGranted();
            }

            @Override
            public void onPermissionDenied() {
                callback.permissionDiened();
            }
        });
    }

    public void requestCallPermission(PermissionHandler handler) {
        mCallHandler = handler;
        BaseActivityPermissionsDispatcher.requestCallPermission(this);
    }

    public void requestReadAndWriteSDPermission(PermissionHandler handler) {
        mReadAndWriteSDHandler = handler;
        BaseActivityPermissionsDispatcher.requestReadAndWriteSDPermission(this);
    }

    public void requestLocationPermission(PermissionHandler handler) {
        mLocationHandler = handler;
        BaseActivityPermissionsDispatcher.requestLocationPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void handleCameraPermission() {
        if (mCameraHandler != null) {
            mCameraHandler.onPermissionGranted();
        }
    }

    void deniedCameraPermission() {
        if (mCameraHandler != null) {
            mCameraHandler.onPermissionDenied();
        }
    }

    void OnCameraNeverAskAgain() {
        deniedCameraPermission();
    }

    void handleCallPermission() {
        if (mCallHandler != null) {
            mCallHandler.onPermissionGranted();
        }
    }

    void deniedCallPermission() {
        if (mCallHandler != null) {
            mCallHandler.onPermissionDenied();
        }
    }

    void OnCallNeverAskAgain() {
        deniedCallPermission();
    }

    void handleReadAndWriteSDPermission() {
        if (mReadAndWriteSDHandler != null) {
            mReadAndWriteSDHandler.onPermissionGranted();
        }
    }

    void deniedReadAndWriteSDPermission() {
        if (mReadAndWriteSDHandler != null) {
            mReadAndWriteSDHandler.onPermissionDenied();
        }
    }

    void OnReadAndWriteSDNeverAskAgain() {
        deniedReadAndWriteSDPermission();
    }

    void handleLocationPermission() {
        if (mLocationHandler != null) {
            mLocationHandler.onPermissionGranted();
        }
    }

    void deniedLocationPermission() {
        if (mLocationHandler != null) {
            mLocationHandler.onPermissionDenied();
        }
    }

    void OnLocationNeverAskAgain() {
        deniedLocationPermission();
    }

    /**
     * Answer to a permission request. A subclass overrides either onPermissionGranted /
     * onPermissionDenied or onGranted / onDenied; the first pair hands on to the second.
     */
    public class PermissionHandler {

        public void onPermissionGranted() {
            onGranted();
        }

        public void onPermissionDenied() {
            onDenied();
        }

        public void onGranted() {

        }

        public void onDenied() {
            UIUtils.showToastSafe("请打开权限，以便功能正常使用");
        }
    }

    /**
     * Answer to a camera permission request.
     */
    public interface PermissionCallback {

        void permissionGranted();

        void permissionDiened();
    }
}
