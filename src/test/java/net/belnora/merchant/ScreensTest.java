/*
 * Starts every activity the app's manifest declares with an explicit intent carrying one shared
 * set of extras, runs the host briefly, and checks that the started activity has the declared
 * class. Failures are collected rather than thrown, so one run reports every screen that fails to
 * open instead of stopping at the first.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredScreenOpensFromAnExplicitIntent() throws Exception {
        AppHost host = new AppHost();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        // Requiring more than 90 declared activities keeps an empty or short activity list from
        // passing with nothing checked.
        assertTrue(activities.length > 90);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName(pkg, info.name));
                extras(intent);
                // One AppHost starts every screen in turn; the short run after the start lets the
                // screen's startup work execute before its class is checked.
                Activity a = host.start(intent);
                host.run(50);
                assertEquals(info.name, a.getClass().getName());
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The extras each screen's callers always pass. */
    private static void extras(Intent intent) {
        // Flattened key/value pairs: each even index is a key and the next index its value, so
        // "CAT" maps to "1"; the loop below steps by two and needs an even length.
        String[] strings = {"CAT", "1", "cat_id", "1", "cat_name", "饮料", "tel", "075512345678", "transaction_id", "1",
                "type", "1", "order_id", "1", "return_id", "1", "status", "1", "content", "备注", "sort", "desc",
                "STOREMANAGEKEY", "STORENAME", "store_name", "邻家便利店"};
        for (int i = 0; i < strings.length; i += 2) {
            intent.putExtra(strings[i], strings[i + 1]);
        }
        intent.putExtra("ClickTag", 0);
        intent.putExtra("Fragment", 1);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("Son_category", new ArrayList<String>());
        // Only a class whose simple name is exactly PreviewImageActivity gets ImageInfo
        // parcelables under "path"; every other screen gets plain strings under the same key.
        if (intent.getComponent().getClassName().endsWith(".PreviewImageActivity")
                && !intent.getComponent().getClassName().endsWith("OrderInfoPreviewImageActivity")) {
            ArrayList<net.belnora.merchant.bean.ImageInfo> images = new ArrayList<>();
            images.add(new net.belnora.merchant.bean.ImageInfo("https://mall.example/img/a.png"));
            intent.putParcelableArrayListExtra("path", images);
        } else {
            ArrayList<String> images = new ArrayList<>();
            images.add("https://mall.example/img/a.png");
            intent.putStringArrayListExtra("path", images);
        }
    }
}
