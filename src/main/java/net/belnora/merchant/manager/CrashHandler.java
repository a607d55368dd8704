/*
 * Replaces the process-wide default uncaught-exception handler with a singleton, installed through
 * init as BaseApplication.onCreate does. On a crash it shows a dialog that cannot be cancelled and
 * writes device details plus the stack trace to a log file. The dialog runs on its own thread with
 * its own Looper, and its button kills the process.
 */
package net.belnora.merchant.manager;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.belnora.merchant.ui.base.BaseActivity;
import net.belnora.merchant.utils.FileUtils;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并提示用户.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * AlertDialog
     */
    private static AlertDialog alertDialog;

    private CrashHandler() {

    }

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * CrashHandler实例
     */
    private static CrashHandler instance;

    public void init() {
        //获取系统默认的UncaughtExceptionHandler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandler getInstance() {
        // Created lazily. The method is synchronized, so two threads cannot create two instances.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;

    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        ex.printStackTrace();
        // handleException returns true in every case, so writing the log is always attempted after
        // the dialog thread starts.
        if (handleException(ex)) {
            //弹出提示后把设备信息和异常堆栈写入日志文件
            try {

                // 使用Android反射API读取Build里面的系统信息.
                Field[] fields = Build.class.getDeclaredFields();
                // Collects one line per static field of Build in the form NAME:value, for example
                // "MODEL:" followed by the device model.
                StringBuffer buffer = new StringBuffer();
                for (Field field : fields)
                {
                    // Only the static fields hold the system information; an instance field
                    // that a runtime adds would throw here and lose the whole log.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Some fields are not public, and this lets get read them. The null receiver
                    // works because each field read here is static.
                    field.setAccessible(true);
                    Object obj = field.get(null);
                    String value = String.valueOf(obj);
                    String name = field.getName();
                    buffer.append(name);
                    buffer.append(":");
                    buffer.append(value);
                    buffer.append("\n");
                }
                File logsDir = new File(FileUtils.getLogsDir());
                if (!logsDir.exists()) {
                    // Created first because FileOutputStream does not create missing directories.
                    logsDir.mkdirs();
                }

                // Opened without append, so each crash replaces the previous error.log.
                FileOutputStream fileOutputStream = new FileOutputStream(FileUtils.getLogsDir() + "/error.log");
                StringWriter stringWriter = new StringWriter();
                ex.printStackTrace(new PrintWriter(stringWriter));
                // The file holds the device lines first, then the stack trace.
                fileOutputStream.write((buffer.append(stringWriter.toString()).toString()).getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();

            } catch (Exception ee) {
                // Any failure while writing is only printed, not rethrown.
                ee.printStackTrace();
            }

        }
    }

    /**
     * 自定义错误处理,弹出提示对话框
     *
     * @param ex Throwable
     * @return 始终返回true.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            // A null throwable gets no dialog.
            return true;
        }
            // The dialog is built on a new thread that has its own message loop, not on the
            // crashing thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // A thread needs a Looper before a dialog can be created on it. Looper.loop
                    // below then keeps this thread running to handle the dialog's events.
                    Looper.prepare();
                    // Uses the activity that BaseActivity currently tracks as the dialog's window
                    // context.
                    new AlertDialog.Builder(BaseActivity.getCurrentActivity())
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("抱歉！程序出错了！程序猿正在加紧修复中！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {   //选中后关闭程序
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The app ends only when the user confirms, because the dialog
                                    // cannot be cancelled any other way.
                                    int currentPid = android.os.Process.myPid();
                                    android.os.Process.killProcess(currentPid);
                                }
                            }).show();
                    Looper.loop();
                }
            }).start();
        return true;
    }
}
