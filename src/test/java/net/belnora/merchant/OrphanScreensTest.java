/*
 * Robolectric tests that start screens straight from explicit intents built by open, then drive
 * them with clicks, key events and measure and layout passes. They assert on views, toasts,
 * dialogs, popups and the activity that the AppHost reports as current. Where a screen fills
 * itself in later, the test calls host.run before checking it. The last three tests build custom
 * widgets directly instead of a screen: MainItemView, ActionSheetDialog and
 * PullToRefreshViewContainer. They check the widgets' measured geometry or their listener wiring.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.epa.baselibrary.eventbus.EventCenter;
import com.yx.epa.baselibrary.widgets.PullToRefreshViewContainer;

import net.belnora.merchant.ui.activity.*;
import net.belnora.merchant.ui.fragment.OperatingTypesDetailFragment;
import net.belnora.merchant.ui.widgets.ActionSheetDialog;
import net.belnora.merchant.ui.widgets.MainItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no other screen opens, each opened by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    /**
     * JUnit 4 makes a new test object for each test method, so each test gets its own host through
     * this field.
     */
    private final AppHost host = new AppHost();

    /**
     * A caller's intent is reused so that its extras reach the screen; otherwise an empty intent
     * is used. setClass points the intent at the screen inside the Robolectric application. The
     * cast throws ClassCastException if host.start hands back an activity of another class.
     */
    private <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = (extras == null ? new Intent() : extras).setClass(RuntimeEnvironment.getApplication(), type);
        return type.cast(host.start(intent));
    }

    /**
     * performClick returns true only when a click listener ran, so a view without a listener fails
     * here instead of doing nothing. A missing id fails with NullPointerException.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * A missing id throws NullPointerException and fails the calling test.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The row view comes from the adapter itself, because a list that hasn't been laid out may
     * have no child at that position. The position is passed again as the row id.
     */
    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void oldDashboardPagesBetweenItsTilesAndOpensMessagesAndAsksTwiceToExit() {
        MainActivity main = open(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.act_main_viewpager);
        // The tile strip is expected to hold exactly two children. The two arrows then move the
        // pager between item 1 and item 0.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.act_main_ll)).getChildCount());
        click(main, R.id.act_main_right);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.act_main_left);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.iv_message);
        // Gives the message screen time to start before host.current is read.
        host.run(200);
        assertTrue(host.current() instanceof ChatNoticeActivity);
        // onKeyDown is called directly with one back press. That single press should only show the
        // press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoScreensShowTwelveTabsAndAToastingLetterGrid() {
        TabActivity tabs = open(TabActivity.class, null);
        host.run(200);
        // The tab strip should have 12 tabs, and the first page's title should be among the
        // pager's texts.
        assertEquals(12, ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabCount());
        assertTrue(AppHost.texts(tabs.findViewById(R.id.vp)).contains("我是标题0"));

        RecyclerActivity grid = open(RecyclerActivity.class, null);
        host.run(200);
        RecyclerView list = grid.findViewById(R.id.id_recyclerview);
        // The grid's adapter holds 57 letters. Clicking the first laid-out child should toast its
        // index, 0.
        assertEquals(57, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        host.run(100);
        assertEquals("您点击的是0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerScreensShowTheirAssessListSortPopupAndEmptyProspects() {
        CustomerManageActivity customers = open(CustomerManageActivity.class, null);
        host.run(200);
        assertEquals("客户评价", ((TextView) customers.findViewById(R.id.tv_title_middle)).getText().toString());
        ViewPager pages = customers.findViewById(R.id.act_custom_manager_vp);
        // The customer pager has three pages. The assess button selects page 2, and the list is
        // reached through the fragment that VPFragmentAdapter returns for that page; the list
        // should show 10 rows.
        assertEquals(3, pages.getAdapter().getCount());
        customers.findViewById(R.id.rb_custom_assess).performClick();
        assertEquals(2, pages.getCurrentItem());
        ListView assess = ((net.belnora.merchant.ui.adapter.VPFragmentAdapter) pages.getAdapter()).getItem(2)
                .getView().findViewById(R.id.frag_customer_assess_lv);
        assertEquals(10, assess.getAdapter().getCount());
        // The list button selects page 1, and only then is the bottom bar checked for being
        // visible.
        customers.findViewById(R.id.rb_custom_list).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(customers, R.id.act_custom_manager_ll_bottom));
        // Tapping sort shows a popup and makes the dark overlay behind it visible.
        click(customers, R.id.act_custom_manager_tv_sort);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(View.VISIBLE, visibility(customers, R.id.black_overlay));

        OtentialCustomerActivity prospects = open(OtentialCustomerActivity.class, null);
        // The prospects screen gets 2300 ms to finish loading before its empty view is checked.
        host.run(2300);
        assertEquals(View.VISIBLE, visibility(prospects, R.id.act_otential_customer_empty));
    }

    @Test
    public void oldOrderScreensListOrdersPerTabAndSwitchDetailOnEvent() {
        // Signs in first, so the order screen runs under a signed-in session.
        host.signedIn();
        OrderManage1Activity orders = open(OrderManage1Activity.class, null);
        host.run(2000);
        RecyclerView list = orders.findViewById(R.id.rv_list);
        // The pending count in the header drives both checks. The list holds at most 10 orders: 23
        // pending gives 10 rows and 4 gives 4. The empty layout is visible only when the count is
        // 0.
        int pending = Integer.parseInt(((TextView) orders.findViewById(R.id.header_sort_will_deliver_num)).getText().toString());
        assertEquals(Math.min(pending, 10), ((com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter()).getData().size());
        assertEquals(pending == 0 ? View.VISIBLE : View.GONE, visibility(orders, R.id.act_order_manager_empty_ll));
        assertEquals("你还没有待发货的订单", ((TextView) orders.findViewById(R.id.act_order_manage_tv_no_order)).getText().toString());
        // Switching to the finished tab swaps the fragment in fragment_container. Its empty text
        // is read from that fragment's own view, because on the activity the same id could resolve
        // to another tab's view.
        orders.findViewById(R.id.rb_finish).performClick();
        host.run(2000);
        View finished = orders.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("你还没有已完成的订单", ((TextView) finished.findViewById(R.id.act_order_manage_tv_no_order)).getText().toString());

        OrderDetailsActivity detail = open(OrderDetailsActivity.class, null);
        // Posts EventCenter(1) on the default EventBus. The detail screen should relabel its
        // refund button, and a tap on it then opens ExtendDeliverActivity.
        de.greenrobot.event.EventBus.getDefault().post(new EventCenter(1));
        assertEquals("延长收货", ((TextView) detail.findViewById(R.id.act_order_detail_tv_refund)).getText().toString());
        click(detail, R.id.act_order_detail_tv_refund);
        host.run(200);
        assertTrue(host.current() instanceof ExtendDeliverActivity);

        RefundRecordActivity refunds = open(RefundRecordActivity.class, null);
        // The refund list shows three rows, and the right title icon opens a popup.
        assertEquals(3, ((ListView) refunds.findViewById(R.id.act_refund_record_lv)).getAdapter().getCount());
        click(refunds, R.id.iv_title_right);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void authenticationNoticeAndEditGoodsScreensDoWhatTheirCodeDoes() {
        IdentityAuthenticationActivity identity = open(IdentityAuthenticationActivity.class, null);
        // The back icon finishes the identity screen. The next two screens are only checked for
        // having a content view at all.
        click(identity, R.id.iv_title_back);
        assertTrue(identity.isFinishing());
        assertTrue(open(CommitAuthentication1Activity.class, null).findViewById(android.R.id.content) != null);
        assertTrue(open(ChatNoticeActivity.class, null).findViewById(android.R.id.content) != null);

        EditGoodsActivity edit = open(EditGoodsActivity.class, null);
        AdapterView<?> grid = edit.findViewById(R.id.act_edit_drag_gv);
        // The drag grid starts with a single cell. Clicking cell 0 should open the image selector.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        host.run(200);
        assertTrue(host.current() instanceof com.yx.epa.takepicture.image_selector.ImageSelectorActivity);
        // Back asks for confirmation in an alert dialog. Its positive button finishes the editor.
        click(edit, R.id.iv_back);
        assertEquals("退出此次编辑？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void operatingTypesPageIntoSubcategoriesAndListTheGivenOnes() {
        OperatingTypesActivity types = open(OperatingTypesActivity.class, null);
        ListView first = types.findViewById(R.id.frag_operating_types_lv);
        // The first list holds 20 categories. Picking row 3 gives the pager two pages and sets the
        // title to that row's name.
        assertEquals(20, first.getAdapter().getCount());
        clickItem(first, 3);
        ViewPager pager = types.findViewById(R.id.act_operating_types_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("wahaha3", ((TextView) types.findViewById(R.id.tv_title_middle)).getText().toString());
        // The title back icon returns the pager to page 0.
        click(types, R.id.iv_title_back);
        assertEquals(0, pager.getCurrentItem());
        // commitNow adds the detail fragment synchronously, so its list can be found right away.
        // Clicking that list's first row should finish the activity.
        types.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OperatingTypesDetailFragment()).commitNow();
        host.run(100);
        clickItem((ListView) types.findViewById(R.id.frag_operating_types_detail_lv), 0);
        assertTrue(types.isFinishing());

        ArrayList<String> sons = new ArrayList<>();
        sons.add("饮料");
        sons.add("零食");
        // The two names passed under Son_category should become two items in the category
        // RecyclerView.
        OperatingTypes3Activity given = open(OperatingTypes3Activity.class, new Intent().putStringArrayListExtra("Son_category", sons));
        assertEquals(2, ((RecyclerView) given.findViewById(R.id.rlv_category)).getAdapter().getItemCount());
    }

    @Test
    public void oldWithdrawScreensShowTheirFixedRowsOrEmptyViewsAfterLoading() {
        // All four screens start before a single 2300 ms wait, so their loads run in the same
        // wait.
        CanWithDrawActivity can = open(CanWithDrawActivity.class, null);
        HaveWithDrawActivity have = open(HaveWithDrawActivity.class, null);
        WaitWithDrawActivity wait = open(WaitWithDrawActivity.class, null);
        WithDrawListActivity all = open(WithDrawListActivity.class, null);
        host.run(2300);
        assertEquals(View.VISIBLE, visibility(can, R.id.act_can_withdraw_no_data_layout));
        assertEquals(View.VISIBLE, visibility(have, R.id.act_my_income_have_listview));
        // The "have" list shows 2 rows and the "all" list shows 3, while the "can" and "wait"
        // screens show their empty layouts.
        assertEquals(2, ((ListView) have.findViewById(R.id.act_my_income_have_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, visibility(wait, R.id.act_wait_withdraw_no_data_layout));
        // Tapping a tab header shows that tab's underline. On the list screen the "in" tab's line
        // turns visible and the "all" line is hidden.
        click(wait, R.id.act_wait_withdraw_dis_layout);
        assertEquals(View.VISIBLE, visibility(wait, R.id.act_wait_withdraw_line_dis));
        assertEquals(View.VISIBLE, visibility(all, R.id.act_my_income_list_listview));
        assertEquals(3, ((ListView) all.findViewById(R.id.act_my_income_list_listview)).getAdapter().getCount());
        click(all, R.id.act_my_income_list_in);
        assertEquals(View.VISIBLE, visibility(all, R.id.act_my_income_list_in_line));
        assertEquals(View.GONE, visibility(all, R.id.act_my_income_all_line));
    }

    @Test
    public void actionSheetShowsItsMessageAndWiresItsDeleteButton() {
        // A started MainActivity gives the sheet an activity context. build() is called before the
        // setters and before show().
        ActionSheetDialog sheet = new ActionSheetDialog(open(MainActivity.class, null)).build();
        // The message carries HTML bold tags. The dialog's visible text should be the same words
        // without the tags, so the message must be rendered as HTML.
        sheet.setMessage("确认<b>删除</b>");
        // A one-element array lets the lambda count calls. Clicking the delete icon should run the
        // listener exactly once.
        int[] deleted = {0};
        sheet.setDeleteListener(() -> deleted[0]++);
        sheet.setDeleteVisibility(View.VISIBLE);
        sheet.show();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("确认删除"));
        dialog.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, deleted[0]);
    }

    @Test
    public void mainItemViewMeasuresWhileEmptyTakesACountBeforeItsItemsWrapsRowsAndClearsThem() {
        MainItemView tiles = new MainItemView(RuntimeEnvironment.getApplication());
        // The count is set before any items exist. Measuring the empty view at width 721 should
        // give height 0.
        tiles.setMessageNum(3);
        int width = View.MeasureSpec.makeMeasureSpec(721, View.MeasureSpec.EXACTLY);
        tiles.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(0, tiles.getMeasuredHeight());
        tiles.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LinkedList<MainItemView.MainInfo> items = new LinkedList<>();
        for (int i = 0; i < 3; i++) {
            MainItemView.MainInfo info = new MainItemView.MainInfo();
            info.setBitmap(R.drawable.ic_placeholder);
            info.setTitle("项目" + i);
            items.add(info);
        }
        tiles.setItems(items);
        assertEquals(3, tiles.getChildCount());
        // an odd width leaves a pixel over two columns: the third item still starts the second row
        tiles.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The second row's top is 360, which is 721 / 2 with integer division. So the first row is
        // as tall as one column is wide.
        tiles.layout(0, 0, 721, tiles.getMeasuredHeight());
        assertEquals(0, tiles.getChildAt(2).getLeft());
        assertEquals(360, tiles.getChildAt(2).getTop());
        // clearItems should remove all three child views.
        tiles.clearItems();
        assertEquals(0, tiles.getChildCount());
    }

    @Test
    public void pullToRefreshContainerMeasuresItsFirstChildAndSetsItOnTheBottomPadding() {
        PullToRefreshViewContainer box = new PullToRefreshViewContainer(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        box.addView(child, new ViewGroup.LayoutParams(100, 50));
        // The container is 200 tall with 10 of bottom padding, and the child asks for 100 × 50.
        // Its width stays 100, and it sits on the padding edge: bottom 200 − 10 = 190, top 190 −
        // 50 = 140.
        box.setPadding(0, 0, 0, 10);
        box.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 300, 200);
        assertEquals(100, child.getWidth());
        assertEquals(140, child.getTop());
        assertEquals(190, child.getBottom());
    }
}
