/*
 * Drives the settings screen end to end through AppHost and StubServer: changing the password by
 * SMS code, logging out, account details, the update download, clearing the cache, the about page,
 * the rating link and feedback. Each test starts from settings(), which signs in and opens
 * SettingActivity from the dashboard. Clicks go through tap(), which runs the host before and
 * after each click, and results are awaited with until(), which polls while running the host for
 * up to 15 seconds of wall time. toast() resets the toast record after each match, so a later wait
 * cannot match an old toast.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import net.belnora.merchant.ui.activity.AboutUsActivity;
import net.belnora.merchant.ui.activity.AccountActivity;
import net.belnora.merchant.ui.activity.EditPwdActivity;
import net.belnora.merchant.ui.activity.FeedbackActivity;
import net.belnora.merchant.ui.activity.GuideLoginActivity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.PswLoginActivity;
import net.belnora.merchant.ui.activity.SettingAccountActivity;
import net.belnora.merchant.ui.activity.SettingActivity;
import net.belnora.merchant.ui.widgets.fileload.DownLoadService;
import net.belnora.merchant.utils.DataCleanManager;
import net.belnora.merchant.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipFile;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void changePasswordWithSmsCodeThenOnlyTheNewOneLogsIn() {
        SettingActivity setting = settings();
        // Passing true also checks that a wrong SMS code is refused before the right one is used.
        changePassword(setting, "shop5678", true);
        // out, and in again with the old and the new password
        tap(setting, R.id.act_setting_exit_login);
        // The negative button is the one that confirms logout here, as the guide login screen that
        // follows shows.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        tap(host.waitFor(GuideLoginActivity.class, 5000), R.id.act_guide_login_login_tv);
        PswLoginActivity login = host.waitFor(PswLoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.act_login_et_mobile)).setText(StubServer.MOBILE);
        ((EditText) login.findViewById(R.id.act_login_et_psw)).setText(StubServer.PASSWORD);
        tap(login, R.id.act_login_btn_login);
        // The seeded password must now be refused.
        toast("手机号或密码错误");
        ((EditText) login.findViewById(R.id.act_login_et_psw)).setText("shop5678");
        tap(login, R.id.act_login_btn_login);
        // Waits until the login screen finishes, then takes the current screen; the cast throws if
        // the screen after login is not the dashboard.
        MainNewActivity main = (MainNewActivity) until(() -> login.isFinishing() ? host.current() : null);
        // back to the seeded password for the other tests
        tap(main, R.id.iv_setting);
        // Restores StubServer.PASSWORD without the wrong-code check, so other tests that sign in
        // with the seeded password still work.
        changePassword(host.waitFor(SettingActivity.class, 5000), StubServer.PASSWORD, false);
    }

    @Test
    public void aCodeSentAfterLeavingEditPasswordOpensNoDialog() {
        tap(settings(), R.id.act_setting_ll_password);
        EditPwdActivity edit = host.waitFor(EditPwdActivity.class, 5000);
        // Removing any earlier code for the mobile makes the later wait see only the code this
        // request produces.
        StubServer.SMS_CODES.remove(StubServer.MOBILE);
        // The click below is a direct performClick rather than tap(), so this run supplies the
        // pause the fast-click guard needs.
        host.run(600);
        edit.findViewById(R.id.act_login_btn_getcode).performClick();
        // The screen finishes before the code request has been answered, so the response arrives
        // for a screen that is gone.
        edit.finish();
        until(() -> StubServer.SMS_CODES.get(StubServer.MOBILE));
        // Gives the response time to be handled, so a dialog it might open would be the latest one
        // checked below.
        host.run(500);
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(AppHost.texts(last.getWindow().getDecorView()).toString().contains("验证码已经发送"));
    }

    @Test
    public void logOutClearsTheLoginAndTheNextStartDoesNotAutoLogin() {
        SettingActivity setting = settings();
        tap(setting, R.id.act_setting_exit_login);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        host.waitFor(GuideLoginActivity.class, 5000);
        assertTrue(setting.isFinishing());
        assertTrue(JPushInterface.isPushStopped(app));
        // Getting the default back shows that no stored mobile is left for the next start to log
        // in with.
        assertEquals("mobile", SPUtil.getString("mobile", "mobile"));
        // Screens opened before the new launch are left out of the check below.
        int screens = host.screens.size();
        Activity splash = host.launch();
        until(() -> splash.isFinishing() ? "" : null);
        assertTrue(host.current() instanceof GuideLoginActivity);
        // No dashboard may appear at any point of the new start, not only at its end.
        for (Activity a : host.screens.subList(screens, host.screens.size())) {
            assertFalse(a instanceof MainNewActivity);
        }
    }

    @Test
    public void accountInfoShowsTheOwner() {
        tap(settings(), R.id.act_settiong_account);
        tap(host.waitFor(SettingAccountActivity.class, 5000), R.id.ll_account);
        AccountActivity account = host.waitFor(AccountActivity.class, 5000);
        TextView tel = account.findViewById(R.id.tel_content);
        // Account data arrives asynchronously, so the phone field is awaited first and the other
        // two fields are read once it has loaded.
        until(() -> StubServer.MOBILE.equals(tel.getText().toString()) ? "" : null);
        assertEquals("张伟", ((TextView) account.findViewById(R.id.name_content)).getText().toString());
        assertEquals("110101199001011237", ((TextView) account.findViewById(R.id.card_content)).getText().toString());
    }

    @Test
    public void updateCheckDownloadsTheNewPackage() throws IOException {
        SettingActivity setting = settings();
        tap(setting, R.id.act_setting_ll_update);
        // With the seeded release the check reports that the app is up to date.
        toast("已是最新版本");
        // Publishes a newer release on StubServer; the finally block restores the seeded one even
        // if an assertion fails.
        StubServer.release("1.1", "1");
        try {
            tap(setting, R.id.act_setting_ll_update);
            // Other dialogs can be the latest one, so the wait accepts only a showing dialog that
            // contains the update confirm button.
            Dialog dialog = until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_confirm) != null ? ShadowDialog.getLatestDialog() : null);
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_update_title)).getText().toString());
            dialog.findViewById(R.id.dialog_update_confirm).performClick();
            // Robolectric records started services instead of running them, which is why the test
            // builds and starts it itself with start id 1.
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
            // the system runs the service the dialog asked for
            Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
            // The install request is awaited because the download runs asynchronously.
            Intent install = installer();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertFalse(dialog.isShowing());
            // The dialog is dismissed, but its progress bar still holds the final value of 100.
            assertEquals(100, ((NumberProgressBar) dialog.findViewById(R.id.dialog_update_progressbar)).getProgress());
            File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "merchant.apk");
            // Opening the file as a zip and finding assets/version shows that whole package bytes
            // were written, not only a file of some size; ZipFile throws on a truncated or non-zip
            // file.
            try (ZipFile zip = new ZipFile(apk)) {
                assertNotNull(zip.getEntry("assets/version"));
            }
        } finally {
            StubServer.release("1.0", "0");
        }
    }

    @Test
    public void clearCacheAboutUsAndRateTheApp() throws IOException {
        SettingActivity setting = settings();
        // Writes 4096 bytes into the cache dir, so the cache size is not "0K" before it is
        // cleared.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        assertFalse("0K".equals(DataCleanManager.getTotalCacheSize(app)));
        tap(setting, R.id.act_setting_rl_cache);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        toast("已清空缓存");
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));

        tap(setting, R.id.act_setting_ll_about);
        AboutUsActivity about = host.waitFor(AboutUsActivity.class, 5000);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.act_splash_version)).getText().toString());
        tap(about, R.id.iv_title_back);

        // a market app on the device
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, filter);
        // The click below bypasses tap(), so the fast-click pause is run here.
        host.run(600);
        setting.findViewById(R.id.act_setting_ll_assess).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        // The rating link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test
    public void feedbackNeedsContentThenIsSent() {
        tap(settings(), R.id.act_setting_ll_help);
        FeedbackActivity feedback = host.waitFor(FeedbackActivity.class, 5000);
        // Submitting before any content is entered is refused with a toast.
        tap(feedback, R.id.title_right_tv);
        toast("提交内容不能为空");
        GridView grid = feedback.findViewById(R.id.act_feedback_question_gv);
        // Selects the question at position 1 with a freshly made row view and id 1, as a user tap
        // on the grid would.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ((EditText) feedback.findViewById(R.id.act_feedback_et_content)).setText("订单页面打开较慢");
        tap(feedback, R.id.title_right_tv);
        toast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    /** Sets a new password through EditPwdActivity with the code the server sent by SMS. */
    private void changePassword(SettingActivity setting, String password, boolean tryWrongCode) {
        tap(setting, R.id.act_setting_ll_password);
        EditPwdActivity edit = host.waitFor(EditPwdActivity.class, 5000);
        ((EditText) edit.findViewById(R.id.et_login_identify)).setText(password);
        tap(edit, R.id.act_login_btn_getcode);
        String code = until(() -> StubServer.SMS_CODES.get(StubServer.MOBILE));
        EditText codeField = edit.findViewById(R.id.act_login_et_code);
        if (tryWrongCode) {
            // Keeps the first five characters and sets the sixth to a different digit: "123456"
            // becomes "123450", and "123450" becomes "123451". The code must be at least six
            // characters long.
            codeField.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
            tap(edit, R.id.act_login_btn_ok);
            toast("验证码错误或已过期");
        }
        codeField.setText(code);
        tap(edit, R.id.act_login_btn_ok);
        toast("密码修改成功");
        assertTrue(edit.isFinishing());
    }

    /** Runs the main looper until the service asks for the installer, and takes that request. */
    private Intent installer() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper by 50 ms, running any tasks due in that time, such
            // as callbacks posted by the download.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                // The short wall-clock sleep lets work on other threads make progress between
                // looper rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no installer; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private SettingActivity settings() {
        // Signs in through the host, then opens settings from the dashboard's settings icon.
        tap(host.signedIn(), R.id.iv_setting);
        return host.waitFor(SettingActivity.class, 5000);
    }

    /** A user's tap, after the pause the app's fast-click guard asks for. */
    private void tap(Activity screen, int id) {
        // The 600 ms run before the click gets past the app's fast-click guard; the 100 ms run
        // after it lets the click's first work execute.
        host.run(600);
        screen.findViewById(id).performClick();
        host.run(100);
    }

    private void dialogButton(int which) {
        // Runs the host so the dialog is shown; the cast throws if the latest dialog is not a
        // support AlertDialog.
        host.run(100);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private void toast(String text) {
        // Resetting after a match keeps a later wait for the same text from matching this toast.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
        ShadowToast.reset();
    }

    private <T> T until(java.util.function.Supplier<T> found) {
        // Returns the supplier's first non-null value and runs the host 100 ms between tries; the
        // failure lists the last toast and the open screens to help find where the flow stopped.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            T t = found.get();
            if (t != null) {
                return t;
            }
            host.run(100);
        }
        throw new AssertionError("not reached; last toast: " + ShadowToast.getTextOfLatestToast() + ", screens: " + host.screens);
    }
}
