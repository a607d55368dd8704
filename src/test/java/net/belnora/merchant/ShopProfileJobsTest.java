/*
 * Drives the shop-profile jobs through AppHost and StubServer, from the app's start to
 * StoreManageActivity and its editor screens. Most jobs begin with newShop(), which logs in by SMS
 * with a freshly made mobile and sets a password, or approvedShop(), which also has StubServer
 * approve that shop and restarts into the dashboard. The helpers share two fields: mobile, which
 * restart() stores again so the app logs back in as the same shop, and lastTap, which tap(View)
 * uses to space clicks at least 600 ms apart. Robolectric does not hand a finished child screen's
 * result to its parent, so result() delivers each one by hand. Waits poll with until() for up to
 * 15 seconds.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.yx.epa.takepicture.image_selector.ClipImageActivity;
import com.yx.epa.takepicture.image_selector.ImageSelectorActivity;

import net.belnora.merchant.bean.AddressInfo;
import net.belnora.merchant.ui.activity.AuditStatusActivity;
import net.belnora.merchant.ui.activity.CertificateAuthenticationActivity;
import net.belnora.merchant.ui.activity.ChangeTelActivity;
import net.belnora.merchant.ui.activity.CommitAuthenticationActivity;
import net.belnora.merchant.ui.activity.CustomerServiceTelAcivity;
import net.belnora.merchant.ui.activity.EditShopAddressActivity;
import net.belnora.merchant.ui.activity.LoginActivity;
import net.belnora.merchant.ui.activity.LoginIdentifyActivity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.PswLoginActivity;
import net.belnora.merchant.ui.activity.SelectAddressActivity;
import net.belnora.merchant.ui.activity.SettingOperatingTimeActivity;
import net.belnora.merchant.ui.activity.StoreManageActivity;
import net.belnora.merchant.ui.activity.StoreModificationActivity;
import net.belnora.merchant.ui.activity.WeiXinCodeActivity;
import net.belnora.merchant.utils.SPUtil;

import org.junit.Before;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop profile jobs 13–18 and 22–26, from the app's start to the shop screen (StoreManageActivity)
 * and its editors, against the backend stand-in. Jobs that change a shop do it on a new shop made
 * by SMS login, so the seeded one stays as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileJobsTest {

    /**
     * Made fresh for each test in setUp().
     */
    private AppHost host;
    /**
     * Set by newShop() and read by restart(), so a restart logs back in as the shop the test made.
     */
    private String mobile;
    /**
     * Wall-clock millis of the last tap; starting at 0 makes the first tap's wait negative, so it
     * is not delayed.
     */
    private long lastTap;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @Test
    public void job13_profileOfTheApprovedShop() {
        // Uses the seeded, already approved shop signed in by the host.
        MainNewActivity main = host.signedIn();
        tap(main, R.id.ll_title1);
        StoreManageActivity store = loaded(on(StoreManageActivity.class));
        assertEquals(StubServer.SHOP_NAME, text(store, R.id.act_store_manage_tv_store_name));
        // An approved shop shows neither the audit status row nor the submit button.
        assertEquals(View.GONE, store.findViewById(R.id.act_store_manage_ll_audit_status).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.title_right_tv).getVisibility());
    }

    @Test
    public void job14_newLogoIsWhatTheProfileThenReturns() throws IOException {
        // The pictures go into the gallery before the shop is opened, so the image selector finds
        // them.
        pictureInGallery();
        StoreManageActivity store = approvedShop();
        String before = SPUtil.getString("shop_picture", "");
        String crop = null;
        // changed twice on one visit: the second picture is the one kept
        for (int picture = 0; picture < 2; picture++) {
            tap(store, R.id.act_store_manage_ll_head);
            // The head row opens the image selector with request code 103; the picked image then
            // opens the crop screen, whose result goes back with request code 401.
            pick(store, 103, picture);
            ClipImageActivity clip = on(ClipImageActivity.class);
            byText(clip, "确定").performClick();
            result(store, 401, clip);
            // After the loop this holds the crop file path from the second round.
            crop = shadowOf(clip).getResultIntent().getStringExtra("bitmap");
            // Gives the upload of the crop time to finish before the next round or the check.
            host.run(1500);
        }
        tap(store, R.id.iv_title_back);
        // Leaving and reopening the shop screen makes it read the profile again.
        tap(on(MainNewActivity.class).findViewById(R.id.ll_title1));
        loaded(on(StoreManageActivity.class));
        String after = SPUtil.getString("shop_picture", "");
        assertFalse(after.equals(before));
        assertTrue(after, after.contains("/img/u"));
        // Downloads the image the profile now names and compares its bytes with the second crop
        // file, proving the last crop is the one stored on the server.
        try (InputStream served = new URL(after).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(crop).toPath()), ByteStreams.toByteArray(served));
        }
    }

    @Test
    public void job15_nameManagerAndNoticeAreSavedAndTheDashboardShowsTheName() {
        StoreManageActivity store = approvedShop();
        edit(store, R.id.act_store_manage_ll_store_name, "福华小铺");
        edit(store, R.id.act_store_manage_ll_store_manager, "李明");
        edit(store, R.id.act_store_manage_ll_bulletin, "今日新到水果");
        // The bulletin is the last of the three saves, so once it shows, the earlier two are
        // checked directly.
        until(() -> text(store, R.id.act_store_manage_tv_bulletin).equals("今日新到水果"));
        assertEquals("福华小铺", text(store, R.id.act_store_manage_tv_store_name));
        assertEquals("李明", text(store, R.id.act_store_manage_tv_store_manager));
        // The dashboard opened by approvedShop() is still under the shop screen, so its header is
        // read without navigating back.
        assertEquals("福华小铺", text(host.waitFor(MainNewActivity.class, 1000), R.id.tv_shop_name));
    }

    @Test
    public void job16_emailIsCheckedThenSaved() {
        StoreManageActivity store = newShop();
        tap(store, R.id.act_store_manage_ll_mail);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button saves the entered email; with nothing typed the save is refused.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("邮箱错误", toast());
        // Resetting here means the next assertion needs a new refusal toast, not this one.
        ShadowToast.reset();
        tap(store, R.id.act_store_manage_ll_mail);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tag_edit)).setText("shop-at-example");
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("邮箱错误", toast());
        tap(store, R.id.act_store_manage_ll_mail);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tag_edit)).setText("fuhua@example.com");
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        until(() -> "邮箱设置成功".equals(toast()));
        assertEquals("fuhua@example.com", text(store, R.id.act_store_manage_tv_mail));
    }

    @Test
    public void job17_theDevicePlaceThenASearchedPlaceSetTheAddress() {
        StoreManageActivity store = newShop();
        deviceAt(22.5431, 114.0596);
        tap(store, R.id.act_store_manage_ll_address);
        EditShopAddressActivity edit = on(EditShopAddressActivity.class);
        // Waits until the edit screen shows the place found for the simulated GPS fix.
        until(() -> text(edit, R.id.address_hint_text).equals("市民中心"));
        tap(edit, R.id.address_file);
        SelectAddressActivity select = on(SelectAddressActivity.class);
        ListView nearby = select.findViewById(R.id.act_select_address_lv);
        // More than one nearby entry shows the list has loaded; its first row must be the place at
        // the fix.
        until(() -> nearby.getAdapter().getCount() > 1);
        assertEquals("市民中心", ((AddressInfo) nearby.getAdapter().getItem(0)).getName());
        type(select, R.id.act_select_address_et_search, "科苑");
        ListView found = select.findViewById(R.id.act_select_address_search_lv);
        until(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 2);
        // The search result order is not assumed, so the row whose name matches is picked.
        int row = ((AddressInfo) found.getAdapter().getItem(0)).getName().equals("科苑花园") ? 0 : 1;
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        // The selected place goes back to the edit screen with request code 112.
        result(edit, 112, select);
        assertEquals("科苑花园", text(edit, R.id.address_hint_text));
        tap(edit, R.id.title_right_tv);
        // The shop screen shows the full address built from the chosen place.
        until(() -> text(store, R.id.act_store_manage_tv_address).equals("深圳市南山区科苑路18号科苑花园"));
    }

    @Test
    public void job17_locationOffIsRefused() {
        StoreManageActivity store = newShop();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With location off, the screen refuses both on opening and on saving, and stays open.
        shadowOf(lm).setLocationEnabled(false);
        tap(store, R.id.act_store_manage_ll_address);
        EditShopAddressActivity edit = on(EditShopAddressActivity.class);
        assertEquals("请开启定位服务", toast());
        type(edit, R.id.act_edit_shop_address, "福华路88号");
        // Clears the first refusal, so the next assertion needs a second toast.
        ShadowToast.reset();
        tap(edit, R.id.title_right_tv);
        assertEquals("请开启定位服务", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void job18_businessHoursArePickedAndSaved() {
        StoreManageActivity store = newShop();
        // Picks 18:00 as start and 09:00 as end, which is refused; the same screen is then
        // corrected and saved.
        SettingOperatingTimeActivity hours = hours(store, 18, 9);
        assertEquals("开始时间不能大于结束时间", toast());
        pickTime(hours, R.id.tv_start_time, 9);
        pickTime(hours, R.id.tv_end_time, 18);
        tap(hours, R.id.title_right_tv);
        // Hours are shown zero-padded with minutes, so 9 and 18 become "09:00-18:00".
        until(() -> text(store, R.id.act_store_manage_tv_setting_operating_time).equals("09:00-18:00"));
    }

    @Test
    public void job22_theLicencePhotoIsUploaded() throws IOException {
        StoreManageActivity store = newShop();
        pictureInGallery();
        licence(store);
        assertEquals("证件上传成功", toast());
        // Gives the upload time to finish before the authentication screen is opened again.
        host.run(1500);
        tap(store, R.id.act_store_manage_ll_authentication);
        CommitAuthenticationActivity again = on(CommitAuthenticationActivity.class);
        // The first photo cell of the reopened screen must show the uploaded file.
        View cell = ((LinearLayout) again.findViewById(R.id.act_commit_authentication_cell_view1)).getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.credentinal_file).getVisibility());
    }

    @Test
    public void job23_submitIsRefusedUntilTheShopIsCompleteThenAccepted() throws IOException {
        StoreManageActivity store = newShop();
        // A new shop starts unaudited, and submitting it is refused until its details are filled
        // in.
        assertEquals("店铺未审核，请完善店铺信息，提交审核", text(store, R.id.act_store_manage_tv_audit_status));
        tap(store, R.id.title_right_tv);
        until(() -> String.valueOf(toast()).startsWith("请先完善店铺信息"));
        edit(store, R.id.act_store_manage_ll_store_name, "福华小铺");
        edit(store, R.id.act_store_manage_ll_store_manager, "李明");
        // hours() returns the operating-time screen; waiting for it to finish means the valid
        // 09:00-18:00 was accepted.
        until(hours(store, 9, 18)::isFinishing);
        deviceAt(22.5431, 114.0596);
        tap(store, R.id.act_store_manage_ll_address);
        EditShopAddressActivity edit = on(EditShopAddressActivity.class);
        until(() -> text(edit, R.id.address_hint_text).equals("市民中心"));
        // Saves the address found for the device's position without changing it.
        tap(edit, R.id.title_right_tv);
        until(edit::isFinishing);
        pictureInGallery();
        licence(store);
        tap(store, R.id.title_right_tv);
        until(() -> "提交成功，请等待管理员审核".equals(toast()));
        // Restarting reloads the audit status from the server.
        store = restartAtProfile();
        assertEquals("店铺未审核，请等待管理员审核", text(store, R.id.act_store_manage_tv_audit_status));
    }

    @Test
    public void job24_theRejectionReasonIsShown() {
        newShop();
        // Has StubServer reject the new shop, keyed by the admin_id the login stored, with the
        // reason shown later.
        StubServer.audit(SPUtil.getString("admin_id", ""), false, "营业执照照片不清晰");
        StoreManageActivity store = restartAtProfile();
        assertEquals("店铺审核不通过，点击查看详情", text(store, R.id.act_store_manage_tv_audit_status));
        tap(store, R.id.act_store_manage_ll_audit_status);
        AuditStatusActivity audit = on(AuditStatusActivity.class);
        assertEquals("营业执照照片不清晰", text(audit, R.id.tv_reason_string));
    }

    @Test
    public void job25_theServicePhoneIsChangedAndShown() {
        StoreManageActivity store = newShop();
        tap(store, R.id.act_store_manage_ll_mobile);
        CustomerServiceTelAcivity tel = on(CustomerServiceTelAcivity.class);
        tap(tel, R.id.act_customer_service_tel_tv_change);
        ChangeTelActivity change = on(ChangeTelActivity.class);
        type(change, R.id.act_store_modification_et, "0755-12345678");
        tap(change, R.id.title_right_tv);
        // Saving returns to the shop screen, which shows the new number; both intermediate screens
        // must have finished.
        until(() -> text(store, R.id.act_store_manage_tv_mobile).equals("0755-12345678"));
        assertTrue(tel.isFinishing());
        assertTrue(change.isFinishing());
    }

    @Test
    public void job26_weChatQrCodeIsCroppedAndTheIdStaysLocal() throws IOException {
        pictureInGallery();
        StoreManageActivity store = newShop();
        tap(store, R.id.act_store_manage_ll_weixin_code);
        WeiXinCodeActivity code = on(WeiXinCodeActivity.class);
        tap(code, R.id.act_weixin_code_tv);
        // Picks the second gallery picture with request code 103, then crops it, and the crop's
        // result goes back with request code 401.
        pick(code, 103, 1);
        ClipImageActivity clip = on(ClipImageActivity.class);
        byText(clip, "确定").performClick();
        result(code, 401, clip);
        // The view for an uploaded code becomes visible once the crop result is delivered.
        assertEquals(View.VISIBLE, code.findViewById(R.id.act_weixin_code_has).getVisibility());
        tap(code, R.id.title_right_tv);
        assertTrue(code.isFinishing());
        tap(store, R.id.act_store_manage_ll_weixin);
        StoreModificationActivity weixin = on(StoreModificationActivity.class);
        type(weixin, R.id.act_store_modification_et, "fuhua_shop");
        tap(weixin, R.id.title_right_tv);
        // After the save tap and a further 500 ms run, the id screen must still be open.
        host.run(500);
        assertFalse(weixin.isFinishing());
    }

    // ---- steps shared by the jobs ----

    /** A new shop: SMS login with a new mobile, then the password it sets; the app opens the shop screen. */
    private StoreManageActivity newShop() {
        // With no stored mobile and login_state set, the launch is expected to land on
        // PswLoginActivity, which the 20 s wait checks.
        SPUtil.remove("mobile");
        SPUtil.putBoolean("login_state", true);
        host.launch();
        tap(host.waitFor(PswLoginActivity.class, 20000).findViewById(R.id.tv_code_login));
        LoginActivity login = on(LoginActivity.class);
        // "139" plus eight digits from the microsecond clock modulo 10^8, zero-padded: a value of
        // 1234567 gives "13901234567". Each run gets a different 11-digit mobile, so StubServer
        // treats it as a new shop.
        mobile = "139" + String.format(Locale.ROOT, "%08d", System.nanoTime() / 1000 % 100000000L);
        type(login, R.id.act_login_et_mobile, mobile);
        tap(login, R.id.act_login_btn_getcode);
        // Waits until StubServer has recorded a code for this mobile, then types that code in.
        until(() -> StubServer.SMS_CODES.get(mobile) != null);
        type(login, R.id.act_login_et_code, StubServer.SMS_CODES.get(mobile));
        tap(login, R.id.act_login_btn_regist);
        LoginIdentifyActivity identify = on(LoginIdentifyActivity.class);
        // The same password is typed twice for the new shop.
        type(identify, R.id.act_login_identify_et_psw, "shop5678");
        type(identify, R.id.act_login_identify_et_psw_again, "shop5678");
        tap(identify, R.id.act_login_identify_btn_commit);
        return loaded(on(StoreManageActivity.class));
    }

    /** The app started again on this device, which remembers the new shop's mobile (auto-login). */
    private void restart() {
        // Finishing every open screen first makes the new launch start with an empty stack.
        for (Activity a : host.screens) {
            a.finish();
        }
        SPUtil.putString("mobile", mobile);
        host.launch();
    }

    private StoreManageActivity restartAtProfile() {
        restart();
        // Allows 20 s because the start passes through the splash screen and auto-login.
        return loaded(host.waitFor(StoreManageActivity.class, 20000));
    }

    /** A new shop the admin has approved: the next start opens the dashboard, its header the shop. */
    private StoreManageActivity approvedShop() {
        newShop();
        // Approves the new shop on StubServer before restarting, so the next start opens the
        // dashboard instead of the shop screen.
        StubServer.audit(SPUtil.getString("admin_id", ""), true, "");
        restart();
        tap(host.waitFor(MainNewActivity.class, 20000).findViewById(R.id.ll_title1));
        return loaded(on(StoreManageActivity.class));
    }

    private StoreManageActivity loaded(StoreManageActivity store) {
        // Non-empty identity text shows that the profile response has been applied to the screen.
        until(() -> text(store, R.id.act_store_manage_tv_identity).length() > 0);
        return store;
    }

    /**
     * Opens a row's text editor, types the value and saves; it waits only for the editor to
     * finish, not for the shop screen to show the value.
     */
    private void edit(StoreManageActivity store, int row, String value) {
        tap(store.findViewById(row));
        StoreModificationActivity edit = on(StoreModificationActivity.class);
        type(edit, R.id.act_store_modification_et, value);
        tap(edit, R.id.title_right_tv);
        until(edit::isFinishing);
    }

    /** Opens the hours screen, picks both times and taps done. */
    private SettingOperatingTimeActivity hours(StoreManageActivity store, int start, int end) {
        tap(store, R.id.act_store_manage_setting_operating_time);
        SettingOperatingTimeActivity hours = on(SettingOperatingTimeActivity.class);
        pickTime(hours, R.id.tv_start_time, start);
        pickTime(hours, R.id.tv_end_time, end);
        tap(hours, R.id.title_right_tv);
        return hours;
    }

    private void pickTime(Activity screen, int field, int hour) {
        // Opens the time picker for the field, sets the first wheel to the hour and the second to
        // 0, then submits.
        tap(screen.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.widget_picker_wheel1)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.widget_picker_wheel2)).setValue(0);
        picker.findViewById(R.id.widget_picker_submit).performClick();
    }

    /** Authentication row (submit stays off until a photo is taken), photo cell, album, the picture, submit. */
    private void licence(StoreManageActivity store) {
        tap(store, R.id.act_store_manage_ll_authentication);
        CommitAuthenticationActivity commit = on(CommitAuthenticationActivity.class);
        // Submit starts disabled on the authentication screen.
        assertFalse(commit.findViewById(R.id.act_commit_authentication_tv).isEnabled());
        tap(((LinearLayout) commit.findViewById(R.id.act_commit_authentication_cell_view1)).getChildAt(0));
        CertificateAuthenticationActivity cert = on(CertificateAuthenticationActivity.class);
        tap(cert, R.id.act_certificate_authentication_tv_album);
        // The album selector's pick goes back to the certificate screen with request code 0, and
        // that screen's result goes back the same way.
        pick(cert, 0, 0);
        result(commit, 0, cert);
        tap(commit, R.id.act_commit_authentication_tv);
        // Submitting finishes the authentication screen once the upload has succeeded.
        until(commit::isFinishing);
    }

    private void deviceAt(double latitude, double longitude) {
        // Turns location and the GPS provider on, then feeds one fix stamped with the current
        // time.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Two pictures (red, blue) the run puts in the device's gallery: files and their rows in the media store. */
    private void pictureInGallery() throws IOException {
        // Registers Gallery for the media store authority, so resolver calls for images reach it.
        // Each call registers a fresh provider with an empty table.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // Named by the colour's int value: Color.RED is -65536, so its file is
            // "shop-65536.png".
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shop" + color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.WIDTH, 480);
            row.put(MediaStore.Images.Media.HEIGHT, 320);
            // The media store keeps DATE_ADDED in seconds, not millis.
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Taps the picture in the image selector the parent opened and hands the pick back. */
    private void pick(Activity parent, int requestCode, int position) {
        // Finds the first GridView of the selector depth-first, clicks the cell at the position,
        // and hands the selector's result to the parent with the given request code.
        ImageSelectorActivity selector = on(ImageSelectorActivity.class);
        GridView grid = (GridView) find(selector.getWindow().getDecorView(), v -> v instanceof GridView);
        assertTrue(grid.getAdapter().getCount() > position);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        result(parent, requestCode, selector);
    }

    /** Waits for the screen the parent started for a result to finish, then delivers its result. */
    private void result(Activity parent, int requestCode, Activity child) {
        until(child::isFinishing);
        // Delivers the child's result code and intent, as the system would when the child
        // finishes.
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent handle the result before the test goes on.
        host.run(300);
    }

    private void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private <T extends Activity> T on(Class<T> type) {
        // Waits up to 10 s for a screen of the given type to be open.
        return host.waitFor(type, 10000);
    }

    /** A user's tap: the app drops taps closer than 500 ms to the last one. */
    private void tap(View view) {
        // Waits until 600 ms have passed since the last tap: if the last tap was at 1000 and it is
        // now 1200, the host runs 400 ms first.
        long wait = lastTap + 600 - System.currentTimeMillis();
        if (wait > 0) {
            host.run(wait);
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        // Lets the click's immediate work run before the next step.
        host.run(200);
    }

    private void until(BooleanSupplier condition) {
        // Fails after 15 s of wall time with the open screens and the last toast in the message;
        // the host runs 100 ms between checks.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; screens: " + host.screens + ", toast: " + toast(),
                    System.currentTimeMillis() < end);
            host.run(100);
        }
    }

    private static String toast() {
        // Returns null if no toast was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View byText(Activity screen, String text) {
        // Returns the first view, depth-first, whose text is exactly the given string, or null.
        return find(screen.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and null comes
     * back when nothing matches.
     */
    private static View find(View v, java.util.function.Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's media store, as far as the image selector reads it: one table of images. */
    public static class Gallery extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_data TEXT, width INTEGER, height INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
