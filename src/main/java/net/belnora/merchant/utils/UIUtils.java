/*
 * Static helpers that reach the application object through BaseApplication, then read its
 * resources and display metrics, inflate layouts, start activities, show toasts and hide the soft
 * keyboard. Activity starts go through the foreground activity from BaseActivity when there is one
 * and fall back to the application. Toasts may be requested from any thread and are moved onto the
 * main looper through the application's handler.
 */
package net.belnora.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import net.belnora.merchant.manager.BaseApplication;
import net.belnora.merchant.ui.base.BaseActivity;

/**
 * 界面相关的工具类，Context 都是 Application。
 */
public class UIUtils {

    /**
     * Application 的 Context
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * dip 转 px
     */
    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 3 dip is 4.5 + 0.5 = 5 px, where truncation alone would give 4.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 加载布局（不挂到父布局上）
     */
    public static View inflate(int resId) {
        // With a null root, the layout's own top-level layout parameters are not applied; the
        // parent it is later added to supplies them.
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    /**
     * 打开界面：有前台界面时由它打开，否则由 Application 在新任务中打开
     */
    public static void startActivity(Intent intent) {
        // A foreground activity starts the intent in its own task. Without one, the application
        // context is used, which Android only allows with FLAG_ACTIVITY_NEW_TASK, so the flag is
        // added in that branch, and that changes the caller's intent.
        Activity activity = BaseActivity.getForegroundActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    public static void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 在主线程显示 Toast，可以在任何线程调用
     */
    public static void showToastSafe(final String text) {
        // Comparing loopers tells whether the caller is on the main thread. Other threads post the
        // toast to the main handler, because Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(text);
        } else {
            BaseApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    public static void showToastSafe(int resId) {
        showToastSafe(getString(resId));
    }

    /**
     * 显示 Toast，需在主线程调用
     */
    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        // Hides the keyboard opened for the given field's window, using the input method service
        // of the supplied context.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 打开应用市场中本应用的页面
     */
    public static void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        // resolveActivity returns null when no installed app handles market: links, so a toast is
        // shown instead of a launch that would throw ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showToastSafe("没有找到应用市场");
        }
    }
}
