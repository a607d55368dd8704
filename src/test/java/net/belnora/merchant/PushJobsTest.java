/*
 * Robolectric tests for JPush notices, loss of network, the uncaught-exception handler and the
 * register and first-run guide flows. Each test runs through the app's own receivers and screens
 * under an AppHost. push builds a JPush-style broadcast intent and hands it to a new
 * JPushReceiver. played reads the receiver's private soundPool field by reflection and waits until
 * it differs from poolBefore, which push recorded. It then marks the sound loaded and asks the
 * shadow whether it was played. Several tests put back or remove the SPUtil keys they changed.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import net.belnora.merchant.receiver.ConnectionChangeReceiver;
import net.belnora.merchant.receiver.JPushReceiver;
import net.belnora.merchant.ui.activity.CustomerManage1Activity;
import net.belnora.merchant.ui.activity.GuideActivity;
import net.belnora.merchant.ui.activity.GuideLoginActivity;
import net.belnora.merchant.ui.activity.LoginActivity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.OrderInfo1Activity;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.activity.RegisterActivity;
import net.belnora.merchant.ui.activity.RelatedCommunityActivity;
import net.belnora.merchant.ui.activity.StoreManageActivity;
import net.belnora.merchant.ui.activity.WithdrawMoneyListActivity;
import net.belnora.merchant.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final AppHost host = new AppHost();

    /** Notices of type 1–9 arrive: badges count up, type 1 rings the order sound, the others the jingle. */
    @Test
    public void pushNoticesUpdateTheBadgesAndPlayTheirSounds() throws Exception {
        MainNewActivity main = host.signedIn();
        // The badge counters are stored under keys prefixed with the signed-in admin id. They are
        // zeroed for that admin before the nine pushes.
        String admin = SPUtil.getString("admin_id", "");
        for (String counter : new String[]{"Order_num", "Cutom_num", "have_num"}) {
            SPUtil.putInt(admin + counter, 0);
        }
        for (int type = 1; type <= 9; type++) {
            JPushReceiver receiver = push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, type, "5");
            assertTrue("type " + type, played(receiver, type == 1 ? R.raw.order : R.raw.wd_jingle));
        }
        // a push with no extras, so no type, is only logged
        for (String action : new String[]{JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(action).putExtra(JPushInterface.EXTRA_TITLE, "通知"));
        }
        // After the pushes Order_num should hold 5 and the other two counters 1 each. The
        // dashboard badges should show the same numbers.
        assertEquals(5, SPUtil.getInt(admin + "Order_num", 0));
        assertEquals(1, SPUtil.getInt(admin + "Cutom_num", 0));
        assertEquals(1, SPUtil.getInt(admin + "have_num", 0));
        assertEquals("5", badge(main, R.id.row_two_item_two));
        assertEquals("1", badge(main, R.id.row_two_item_four));
        assertEquals("1", badge(main, R.id.row_two_item_five));
    }

    /** Opening a notice opens its screen with what the notice carries, and counts its badge down. */
    @Test
    public void openingANoticeOpensItsScreen() {
        host.signedIn();
        String admin = SPUtil.getString("admin_id", "");
        // Saves the three counters so they can be put back at the end, because opening notices
        // counts them down.
        int[] counts = {SPUtil.getInt(admin + "Order_num", 0), SPUtil.getInt(admin + "Cutom_num", 0), SPUtil.getInt(admin + "have_num", 0)};
        Class<?>[] screens = {OrderInfoActivity.class, OrderInfoActivity.class, CustomerManage1Activity.class,
                OrderInfo1Activity.class, OrderInfoActivity.class, OrderInfoActivity.class,
                WithdrawMoneyListActivity.class, StoreManageActivity.class, RelatedCommunityActivity.class};
        // The data for each type sits at index type − 1. Type 4 carries a JSON object whose
        // return_id should reach the screen, and types 3, 7 and 9 carry an empty string.
        String[] data = {"5", "5", "", "{\"return_id\":\"1\",\"rec_id\":\"6\",\"goods_id\":\"1\"}", "5", "5", "", "1", ""};
        for (int type = 1; type <= 9; type++) {
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, type, data[type - 1]);
            // Gives the screen started by the receiver time to come up before host.current is
            // read.
            host.run(300);
            Activity shown = host.current();
            assertEquals("type " + type, screens[type - 1], shown.getClass());
            if (type == 4) {
                assertEquals("1", shown.getIntent().getStringExtra("return_id"));
            } else if (type == 7) {
                assertEquals("have", shown.getIntent().getStringExtra("tag"));
            } else if (screens[type - 1] == OrderInfoActivity.class) {
                assertEquals("5", shown.getIntent().getStringExtra("order_id"));
            }
        }
        // Order_num should drop by 5 and stop at 0: a saved 3 ends at 0 and a saved 8 ends at 3.
        assertEquals(Math.max(counts[0] - 5, 0), SPUtil.getInt(admin + "Order_num", 0));
        // Puts back the saved counters so the changed values don't reach later runs in the same
        // preferences.
        SPUtil.putInt(admin + "Order_num", counts[0]);
        SPUtil.putInt(admin + "Cutom_num", counts[1]);
        SPUtil.putInt(admin + "have_num", counts[2]);
    }

    @Test
    public void losingMobileAndWifiShowsTheNoNetworkDialog() {
        host.signedIn();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears both the Wi-Fi and the mobile network info before the connectivity broadcast, so
        // no network is left.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("网络未连接"));
    }

    @Test
    public void anUncaughtExceptionOnTheMainThreadShowsTheCrashDialog() {
        host.signedIn();
        // Keeps the dialog shown before the crash so the loop below can wait for a newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Calls the installed default handler directly with the main thread, as the runtime would,
        // without actually throwing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                new IllegalStateException("boom"));
        // Polls for up to 5 s of wall time, running the host each round, until a new dialog exists
        // and its window shows text.
        long end = System.currentTimeMillis() + 5000;
        while ((ShadowDialog.getLatestDialog() == before || AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty())
                && System.currentTimeMillis() < end) {
            host.run(100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).toString(), AppHost.texts(dialog.getWindow().getDecorView()).contains("抱歉！程序出错了！程序猿正在加紧修复中！"));
        // The handler is also expected to write logs/error.log under the app's files dir.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/error.log").exists());
    }

    /** Register saves the number and code on the device; the SMS login screen then fills them in. */
    @Test
    public void registerThenLoginPrefills() {
        Activity register = host.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.act_register_et_mobile)).setText("13912345678");
        ((EditText) register.findViewById(R.id.act_register_et_code)).setText("123456");
        // Registering should toast success and finish the screen. LoginActivity should then show
        // the saved number and code.
        register.findViewById(R.id.act_register_btn_regist).performClick();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.act_login_et_mobile)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.act_login_et_code)).getText().toString());
        assertEquals("13912345678", SPUtil.getString("user_id", ""));
        // Removes the keys registering wrote so later runs start unregistered.
        for (String key : new String[]{"user_id", "login_state", net.belnora.merchant.constant.Configs.Preferences.prefRegisterState}) {
            SPUtil.remove(key);
        }
    }

    @Test
    public void firstRunGuideLeadsToTheLoginGuide() {
        Activity guide = host.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.act_guide_viewpager);
        // Jumps straight to page index 2 without animation, where the start image is clicked.
        pager.setCurrentItem(2, false);
        host.run(100);
        guide.findViewById(R.id.act_guide_start_exprience_iv).performClick();
        host.waitFor(GuideLoginActivity.class, 3000);
        assertTrue(guide.isFinishing());
        // Leaving the guide should store "open" as true. The key is removed again afterwards.
        assertTrue(SPUtil.getBoolean("open", false));
        SPUtil.remove("open");
    }

    /** Delivers one push as the JPush service does: a new receiver instance gets the broadcast. */
    private JPushReceiver push(String action, int type, String data) {
        Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "通知");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "消息");
        // The notification id reuses the type number.
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, type);
        // Gson quotes and escapes data, so "5" arrives as the JSON string "5". Type 4's object
        // text arrives as a string, not as a nested object.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"data\":" + new com.google.gson.Gson().toJson(data) + "}");
        JPushReceiver receiver = new JPushReceiver();
        try {
            // get(null) reads the static field and records the pool in use before delivery, so
            // played can tell when a new one takes its place.
            poolBefore = pool().get(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as AssertionError so the test fails.
            throw new AssertionError(e);
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        host.run(50);
        return receiver;
    }

    /** The pool the sound tasks share; each new one releases the one before it. */
    private static Field pool() throws ReflectiveOperationException {
        // The field is looked up by name, so renaming it makes these tests throw
        // NoSuchFieldException.
        Field pool = JPushReceiver.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return pool;
    }

    /**
     * Written by push and read by played, so played is only meaningful after a push.
     */
    private Object poolBefore;

    /**
     * Waits up to 3 s of real time, checking every 20 ms, for the field to hold a pool other than
     * poolBefore, since it is filled in asynchronously. Marking the resource loaded through the
     * shadow lets the load-complete path run, and the result is whether the shadow saw that sound
     * played.
     */
    private boolean played(JPushReceiver receiver, int sound) throws Exception {
        Field pool = pool();
        long end = System.currentTimeMillis() + 3000;
        while ((pool.get(receiver) == null || pool.get(receiver) == poolBefore) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        SoundPool soundPool = (SoundPool) pool.get(receiver);
        shadowOf(soundPool).notifyResourceLoaded(sound, true);
        host.run(50);
        return shadowOf(soundPool).wasResourcePlayed(sound);
    }

    /** The badge sits next to its tile in the frame the badge view puts around it. */
    private static String badge(Activity a, int tile) {
        ViewGroup frame = (ViewGroup) a.findViewById(tile).getParent();
        View badge = frame.getChildAt(frame.getChildCount() - 1);
        // An invisible badge reads as an empty string.
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }
}
