/*
 * Drives the merchant app's order and after-sales screens under Robolectric. Each test enters the
 * order manager from the dashboard through openOrders and moves between screens by tapping real
 * views. It waits for each next activity on the shared host. All clicks go through tap, which
 * sleeps in real time before each click. Rows are found by the texts they show through row and
 * rowAt, which force a layout and poll until a match appears. waitText polls a screen until a
 * given text shows. After each test, settle runs the host once more so replies still in flight
 * land while their screens exist.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.belnora.merchant.ui.activity.DeliverGoodsActivity;
import net.belnora.merchant.ui.activity.EditNote1Activity;
import net.belnora.merchant.ui.activity.EditNoteActivity;
import net.belnora.merchant.ui.activity.ExtendDeliverActivity;
import net.belnora.merchant.ui.activity.OrderInfo1Activity;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.activity.OrderManageActivity;
import net.belnora.merchant.ui.activity.RefundDetailActivity;
import net.belnora.merchant.ui.activity.SearchOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order and after-sales jobs (39–47), each from the dashboard's 订单 entry. Every test works on
 * seeded orders / after-sales requests no other test changes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void listsOrdersBySubStateWithTheCountsInTheTabs() {
        OrderManageActivity orders = openOrders();
        // Each pair is a header tab to tap and the view holding that tab's count.
        int[][] tabs = {{R.id.header_sort_will_deliver_layout, R.id.header_sort_will_deliver_num},
                {R.id.header_sort_will_pay_layout, R.id.header_sort_will_pay_num},
                {R.id.header_sort_delivered_layout, R.id.header_sort_delivered_num},
                {R.id.header_sort_refunding_layout, R.id.header_sort_refunding_num}};
        for (int[] tab : tabs) {
            tap(orders.findViewById(tab[0]));
            host.run(1500);
            RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_list);
            String count = ((TextView) orders.findViewById(tab[1])).getText().toString();
            // The count shown in the tab must equal the number of rows the list adapter holds
            // after that tab loads; "3" must mean three rows.
            assertEquals(count, String.valueOf(list.getAdapter().getItemCount()));
        }
        // Waits until this order is listed with that state, failing with the rows seen otherwise.
        row(orders, R.id.rv_list, "2024050100004", "退款中");
        tap(orders.findViewById(R.id.rb_finish));
        row(orders, R.id.rv_list, "2024050100005", "已完成");
        tap(orders.findViewById(R.id.rb_close));
        row(orders, R.id.rv_list, "2024050100007", "已关闭");
    }

    @Test
    public void listsAfterSalesRequestsAndOpensOne() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.rb_saling));
        // Position 4 is the last of the five rows, which the next line checks.
        View newest = rowAt(orders, R.id.rv_list1, 4, "吴芳", "维修完成");
        assertEquals(5, ((RecyclerView) orders.findViewById(R.id.rv_list1)).getAdapter().getItemCount());
        tap(newest);
        OrderInfo1Activity info = host.waitFor(OrderInfo1Activity.class, 10000);
        waitText(info, "售后已完成");
        assertTrue(texts(info).contains("问题描述：少发一包"));
    }

    @Test
    public void searchSuggestsKeywordsAndOpensNormalAndAfterSalesResults() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.act_order_search_edit));
        SearchOrderActivity search = host.waitFor(SearchOrderActivity.class, 10000);
        ((EditText) search.findViewById(R.id.act_search_orders_et)).setText("吴芳");
        tap(row(search, R.id.rv_list1, "吴芳"));
        tap(row(search, R.id.rv_search_list, "2024050100006", "已完成"));
        waitText(host.waitFor(OrderInfoActivity.class, 10000), "¥ 41.40");
        tap(row(search, R.id.rv_search_list, "2024050100006", "售后完成"));
        waitText(host.waitFor(OrderInfo1Activity.class, 10000), "问题描述：少发一包");
    }

    @Test
    public void orderDetailShowsTheOrderAndDialsTheBuyer() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.header_sort_refunding_layout));
        tap(row(orders, R.id.rv_list, "2024050100004"));
        OrderInfoActivity info = host.waitFor(OrderInfoActivity.class, 10000);
        waitText(info, "孙丽");
        List<String> shown = texts(info);
        assertTrue(shown.toString(), shown.contains("退款中") && shown.contains("¥ 11.50") && shown.contains("sunli"));
        assertTrue(info.findViewById(R.id.order_tele).performClick()); // the dial intent is read before the host runs on
        // Reads the intent that the click recorded for starting, without waiting for it to run.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13944445555", dial.getDataString());
    }

    @Test
    public void cancelsTheUnpaidOrderAndRefusesCancellingItAgain() {
        OrderManageActivity orders = openOrders();
        tap(row(orders, R.id.rv_list, "2024050100001", "待付款"));
        // the header tab listing it is labelled by that state
        assertEquals("排序待付款", AppHost.texts(orders.findViewById(R.id.header_sort_will_deliver_layout)).get(0));
        OrderInfoActivity info = host.waitFor(OrderInfoActivity.class, 10000);
        waitText(info, "取消订单");
        TextView action = (TextView) info.findViewById(R.id.act_order_detail_tv_deliver);
        tap(action);
        // Kept from the first tap so the same confirmation can be pressed later, after the order
        // is closed.
        android.app.Dialog stale = ShadowDialog.getLatestDialog();
        tap(action);
        confirm(ShadowDialog.getLatestDialog());
        host.run(1500);
        // The cancel's success toast, which appears once the confirm button is pressed and the
        // reply arrives.
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(info).contains("已关闭"));
        tap(orders.findViewById(R.id.rb_close));
        row(orders, R.id.rv_list, "2024050100001", "已关闭");
        confirm(stale); // a second cancel of the now closed order
        host.run(1500);
        // Confirming the stale dialog sends a second cancel, which must end in the load-failure
        // toast.
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shipsAnOrderWithACarrierAndTrackingNumber() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.header_sort_will_pay_layout));
        tap(row(orders, R.id.rv_list, "2024050100002", "待发货"));
        assertEquals("排序待发货", AppHost.texts(orders.findViewById(R.id.header_sort_will_pay_layout)).get(0));
        OrderInfoActivity info = host.waitFor(OrderInfoActivity.class, 10000);
        waitText(info, "发货");
        tap(info.findViewById(R.id.act_order_detail_tv_deliver));
        DeliverGoodsActivity deliver = host.waitFor(DeliverGoodsActivity.class, 10000);
        host.run(1500);
        // Chooses the courier delivery mode before a carrier can be picked.
        tap(deliver.findViewById(R.id.rl_deilvery));
        tap(deliver.findViewById(R.id.bu_select));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.widget_picker_wheel1)).setValue(2);
        tap(picker.findViewById(R.id.widget_picker_submit));
        ((EditText) deliver.findViewById(R.id.et_shipping_number)).setText("ZT20240501");
        tap(deliver.findViewById(R.id.title_right_tv));
        waitText(info, "已发货");
        // Saving must close the delivery screen, and the order detail must show the number and
        // carrier.
        assertTrue(deliver.isFinishing());
        assertTrue(texts(info).contains("ZT20240501") && texts(info).contains("中通快递"));
        tap(orders.findViewById(R.id.header_sort_delivered_layout));
        row(orders, R.id.rv_list, "2024050100002", "已发货");
    }

    @Test
    public void editsTheOrderNote() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.rb_close));
        tap(row(orders, R.id.rv_list, "2024050100007"));
        OrderInfoActivity info = host.waitFor(OrderInfoActivity.class, 10000);
        waitText(info, "郑浩");
        tap(info.findViewById(R.id.express_note_view));
        EditNoteActivity note = host.waitFor(EditNoteActivity.class, 10000);
        ((EditText) note.findViewById(R.id.et_edit_note_content)).setText("买家电话改约");
        tap(note.findViewById(R.id.title_right_tv));
        waitText(info, "买家电话改约");
        assertTrue(note.isFinishing());
    }

    @Test
    public void handlesAnAfterSalesRequestStepByStep() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.rb_saling));
        tap(rowAt(orders, R.id.rv_list1, 2, "周杰")); // the chips' repair, awaiting review
        OrderInfo1Activity info = host.waitFor(OrderInfo1Activity.class, 10000);
        waitText(info, "等待商家审核");
        tap(info.findViewById(R.id.express_note_view));
        EditNoteActivity note = host.waitFor(EditNoteActivity.class, 10000);
        // The note editor opened from an after-sales detail receives the order id as the string
        // "5".
        assertEquals("5", note.getIntent().getStringExtra("order_id"));
        // Leaves the note editor without saving, so the step loop below starts from the detail
        // screen.
        tap(note.findViewById(R.id.iv_title_back));
        // Each pair is the action button's label, and then the status the detail must show once
        // that step is saved.
        String[][] steps = {{"审核", "等待商家收货"}, {"收货", "等待商家寄出"}, {"商品寄出", "商品已寄出"}, {"完成", "售后已完成"}};
        for (String[] step : steps) {
            TextView action = (TextView) info.findViewById(R.id.act_order_detail_tv_deliver);
            // The button's label must match the step before it is tapped, so the steps can only
            // pass in this order.
            assertEquals(step[0], action.getText().toString());
            tap(action);
            EditNote1Activity edit = host.waitFor(EditNote1Activity.class, 10000);
            ((EditText) edit.findViewById(R.id.et_edit_note_content)).setText(step[0] + "已办");
            tap(edit.findViewById(R.id.title_right_tv));
            // Only the ship-back step opens the delivery screen after the note is saved.
            if (step[0].equals("商品寄出")) {
                DeliverGoodsActivity deliver = host.waitFor(DeliverGoodsActivity.class, 10000);
                host.run(1500);
                tap(deliver.findViewById(R.id.title_right_tv)); // 快递 mode: no tracking number
            }
            waitText(info, step[1]);
            assertTrue(edit.isFinishing());
        }
        // After the last step the detail hides its operation area.
        assertEquals(View.GONE, info.findViewById(R.id.opreate_file).getVisibility());
    }

    @Test
    public void refundOpensItsDetailAndExtendingReceiptJustCloses() {
        OrderManageActivity orders = openOrders();
        tap(orders.findViewById(R.id.rb_saling));
        tap(rowAt(orders, R.id.rv_list1, 3, "吴芳", "换货中")); // the exchange, re-shipped
        OrderInfo1Activity info = host.waitFor(OrderInfo1Activity.class, 10000);
        waitText(info, "商品已寄出");
        tap(info.findViewById(R.id.act_order_detail_tv_refund));
        RefundDetailActivity refund = host.waitFor(RefundDetailActivity.class, 10000);
        assertTrue(texts(refund).contains("退款详情"));
        assertTrue(refund.findViewById(R.id.act_refund_detail_rl_contact_buyer).performClick());
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Nothing in the app sets the detail's 延长收货 mode, so the screen is opened as its callers would.
        ExtendDeliverActivity extend = (ExtendDeliverActivity) host.start(new Intent(refund, ExtendDeliverActivity.class));
        ListView choices = (ListView) extend.findViewById(R.id.act_extend_deliver_lv);
        // The extension screen offers six choices in its list.
        assertEquals(6, choices.getAdapter().getCount());
        tap(extend.findViewById(R.id.title_right_tv));
        assertTrue(extend.isFinishing());
    }

    /** Lets the requests still under way answer while their screens are up. */
    @After
    public void settle() {
        // Two seconds of host time for replies still pending when a test ends.
        host.run(2000);
    }

    // ---- helpers ----

    private OrderManageActivity openOrders() {
        // signedIn gives the dashboard; row_two_item_two is the order entry.
        Activity main = host.signedIn();
        tap(main.findViewById(R.id.row_two_item_two));
        OrderManageActivity orders = host.waitFor(OrderManageActivity.class, 10000);
        // Lets the first tab's orders load before a test reads the list.
        host.run(1500);
        return orders;
    }

    /** Clicks as a person would: not faster than the app's double-tap guard. */
    private void tap(View v) {
        try {
            // Real wall-clock time, since host.run alone does not stand in for it here; an
            // interrupt fails the test instead of clicking early.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        // A short run so the click's immediate effects, such as a new screen or dialog, are in
        // place before the caller looks.
        host.run(200);
    }

    /**
     * Presses the negative button, which these tests use as the confirm button; the cast needs a
     * support AlertDialog.
     */
    private static void confirm(android.app.Dialog dialog) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    private void waitText(Activity a, String text) {
        // Up to 100 runs of 100 ms, ending as soon as the text shows among the screen's texts.
        for (int i = 0; i < 100 && !texts(a).contains(text); i++) {
            host.run(100);
        }
        // On failure the message lists every text the screen did show.
        assertTrue(text + " not in " + texts(a), texts(a).contains(text));
    }

    /** The row of the list that shows all the given texts, once the list shows it. */
    private View row(Activity a, int listId, String... wanted) {
        // -1 lets a match at any adapter position count.
        return rowAt(a, listId, -1, wanted);
    }

    /** As row, at the given position of the list (-1: any). */
    private View rowAt(Activity a, int listId, int position, String... wanted) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < 100; i++) {
            // Forces an exact 1080 by 8000 pixel layout so the list binds and places many rows as
            // children before they are searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            for (int c = 0; c < list.getChildCount(); c++) {
                List<String> shown = AppHost.texts(list.getChildAt(c));
                boolean all = true;
                for (String w : wanted) {
                    // Each wanted text must be one of the row's texts; no wanted texts at all
                    // would match the first row.
                    all &= shown.contains(w);
                }
                // With position 4, only the child bound to adapter position 4 that shows every
                // wanted text is returned.
                if (all && (position < 0 || list.getChildAdapterPosition(list.getChildAt(c)) == position)) {
                    return list.getChildAt(c);
                }
            }
            // Gives pending loads time before the next layout and search, for at most 100 rounds.
            host.run(100);
        }
        StringBuilder seen = new StringBuilder();
        for (int c = 0; c < list.getChildCount(); c++) {
            // Each child's adapter position is followed by its texts, so the failure shows what
            // was listed.
            seen.append(list.getChildAdapterPosition(list.getChildAt(c))).append(AppHost.texts(list.getChildAt(c)));
        }
        throw new AssertionError(String.join(",", wanted) + " not listed: " + seen);
    }
}
