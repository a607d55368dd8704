/*
 * Drives the merchant app's sign-in paths under Robolectric, each test on a fresh AppHost: the
 * test launches the app or signs in, sets EditText contents and clicks real views, then waits for
 * the activity it expects next. Answers come from server.StubServer, whose MOBILE, PASSWORD and
 * SHOP_NAME the tests type and look for, and whose SMS_CODES map holds each code sent to a mobile.
 * The private helpers chain in order: toPasswordLogin goes through the login guide, toSmsLogin
 * starts from the password login it returns, and requestCode needs the SMS screen that toSmsLogin
 * returns. until is the polling loop behind clickForToast, requestCode and the waits on files,
 * dialogs and drawables; it returns quietly when time runs out, so callers check the outcome
 * themselves.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import net.belnora.merchant.manager.ThreadManager;
import net.belnora.merchant.ui.activity.CustomerManage1Activity;
import net.belnora.merchant.ui.activity.GoodsActivity;
import net.belnora.merchant.ui.activity.GuideLoginActivity;
import net.belnora.merchant.ui.activity.LoginActivity;
import net.belnora.merchant.ui.activity.LoginIdentifyActivity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.MyIncomeActivity;
import net.belnora.merchant.ui.activity.OrderManageActivity;
import net.belnora.merchant.ui.activity.PswLoginActivity;
import net.belnora.merchant.ui.activity.SettingActivity;
import net.belnora.merchant.ui.activity.StatisticMainActivity;
import net.belnora.merchant.ui.activity.StoreManageActivity;
import net.belnora.merchant.ui.widgets.fileload.DownLoadService;
import net.belnora.merchant.utils.DownLoadImage.DownFileUtils;
import net.belnora.merchant.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void autoLoginWithTheStoredMobileOpensTheDashboard() {
        AppHost host = new AppHost();
        MainNewActivity main = host.signedIn();
        // The message argument prints every text found on the main window, so a failing run shows
        // what the dashboard held instead of the shop name.
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).toString(),
                AppHost.texts(main.getWindow().getDecorView()).contains(server.StubServer.SHOP_NAME));
        assertNull(System.getProperty("stub.plain.merchants_user/auto_login"));
    }

    @Test
    public void aNewerOptionalVersionShowsTheUpdateDialogWhichCanBeSkipped() {
        AppHost host = new AppHost();
        Dialog dialog = optionalUpdateDialog(host);
        assertNotNull("no update dialog", dialog);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).toString(),
                AppHost.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
        // The update dialog from optionalUpdateDialog must offer a visible skip button; clicking
        // it closes the dialog, and start-up then carries on to the login guide.
        View skip = dialog.findViewById(R.id.dialog_update_delete);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertFalse(dialog.isShowing());
        host.waitFor(GuideLoginActivity.class, 20000);
    }

    @Test
    public void anOptionalUpdateWhoseDownloadFailsGoesOnToTheLogin() {
        AppHost host = new AppHost();
        Dialog dialog = optionalUpdateDialog(host);
        // Confirming starts DownLoadService through the application, but Robolectric only records
        // the start intent, so the test builds and starts the service itself from
        // getNextStartedService.
        dialog.findViewById(R.id.dialog_update_confirm).performClick();
        // Set after the click and before the service runs, so it is in force only for the
        // service's run; the finally clears it because system properties live for the whole JVM
        // and would otherwise reach later tests.
        System.setProperty("stub.fail.merchant.apk", "1");
        try {
            // startCommand(0, 1) hands onStartCommand no flags and start id 1; after the failed
            // download the dialog must be gone and the login guide reached.
            Robolectric.buildService(DownLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            host.waitFor(GuideLoginActivity.class, 20000);
            assertFalse(dialog.isShowing());
        } finally {
            System.clearProperty("stub.fail.merchant.apk");
        }
    }

    @Test
    public void autoLoginThatTheServerRefusesGoesToPasswordLogin() {
        AppHost host = new AppHost();
        // Stored before launch so the app finds a mobile and tries auto-login with it; the test
        // expects the server to refuse this number, which sends the app to password login.
        SPUtil.putString("mobile", "19999999999");
        host.launch();
        host.waitFor(PswLoginActivity.class, 20000);
        // The sum is zero only when neither the dashboard nor the store setup screen is still up.
        assertEquals(0, countOf(host, MainNewActivity.class) + countOf(host, StoreManageActivity.class));
    }

    @Test
    public void theLoginGuideDownloadsItsPagesAndLeadsToPasswordLogin() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        GuideLoginActivity guide = host.waitFor(GuideLoginActivity.class, 20000);
        // Same version as the server's: no update dialog on the way.
        assertNull(ShadowDialog.getLatestDialog());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/loginGuide");
        // Waits for the guide's download to leave exactly three files in files/images/loginGuide.
        until(host, () -> dir.list() != null && dir.list().length == 3);
        // DownFileUtils.getImagesDir must name the same folder that was just checked, as a path
        // string.
        assertEquals(dir.getPath(), DownFileUtils.getImagesDir(guide, "loginGuide"));
        assertEquals(3, dir.list().length);
        guide.findViewById(R.id.act_guide_login_login_tv).performClick();
        host.waitFor(PswLoginActivity.class, 5000);
        // a second visit puts the downloaded pictures on the pages
        for (Activity a : host.screens) {
            a.finish();
        }
        host.launch();
        ImageView page = host.waitFor(GuideLoginActivity.class, 20000).findViewById(R.id.ic_login_guide_content4);
        // Picks the first downloaded file whose name ends in "0"; the array index throws if none
        // does. Bitmap.sameAs then requires the page background to match the decoded file in size,
        // config and every pixel.
        File picture = dir.listFiles((folder, name) -> name.endsWith("0"))[0];
        assertTrue(((BitmapDrawable) page.getBackground()).getBitmap().sameAs(BitmapFactory.decodeFile(picture.getPath())));
    }

    @Test
    public void passwordLoginWithTheRightPasswordOpensTheDashboard() {
        AppHost host = new AppHost();
        PswLoginActivity login = toPasswordLogin(host);
        type(login, R.id.act_login_et_mobile, server.StubServer.MOBILE);
        type(login, R.id.act_login_et_psw, server.StubServer.PASSWORD);
        login.findViewById(R.id.act_login_btn_login).performClick();
        MainNewActivity main = host.waitFor(MainNewActivity.class, 10000);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(server.StubServer.SHOP_NAME));
        // After a correct login the mobile is kept under "mobile" in SPUtil, the same key the
        // auto-login test presets.
        assertEquals(server.StubServer.MOBILE, SPUtil.getString("mobile", ""));
    }

    @Test
    public void passwordLoginWithAWrongPasswordShowsTheServersMessage() {
        AppHost host = new AppHost();
        PswLoginActivity login = toPasswordLogin(host);
        type(login, R.id.act_login_et_mobile, server.StubServer.MOBILE);
        type(login, R.id.act_login_et_psw, "wrong-password");
        // The toast must carry the server's message for a wrong password, and no dashboard may
        // open.
        assertEquals("手机号或密码错误", clickForToast(host, login.findViewById(R.id.act_login_btn_login)));
        assertEquals(0, countOf(host, MainNewActivity.class));
    }

    @Test
    public void passwordLoginRefusesABadMobileAndAShortPasswordItself() {
        AppHost host = new AppHost();
        PswLoginActivity login = toPasswordLogin(host);
        // The mobile field is still empty here, so the mobile check fails first even though the
        // password is valid.
        type(login, R.id.act_login_et_psw, server.StubServer.PASSWORD);
        assertEquals("手机格式不正确", clickForToast(host, login.findViewById(R.id.act_login_btn_login)));
        type(login, R.id.act_login_et_mobile, server.StubServer.MOBILE);
        // Now the mobile is valid and "1234" has four characters, so only the password length rule
        // can reject it.
        type(login, R.id.act_login_et_psw, "1234");
        assertEquals("密码必须大于6位", clickForToast(host, login.findViewById(R.id.act_login_btn_login)));
        // Extra running time lets any late response land before checking that no dashboard opened.
        host.run(1000);
        assertEquals(0, countOf(host, MainNewActivity.class));
    }

    @Test
    public void smsLoginWithTheSentCodeOpensTheDashboard() {
        AppHost host = new AppHost();
        LoginActivity login = toSmsLogin(host);
        // requestCode returns the code StubServer recorded for this mobile; once it is typed, the
        // register button must be enabled.
        String code = requestCode(host, login, server.StubServer.MOBILE);
        type(login, R.id.act_login_et_code, code);
        View button = login.findViewById(R.id.act_login_btn_regist);
        assertTrue(button.isEnabled());
        button.performClick();
        MainNewActivity main = host.waitFor(MainNewActivity.class, 10000);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(server.StubServer.SHOP_NAME));
        // No password-login screen may still be up once the dashboard is shown.
        assertEquals(0, countOf(host, PswLoginActivity.class));
        assertNull(System.getProperty("stub.plain.merchants_user/login"));
    }

    @Test
    public void aCodeSentAfterLeavingSmsLoginOpensNoDialog() {
        AppHost host = new AppHost();
        LoginActivity login = toSmsLogin(host);
        String mobile = freshMobile();
        type(login, R.id.act_login_et_mobile, mobile);
        login.findViewById(R.id.act_login_btn_getcode).performClick();
        // Finishing before the server answers means the answer arrives for a screen that has gone.
        login.finish();
        // Once SMS_CODES holds a code the request was served; the further 500 lets its response
        // reach the finished screen, which must not show the AlertDialog that requestCode treats
        // as "code sent".
        until(host, () -> server.StubServer.SMS_CODES.get(mobile) != null);
        host.run(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    @Test
    public void smsLoginWithAWrongCodeIsRefused() {
        AppHost host = new AppHost();
        LoginActivity login = toSmsLogin(host);
        String code = requestCode(host, login, freshMobile());
        // Picks a code that surely differs: if the sent code is "000000" it types "111111",
        // otherwise "000000".
        type(login, R.id.act_login_et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", clickForToast(host, login.findViewById(R.id.act_login_btn_regist)));
        // Neither the password-setting screen nor the dashboard may open after a refused code.
        assertEquals(0, countOf(host, LoginIdentifyActivity.class) + countOf(host, MainNewActivity.class));
    }

    /** A mobile new to the server: SMS login, set a password, the shop to set up; the next start signs in again. */
    @Test
    public void aNewMobileSetsAPasswordThenEntersAndAutoLogsInToStoreManage() {
        AppHost host = new AppHost();
        LoginActivity login = toSmsLogin(host);
        // A random mobile from freshMobile is most likely unknown to the server, so the SMS login
        // leads to LoginIdentifyActivity instead of the dashboard.
        String mobile = freshMobile();
        type(login, R.id.act_login_et_code, requestCode(host, login, mobile));
        login.findViewById(R.id.act_login_btn_regist).performClick();
        LoginIdentifyActivity identify = host.waitFor(LoginIdentifyActivity.class, 10000);
        type(identify, R.id.act_login_identify_et_psw, "abc123");
        type(identify, R.id.act_login_identify_et_psw_again, "abc123");
        identify.findViewById(R.id.act_login_identify_btn_commit).performClick();
        StoreManageActivity store = host.waitFor(StoreManageActivity.class, 10000);
        // StoreManageActivity gets "status" "0" as a string extra, both after the password is set
        // and after the next start's auto-login.
        assertEquals("0", store.getIntent().getStringExtra("status"));
        store.finish();

        // Launching again auto-logs in with the mobile just kept in SPUtil; it must reach the
        // store screen with the same status.
        host.launch();
        store = host.waitFor(StoreManageActivity.class, 20000);
        assertEquals("0", store.getIntent().getStringExtra("status"));
        assertEquals(mobile, SPUtil.getString("mobile", ""));
    }

    @Test
    public void theDashboardShowsTheShopAndEachTileOpensItsScreen() {
        AppHost host = new AppHost();
        MainNewActivity main = host.signedIn();
        // The shop name must be in tv_shop_name itself, not merely somewhere on the window.
        assertTrue(AppHost.texts(main.findViewById(R.id.tv_shop_name)).contains(server.StubServer.SHOP_NAME));
        ImageView logo = (ImageView) main.findViewById(R.id.view);
        // Glide has put the logo from the login in place of the layout's placeholder.
        until(host, () -> logo.getDrawable() instanceof GlideDrawable);
        // Asserted again because until stops quietly after 20 s.
        assertTrue("no logo: " + logo.getDrawable(), logo.getDrawable() instanceof GlideDrawable);
        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i.
        int[] tiles = {R.id.ll_title1, R.id.row_two_item_one, R.id.row_two_item_two, R.id.row_two_item_three,
                R.id.row_two_item_four, R.id.row_two_item_five, R.id.iv_setting};
        Class<?>[] screens = {StoreManageActivity.class, GoodsActivity.class, OrderManageActivity.class, StatisticMainActivity.class,
                CustomerManage1Activity.class, MyIncomeActivity.class, SettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The host runs 600 before each click and 200 after; current() must then be an
            // instance of the expected screen.
            host.run(600);
            main.findViewById(tiles[i]).performClick();
            host.run(200);
            assertTrue(screens[i].getSimpleName() + " not opened: " + host.current(), screens[i].isInstance(host.current()));
        }
    }

    /**
     * Launches, waits up to 20000 for the login guide, clicks its login text, then waits up to
     * 5000 for password login, which it returns for the caller to type into.
     */
    private static PswLoginActivity toPasswordLogin(AppHost host) {
        host.launch();
        host.waitFor(GuideLoginActivity.class, 20000).findViewById(R.id.act_guide_login_login_tv).performClick();
        return host.waitFor(PswLoginActivity.class, 5000);
    }

    /** Starts the app while it is older than the version the server offers (update_type "0"). */
    private static Dialog optionalUpdateDialog(AppHost host) {
        Application app = RuntimeEnvironment.getApplication();
        // Set through the shadow package manager before launch, so the launched app reads "0.9"
        // instead of the "1.0" that StartTest expects on the splash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        host.launch();
        // Returns as soon as any dialog is shown; after 20 s it returns whatever getLatestDialog
        // gives, which may be null.
        until(host, () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static LoginActivity toSmsLogin(AppHost host) {
        // SMS login is reached through password login's tv_code_login link.
        toPasswordLogin(host).findViewById(R.id.tv_code_login).performClick();
        return host.waitFor(LoginActivity.class, 5000);
    }

    /** Types the mobile, asks for a code and reads it from the stand-in's "phone". */
    private static String requestCode(AppHost host, LoginActivity login, String mobile) {
        // Dropping any earlier code for this mobile makes the later get return only the code this
        // request produced.
        server.StubServer.SMS_CODES.remove(mobile);
        type(login, R.id.act_login_et_mobile, mobile);
        View button = login.findViewById(R.id.act_login_btn_getcode);
        assertTrue(button.isEnabled());
        button.performClick();
        // Only the support AlertDialog counts as the "code sent" notice; other dialogs do not end
        // the wait.
        until(host, () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue("no \"code sent\" dialog", sent instanceof android.support.v7.app.AlertDialog);
        // The notice text must contain the mobile the code went to.
        assertTrue(AppHost.texts(sent.getWindow().getDecorView()).toString().contains(mobile));
        String code = server.StubServer.SMS_CODES.get(mobile);
        assertNotNull(code);
        // Dismissed so the next steps work on the login screen with no dialog over it.
        sent.dismiss();
        return code;
    }

    /** Runs the app until done, for at most 20 s of real time (the app's clock runs ahead of it). */
    private static void until(AppHost host, BooleanSupplier done) {
        // 20_000_000_000 ns is 20 s; done is checked before each run(100), so a condition already
        // true runs nothing, and a timeout returns without failing.
        for (long end = System.nanoTime() + 20_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            host.run(100);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String clickForToast(AppHost host, View view) {
        // Counting toasts first keeps an earlier toast from ending the wait; if none comes within
        // 20 s, the older latest text, or null, is returned and the caller's assertEquals fails.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        until(host, () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Screens of the type that are up (not finishing). */
    private static int countOf(AppHost host, Class<?> type) {
        int n = 0;
        for (Activity a : host.screens) {
            // Screens in host.screens that are finishing add nothing to the count.
            n += type.isInstance(a) && !a.isFinishing() ? 1 : 0;
        }
        return n;
    }

    private static String freshMobile() {
        // nextInt gives 0 to 99999999 and %08d pads it to eight digits, so 42 becomes
        // "13700000042" and every result has eleven digits starting with 137.
        return "137" + String.format("%08d", new Random().nextInt(100_000_000));
    }
}
