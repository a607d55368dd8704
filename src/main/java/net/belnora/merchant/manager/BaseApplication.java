/*
 * The application entry point. It stores the main thread, its id and a main-thread Handler in
 * static fields for global access. onCreate then sets up image loading, push, networking, crash
 * handling and leak detection. The static getters return null or -1 until onCreate has run.
 */
package net.belnora.merchant.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.utils.ImageLoaderManager;

/**
 * 基础应用
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static Thread mainThread;
    private static Handler mainHandler;
    private static int mainThreadId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mainThreadId = android.os.Process.myTid();
        // A Handler made without a Looper binds to the current thread's Looper, which here is the
        // main thread's.
        mainHandler = new Handler();
        instance = this;

        //自定义类图片框架初始化
        ImageLoaderManager.init();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 记录主线程
        mainThread = Thread.currentThread();
        VolleyHelper.getInstance().init(this);
        CrashHandler.getInstance().init();
        //腾讯异常自动上报
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        // LeakCanary 内存泄漏检测，分析进程中不再安装
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // LeakCanary's separate analysis process also creates this Application, and returning
            // here keeps LeakCanary from installing itself there.
            return;
        }
        LeakCanary.install(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate sets up the libraries.
        MultiDex.install(this);
    }


    /**
     * 获取主线程
     */
    public static Thread getMainThread() {
        return mainThread;
    }


    /**
     * 设置主线程
     */
    public static void setMainThread(Thread mainThread) {
        // Replaces only the stored thread; the stored thread id stays unchanged.
        BaseApplication.mainThread = mainThread;
    }

    /**
     * 获取主线程id
     */
    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * 获取主线程Handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }


    /**
     * 获取application单例
     */
    public static BaseApplication getInstance() {
        return instance;
    }


}
