/*
 * onStartCommand ignores a start while downloadState is 0; otherwise it marks a download as
 * running and starts a background thread. download() streams the file into the app's external
 * Downloads folder, posting a progress event only when the whole percent changes, then posts
 * completion and opens the installer. The finally block calls stopSelf on every outcome, including
 * cancellation. downloadState is static, so it is shared by every instance of the service. The
 * "type" extra is only logged.
 */
package net.belnora.merchant.ui.widgets.fileload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.yx.epa.baselibrary.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.belnora.merchant.utils.LogUtils;

/**
 * Downloads the new app package and opens the installer for it. Progress goes out on EventBus as
 * event 82 with the percentage (Long), then 83 when the file is complete or 84 when the download
 * failed. Started by the update dialogs with extra "type" ("0" from the start screen, "1" from
 * settings).
 */
public class DownLoadService extends Service {

    private static final String APK_URL = "https://store-service.example/download/merchant.apk";

    /**
     * A fixed name, so each download overwrites the previous file.
     */
    private static final String APK_NAME = "merchant.apk";

    /**
     * 0 while a download runs, 1 otherwise.
     */
    public static int downloadState = 1;

    /**
     * Set when the service is stopped, so a running download ends without reporting.
     */
    private volatile boolean isCancelled;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps a second start from running a parallel download while one is in progress.
        if (downloadState == 0) {
            return START_NOT_STICKY;
        }
        String type = intent == null ? null : intent.getStringExtra("type");
        LogUtils.e("开始下载安装包, type:" + type);
        // Both flags are set before the thread starts, so the worker never sees a stale cancel
        // from an earlier run.
        downloadState = 0;
        isCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker checks this volatile flag before writing each chunk, so it sees the change
        // and stops at the next read.
        isCancelled = true;
        downloadState = 1;
    }

    private void download() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(APK_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 goes to the catch below, which posts the failure event
            // unless the download was cancelled.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns −1 when the size is unknown. The total > 0 check then skips
            // progress events, but the download still completes.
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (isCancelled) {
                        // Leaving here still runs both finally blocks, which close the streams,
                        // disconnect and stop the service, and skips the catch, so no failure
                        // event is posted.
                        return;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Uses long arithmetic, so done * 100 cannot overflow for large files. For
                        // example, 3,500,000 of 7,000,000 bytes gives 50.
                        long percent = done * 100 / total;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            EventBus.getDefault().post(new EventCenter<Long>(82, percent));
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The state is reset before the completion event, so a listener that reacts to it can
            // start the service again.
            downloadState = 1;
            EventBus.getDefault().post(new EventCenter(83));
            install(file);
        } catch (Exception e) {
            LogUtils.e("安装包下载失败：" + e.getMessage());
            downloadState = 1;
            if (!isCancelled) {
                EventBus.getDefault().post(new EventCenter(84));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            stopSelf();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
