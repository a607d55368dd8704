/*
 * Drives the store-management screens for home delivery, shipping areas and bank-card binding
 * through the app's own UI under Robolectric. Each test reaches the store screen through store(),
 * which signs in once and keeps the main activity in main. It then opens child screens with open,
 * which clicks an id and waits for the given activity type. The card helper sends the bind-bank
 * request straight through the app's Volley queue, so card tests can begin and end with no card
 * bound. toast polls for a toast, and pick confirms the latest picker dialog.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BindBankParams;
import net.belnora.merchant.ui.activity.BindCardActivity;
import net.belnora.merchant.ui.activity.DetailsWithDrawActivity;
import net.belnora.merchant.ui.activity.EditMyBankInfoActivity;
import net.belnora.merchant.ui.activity.HomeDeliveryActivity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.SaveShippingAreaActivity;
import net.belnora.merchant.ui.activity.ShippingAreaListActivity;
import net.belnora.merchant.ui.activity.ShippingListActivity;
import net.belnora.merchant.ui.activity.StoreManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    /**
     * Identity number that passes the bind screen's check: after it is entered, the next refusal
     * is about the bank. The variant typed first in the binding test differs only in its last
     * digit and is refused.
     */
    private static final String ID_NO = "110101199001011237";
    /**
     * Card number the bind screen accepts; the number one lower in its last digit is refused as a
     * savings card number.
     */
    private static final String CARD = "6222020200112233446";

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and main
     * starts null.
     */
    private final AppHost host = new AppHost();
    /**
     * Set either by store() on first use or directly by the card tests, so every store() call in
     * one test clicks through the same main screen.
     */
    private MainNewActivity main;

    @Test
    public void homeDeliveryIsSwitchedOffAndOnWithinTheFiltersBounds() {
        StoreManageActivity store = store();
        HomeDeliveryActivity delivery = open(store, R.id.act_store_manage_home_delivery, HomeDeliveryActivity.class);
        // The switch is toggled with raw touch events through tap. After saving, the reopened
        // screen shows the radius field disabled, so this first toggle turned delivery off.
        tap(delivery.findViewById(R.id.slideSwitch));
        host.run(1000);
        delivery.findViewById(R.id.title_right_tv).performClick();
        toast("保存成功");

        delivery = open(store, R.id.act_store_manage_home_delivery, HomeDeliveryActivity.class);
        EditText radius = (EditText) delivery.findViewById(R.id.et_service_radius);
        EditText amount = (EditText) delivery.findViewById(R.id.et_order_amount);
        assertFalse(radius.isEnabled());
        tap(delivery.findViewById(R.id.slideSwitch));
        host.run(1000);
        // The second 5 is refused, leaving 5, and 00000 appended to 30 is refused, leaving 30, as
        // the asserts below require.
        radius.getText().append("5");
        radius.getText().append("5");
        amount.getText().append("30");
        amount.getText().append("00000");
        assertEquals("5", radius.getText().toString());
        assertEquals("30", amount.getText().toString());
        // a typed-over value is checked as the text it gives
        radius.getText().replace(0, 1, "3");
        assertEquals("3", radius.getText().toString());
        // Radius goes back to 5 before saving, so the reopened screen can be checked for the saved
        // 5 and 30.
        radius.getText().replace(0, 1, "5");
        delivery.findViewById(R.id.title_right_tv).performClick();
        host.run(1000);
        // A successful save finishes the delivery screen.
        assertTrue(delivery.isFinishing());

        delivery = open(store, R.id.act_store_manage_home_delivery, HomeDeliveryActivity.class);
        assertEquals("5", ((EditText) delivery.findViewById(R.id.et_service_radius)).getText().toString());
        assertEquals("30", ((EditText) delivery.findViewById(R.id.et_order_amount)).getText().toString());
    }

    @Test
    public void shippingAreaIsAddedEditedAndDeleted() {
        ShippingListActivity methods = open(store(), R.id.act_store_manage_update_shippingfee, ShippingListActivity.class);
        host.run(1000);
        // Opens the area list of the first shipping method row.
        row((RecyclerView) methods.findViewById(R.id.rv_parent_cat_list), 0).performClick();
        ShippingAreaListActivity areas = host.waitFor(ShippingAreaListActivity.class, 5000);
        host.run(1500);
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.rlv_transaction_order_list);
        // The first area must already be listed before adding, so the added one can be told apart
        // by position.
        assertTrue(AppHost.texts(list).contains("北京市,上海市"));

        SaveShippingAreaActivity save = open(areas, R.id.ll_add_regions, SaveShippingAreaActivity.class);
        ((EditText) save.findViewById(R.id.et_area_name)).setText("广东地区");
        ((EditText) save.findViewById(R.id.et_base_fee)).setText("10");
        ((EditText) save.findViewById(R.id.et_step_fee)).setText("3");
        save.findViewById(R.id.bu_select).performClick();
        // The first select opens a picker whose first wheel is set to row 3 and confirmed; the
        // second select confirms row 0. Together they give the region text checked on the added
        // row.
        pick(3);
        save.findViewById(R.id.bu_select).performClick();
        pick(0);
        save.findViewById(R.id.title_right_tv).performClick();
        toast("添加成功");
        host.run(1500);
        // The new area is expected last, so its position is count minus one. After the delete, the
        // count must equal this value, one fewer than before.
        int added = list.getAdapter().getItemCount() - 1;
        assertTrue(AppHost.texts(row(list, added)).contains("广东省,中国"));

        row(list, added).findViewById(R.id.rl_content).performClick();
        save = host.waitFor(SaveShippingAreaActivity.class, 5000);
        ((EditText) save.findViewById(R.id.et_base_fee)).setText("12");
        save.findViewById(R.id.title_right_tv).performClick();
        toast("编辑成功");
        host.run(1500);
        // The edited base fee of 12 shows with two decimals.
        assertTrue(AppHost.texts(row(list, added)).contains("¥12.00"));

        row(list, added).findViewById(R.id.ll_delete).performClick();
        toast("已删除");
        assertEquals(added, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedAreaListLoadClosesItsProgressDialog() {
        ShippingListActivity methods = open(store(), R.id.act_store_manage_update_shippingfee, ShippingListActivity.class);
        host.run(1000);
        // The property is set only around the click that loads the area list, and it is cleared in
        // finally so that a failing assert does not leave it set for later tests.
        System.setProperty("stub.fail.merchants_setting.php", "1");
        try {
            row((RecyclerView) methods.findViewById(R.id.rv_parent_cat_list), 0).performClick();
            host.waitFor(ShippingAreaListActivity.class, 5000);
            host.run(1500);
            assertEquals("网络加载失败，请重试", ShadowToast.getTextOfLatestToast());
            // The progress dialog shown for the load must be dismissed even though the load
            // failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("stub.fail.merchants_setting.php");
        }
    }

    @Test
    public void bankCardIsBoundAfterTheScreensOwnChecks() {
        main = host.signedIn();
        // Unbinds first so the store screen starts with the unbound label.
        card(3, "");
        StoreManageActivity store = store();
        assertEquals("未绑卡", ((TextView) store.findViewById(R.id.act_store_manage_tv_identity)).getText().toString());
        BindCardActivity bind = open(store, R.id.act_store_manage_ll_identity, BindCardActivity.class);
        host.run(1000);
        ((EditText) bind.findViewById(R.id.real_name_editbox)).setText("张伟");
        ((EditText) bind.findViewById(R.id.card_id_no_editbox)).setText("110101199001011234");
        bind.findViewById(R.id.authentication_btn).performClick();
        // Each press reports only the first check that fails, in this order: identity number, then
        // bank, then card number. Each field is corrected in turn.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.card_id_no_editbox)).setText(ID_NO);
        bind.findViewById(R.id.authentication_btn).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.spinner_default_item).performClick();
        pick(1);
        ((EditText) bind.findViewById(R.id.bank_account_no_editbox)).setText("6222020200112233445");
        bind.findViewById(R.id.authentication_btn).performClick();
        assertEquals("请输入正确的储蓄卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bank_account_no_editbox)).setText(CARD);
        bind.findViewById(R.id.authentication_btn).performClick();
        // A successful bind opens the edit screen. Finishing it returns to the store screen, whose
        // label now reads bound.
        host.waitFor(EditMyBankInfoActivity.class, 5000).finish();
        assertEquals("已绑定", ((TextView) store.findViewById(R.id.act_store_manage_tv_identity)).getText().toString());
        // The named system property must be unset after the bind.
        assertEquals(null, System.getProperty("stub.plain.income_manager/bind_bank"));
        open(store, R.id.act_store_manage_ll_identity, EditMyBankInfoActivity.class);
        // Unbinds again so no card is left for later tests.
        card(3, "");
    }

    @Test
    public void secondCardIsRefused() {
        main = host.signedIn();
        card(3, "");
        BindCardActivity bind = open(store(), R.id.act_store_manage_ll_identity, BindCardActivity.class);
        host.run(1000);
        // Binds a card directly after the bind screen has loaded, so the screen still offers
        // binding and its submit is answered with the refusal toast.
        card(1, CARD);
        ((EditText) bind.findViewById(R.id.real_name_editbox)).setText("张伟");
        ((EditText) bind.findViewById(R.id.card_id_no_editbox)).setText(ID_NO);
        bind.findViewById(R.id.spinner_default_item).performClick();
        pick(0);
        ((EditText) bind.findViewById(R.id.bank_account_no_editbox)).setText("6225880123456789017");
        bind.findViewById(R.id.authentication_btn).performClick();
        toast("不能绑定多个银行卡");
        card(3, "");
    }

    @Test
    public void boundCardIsChangedAndAccountInfoShowsIt() {
        main = host.signedIn();
        card(3, "");
        // Makes sure exactly one card is bound before the store row is clicked, so the row leads
        // to the edit screen rather than the bind screen.
        card(1, CARD);
        EditMyBankInfoActivity edit = open(store(), R.id.act_store_manage_ll_identity, EditMyBankInfoActivity.class);
        host.run(1000);
        ((EditText) edit.findViewById(R.id.bankcard_number)).setText("6225880123456789017");
        ((EditText) edit.findViewById(R.id.bankcard_number_again)).setText("6225880123456789017");
        edit.findViewById(R.id.title_right_tv).performClick();
        // Two matching numbers are not enough; a bank must be picked before the save is accepted.
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.bank_account_type_layout).performClick();
        pick(2);
        edit.findViewById(R.id.title_right_tv).performClick();
        host.run(1500);
        assertTrue(edit.isFinishing());

        // Opens the withdrawal details directly with these extras. The account shown must name the
        // bank picked at row 2 and end in 9017, the new card's last four digits.
        Intent income = new Intent(RuntimeEnvironment.getApplication(), DetailsWithDrawActivity.class)
                .putExtra("transaction_id", "6").putExtra("type", "4");
        Activity details = host.start(income);
        host.run(1500);
        assertTrue(AppHost.texts(details.getWindow().getDecorView()).toString(),
                AppHost.texts(details.getWindow().getDecorView()).contains("招商银行(尾号9017)"));
        card(3, "");
    }

    /** Runs until the given toast has shown (at most 5 s). */
    private void toast(String text) {
        // showedToast matches any toast shown so far in this test, not only the latest one.
        for (int i = 0; i < 50 && !ShadowToast.showedToast(text); i++) {
            host.run(100);
        }
        assertTrue(text, ShadowToast.showedToast(text));
    }

    /**
     * Signs in on first use only, then clicks the store tile on the main screen and allows 1.5 s
     * of loading after the store screen appears.
     */
    private StoreManageActivity store() {
        if (main == null) {
            main = host.signedIn();
        }
        main.findViewById(R.id.ll_title1).performClick();
        StoreManageActivity store = host.waitFor(StoreManageActivity.class, 5000);
        host.run(1500);
        return store;
    }

    /**
     * Runs 600 ms before the click and 1.5 s after the target screen appears, giving both screens
     * time to finish their loads.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        host.run(600);
        from.findViewById(id).performClick();
        T screen = host.waitFor(type, 5000);
        host.run(1500);
        return screen;
    }

    /**
     * Sends a down event and an up event at (1,1), 50 ms apart in event time, so the view gets a
     * touch gesture instead of a performClick call.
     */
    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Turns the first wheel of the open picker to the given row and confirms. */
    private void pick(int first) {
        // Works on the most recently shown dialog, so the picker must be the last dialog opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.widget_picker_wheel1)).setValue(first);
        picker.findViewById(R.id.widget_picker_submit).performClick();
        host.run(100);
    }

    private View row(RecyclerView list, int position) {
        // A position with no bound view holder yields null here, and the itemView access then
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sets the shop's card on the server as another device would (1 bind, 3 unbind). */
    private void card(int action, String card) {
        // Stays 0 until an answer arrives; it is then set to the response's code, or to -1 on
        // error. An answer whose code is 0 looks the same as no answer, so the loop then runs out
        // the full 5 s.
        AtomicInteger code = new AtomicInteger();
        VolleyHelper.getInstance().getRequestQueue().add(new NetWorkRequest<>("https://mall.shop.example/admin/mapi2/income_manager.php",
                new BindBankParams(action, "张伟", ID_NO, "1", card), BaseCommitBean.class,
                r -> code.set(r.getData().getCode()), e -> code.set(-1), false));
        // The 5 s limit is wall-clock time, while host.run advances the app's scheduler in 50 ms
        // steps.
        long end = System.currentTimeMillis() + 5000;
        while (code.get() == 0 && System.currentTimeMillis() < end) {
            host.run(50);
        }
    }
}
