/*
 * Exercises the goods screens end to end: adding, editing, listing, sorting, selling and
 * unlisting, batch acts, categories and image selection. Everything is driven through the app's
 * views under Robolectric, on a 6000dp-tall screen so that rows far down a list are laid out and
 * can be found. Helpers find views by text (withText, row, find) and reach the on-sale and
 * sold-out fragments through page. handBack moves a finished child's result to its caller after
 * parcelling it, as the system does. Gallery serves media-store queries from a folder that
 * savePicture fills, so the image selector has pictures to list. Tests that change shared goods or
 * categories put them back through call.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Parcel;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.yx.epa.baselibrary.utils.VolleyHelper;
import com.yx.epa.takepicture.image_selector.ImageSelectorActivity;

import net.belnora.merchant.bean.BaseCommitBean;
import net.belnora.merchant.bean.CatListBean;
import net.belnora.merchant.bean.ImageInfo;
import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BaseParams;
import net.belnora.merchant.network.params.BatchGoodsParams;
import net.belnora.merchant.network.params.DeleteCatParams;
import net.belnora.merchant.network.params.IsSaleParams;
import net.belnora.merchant.ui.activity.AddCatActivity;
import net.belnora.merchant.ui.activity.AddDescriptionActivity;
import net.belnora.merchant.ui.activity.AddGoodsActivity;
import net.belnora.merchant.ui.activity.GoodsActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyDetailActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyManageActivity;
import net.belnora.merchant.ui.activity.GoodsSortActivity;
import net.belnora.merchant.ui.activity.PreviewImageActivity;
import net.belnora.merchant.ui.activity.SortActivity;
import net.belnora.merchant.ui.fragment.GoodsFragment;
import net.belnora.merchant.ui.fragment.GoodsSoleOutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class GoodsJobsTest {

    /**
     * JUnit makes a new instance per test, so each test signs in again through its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void addGoodsWithDescribedImageShowsInOnSaleList() throws IOException {
        GoodsActivity goods = openGoods();
        // nanoTime makes the name new on every run, so an item left from an earlier run cannot
        // satisfy the check.
        String name = "测试商品" + System.nanoTime();
        addGoods(goods, name, "12.50", "8");
        host.run(1500);
        List<String> shown = AppHost.texts(page(goods, GoodsFragment.class));
        assertTrue(shown.toString(), shown.contains(name));
    }

    @Test
    public void aPhotoTakenWhileTheSelectorWasRecreatedJoinsThePicturePickedBefore() throws IOException {
        GoodsActivity goods = openGoods();
        page(goods, GoodsFragment.class).findViewById(R.id.ll_add_goods1).performClick();
        AddGoodsActivity add = host.waitFor(AddGoodsActivity.class, 5000);
        host.run(600);
        AdapterView<?> grid = add.findViewById(R.id.act_edit_drag_gv);
        // The count includes the add cell. The gallery pick plus the camera photo must add exactly
        // two cells.
        int cells = grid.getCount();
        ImageSelectorActivity selector = selectorWithGalleryImagePicked(add);
        // Clicking position 0 of the selector grid starts an activity for result; it is read back
        // below as the camera request.
        find(selector.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(selector).getNextStartedActivityForResult();
        // Writes a real PNG at the output path the camera intent carries, as a camera would before
        // returning.
        savePicture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // the system destroys the selector while the camera is in front and recreates it on return
        Bundle state = new Bundle();
        try {
            // onSaveInstanceState is protected on Activity, so reflection is used to capture the
            // selector's state into the bundle.
            java.lang.reflect.Method save = Activity.class.getDeclaredMethod("onSaveInstanceState", Bundle.class);
            save.setAccessible(true);
            save.invoke(selector, state);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new selector is built from the same intent and restored from the saved bundle, then
        // given the camera request's RESULT_OK. It must still carry the gallery picture ticked
        // before it was recreated, so two pictures reach the add screen.
        ImageSelectorActivity again = Robolectric.buildActivity(ImageSelectorActivity.class, selector.getIntent()).setup(state).get();
        shadowOf(again).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        handBack(add, again);
        assertEquals(cells + 2, grid.getCount());
    }

    @Test
    public void onSaleListSortsBySalesAndStockBothWays() {
        GoodsActivity goods = openGoods();
        View onSale = page(goods, GoodsFragment.class);
        // On entry the default order puts this pair first and second. assertOrder only requires
        // each name to come before the next one.
        assertOrder(AppHost.texts(onSale), "原味薯片 70g", "每日坚果 25g");
        onSale.findViewById(R.id.rb_sales_volume1).performClick();
        host.run(1500);
        // The first tap on sales sorts one way and the second tap reverses it, so both directions
        // are checked with the same three goods.
        assertOrder(AppHost.texts(onSale), "鲜榨橙汁 300ml", "原味薯片 70g", "每日坚果 25g");
        onSale.findViewById(R.id.rb_sales_volume1).performClick();
        host.run(1500);
        assertOrder(AppHost.texts(onSale), "每日坚果 25g", "原味薯片 70g", "鲜榨橙汁 300ml");
        onSale.findViewById(R.id.rb_inventory1).performClick();
        host.run(1500);
        // Sorting by stock gives the same order as the first sales sort.
        assertOrder(AppHost.texts(onSale), "鲜榨橙汁 300ml", "原味薯片 70g", "每日坚果 25g");
        goods.findViewById(R.id.rb_sole_out).performClick();
        host.run(1500);
        List<String> offSale = AppHost.texts(page(goods, GoodsSoleOutFragment.class));
        // The sold-out page lists its own goods and none of the on-sale ones.
        assertTrue(offSale.toString(), offSale.contains("浓缩洗衣液 2kg") && !offSale.contains("每日坚果 25g"));
    }

    @Test
    public void editShowsWhatWasSavedAndTheChangeShowsInTheList() throws IOException {
        GoodsActivity goods = openGoods();
        AddGoodsActivity edit = openItem(goods, GoodsFragment.class, "原味薯片 70g");
        List<String> shown = AppHost.texts(edit.getWindow().getDecorView());
        // The edit screen must show the saved price, unit, categories, sale state and description,
        // not blank fields.
        assertTrue(shown.toString(), shown.containsAll(asList("编辑商品", "6.50", "千克", "膨化食品", "热销推荐", "已上架", "香脆可口")));
        pickGalleryImage(edit);
        ((EditText) edit.findViewById(R.id.act_add_goods_et_repertory)).setText("121");
        edit.findViewById(R.id.title_right_tv).performClick();
        host.run(3000);
        // Saving edits toasts and finishes the screen, and the list then shows the new stock of
        // 121.
        assertEquals("保存成功", toast());
        assertTrue(AppHost.texts(page(goods, GoodsFragment.class)).toString().contains("121"));
        // the description and the two earlier pictures are kept, the new one after them
        edit = openItem(goods, GoodsFragment.class, "原味薯片 70g");
        assertTrue(AppHost.texts(edit.getWindow().getDecorView()).contains("香脆可口"));
        AdapterView<?> grid = edit.findViewById(R.id.act_edit_drag_gv);
        // Three pictures plus the add cell, which selectorWithGalleryImagePicked clicks as the
        // last cell, make four.
        assertEquals(4, grid.getCount());
        // Positions 0 and 1 must keep the paths of the two pictures saved earlier.
        assertTrue(((ImageInfo) grid.getItemAtPosition(0)).getImgPath().endsWith("/img/goods1.png"));
        assertTrue(((ImageInfo) grid.getItemAtPosition(1)).getImgPath().endsWith("/img/goods1b.png"));
    }

    @Test
    public void putOnSaleMovesBetweenListsAndEmptyListShowsPlaceholder() {
        GoodsActivity goods = openGoods();
        goods.findViewById(R.id.rb_sole_out).performClick();
        host.run(1500);
        AddGoodsActivity edit = openItem(goods, GoodsSoleOutFragment.class, "浓缩洗衣液 2kg");
        edit.findViewById(R.id.tv_is_on_sale).performClick();
        // The sale toggle on the edit screen saves straight away; 2.5 s lets the request and the
        // list reloads finish.
        host.run(2500);
        assertEquals("上架成功", toast());
        assertTrue(AppHost.texts(page(goods, GoodsFragment.class)).contains("浓缩洗衣液 2kg"));
        // Moving this item leaves the sold-out list empty, so its placeholder view is shown.
        assertEquals(View.VISIBLE, page(goods, GoodsSoleOutFragment.class).findViewById(R.id.rl_none_goods).getVisibility());
        edit = openItem(goods, GoodsFragment.class, "浓缩洗衣液 2kg");
        edit.findViewById(R.id.tv_is_on_sale).performClick();
        host.run(2500);
        assertEquals("下架成功", toast());
        // Unlisting it again moves it back, and it must leave the on-sale list.
        assertFalse(AppHost.texts(page(goods, GoodsFragment.class)).contains("浓缩洗衣液 2kg"));
        assertTrue(AppHost.texts(page(goods, GoodsSoleOutFragment.class)).contains("浓缩洗衣液 2kg"));
    }

    @Test
    public void deleteTakesTheItemOffTheList() throws IOException {
        GoodsActivity goods = openGoods();
        String name = "待删商品" + System.nanoTime();
        addGoods(goods, name, "3.00", "5");
        host.run(1500);
        AddGoodsActivity edit = openItem(goods, GoodsFragment.class, name);
        edit.findViewById(R.id.tv_delete).performClick();
        host.run(2500);
        assertEquals("删除成功", toast());
        assertFalse(AppHost.texts(page(goods, GoodsFragment.class)).contains(name));
    }

    @Test
    public void searchFindsGoodsByName() {
        GoodsActivity goods = openGoods();
        goods.findViewById(R.id.iv_search).performClick();
        Activity search = host.waitFor(net.belnora.merchant.ui.activity.SearchGoodsActivity.class, 5000);
        ((EditText) search.findViewById(R.id.act_search_goods_et)).setText("坚果");
        search.findViewById(R.id.act_search_btn).performClick();
        host.run(2000);
        List<String> shown = AppHost.texts(search.findViewById(R.id.lv_listview));
        assertTrue(shown.toString(), shown.contains("每日坚果 25g") && !shown.contains("原味薯片 70g"));
    }

    @Test
    public void batchOffAndOnSaleAndRecategorise() {
        GoodsActivity goods = openGoods();
        List<String> two = asList("原味薯片 70g", "每日坚果 25g");
        try {
            // Arguments are: list page, its batch button, the toast for an empty choice, the act
            // to press, and the names to tick. The same ids serve both unlisting and listing,
            // depending on the page opened.
            batch(goods, GoodsFragment.class, R.id.ll_batch_manage1, "请选择需要下架的商品", R.id.act_goods_classify_manage_tv_remove, two);
            assertEquals("下架成功", toast());
            assertTrue(AppHost.texts(page(goods, GoodsSoleOutFragment.class)).containsAll(two));
            batch(goods, GoodsSoleOutFragment.class, R.id.ll_batch_manage, "请选择需要上架的商品", R.id.act_goods_classify_manage_tv_remove, two);
            assertEquals("上架成功", toast());
            assertTrue(AppHost.texts(page(goods, GoodsFragment.class)).containsAll(two));
            // Batch classify from the sold-out page. The classify act opens a popup in which a
            // category is chosen and confirmed.
            batch(goods, GoodsSoleOutFragment.class, R.id.ll_batch_manage, "请选择需要上架的商品", R.id.act_goods_classify_manage_tv_classify, asList("浓缩洗衣液 2kg"));
            tap(popupRoot().findViewById(R.id.pop_add_goods_classify_lv), "新品上市");
            popupRoot().findViewById(R.id.pop_add_goods_classify_confirm).performClick();
            host.run(2000);
            assertEquals("分类成功", toast());
            AddGoodsActivity edit = openItem(goods, GoodsSoleOutFragment.class, "浓缩洗衣液 2kg");
            assertTrue(AppHost.texts(edit.getWindow().getDecorView()).contains("新品上市"));
        } finally {
            // finally sends the same two restoring calls whether or not the asserts passed, so the
            // shared goods are back for other tests.
            call(new IsSaleParams("1,2", "1"));
            call(new BatchGoodsParams("4", ""));
        }
    }

    @Test
    public void categoryAddedFromTheAddScreensPopupIsListedThere() {
        GoodsActivity goods = openGoods();
        page(goods, GoodsFragment.class).findViewById(R.id.ll_add_goods1).performClick();
        AddGoodsActivity add = host.waitFor(AddGoodsActivity.class, 5000);
        add.findViewById(R.id.act_add_goods_rl_add_classify).performClick();
        host.run(1500);
        popupRoot().findViewById(R.id.pop_add_goods_classify_add_classify).performClick();
        AddCatActivity cat = host.waitFor(AddCatActivity.class, 5000);
        // The modulo keeps the name short while still varying between runs.
        String name = "新类" + System.nanoTime() % 100000;
        ((EditText) cat.findViewById(R.id.et_cat_name)).setText(name);
        cat.findViewById(R.id.title_right_tv).performClick();
        host.run(2500);
        assertEquals("添加成功", toast());
        assertTrue(cat.isFinishing());
        // event 88 closed the popup and reloaded its list with the new category
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The popup found now is the latest one, reloaded with the new category, so its adapter
        // holds CatListBean item beans.
        android.widget.Adapter list = ((ListView) popupRoot().findViewById(R.id.pop_add_goods_classify_lv)).getAdapter();
        String id = null;
        for (int i = 0; i < list.getCount(); i++) {
            CatListBean.DataBean.ItemBean item = (CatListBean.DataBean.ItemBean) list.getItem(i);
            // Keeps the id of the category with the new name; if several match, the last one wins.
            id = name.equals(item.getCat_name()) ? item.getCat_id() : id;
            // the new category comes back ticked
            assertTrue(!name.equals(item.getCat_name()) || item.isCheck());
        }
        // The delete is sent before the null check, so the test still fails when the category was
        // not listed, and a found category is removed either way.
        call(new DeleteCatParams(id));
        assertTrue(id != null);
    }

    @Test
    public void goodsSortReordersByDragAndAsksBeforeLeaving() {
        GoodsActivity goods = openGoods();
        goods.findViewById(R.id.rb_classify).performClick();
        host.run(1500);
        tap(goods.findViewById(R.id.frag_goods_classify_lv_classify), "休闲零食");
        host.waitFor(GoodsClassifyDetailActivity.class, 5000).findViewById(R.id.act_goods_classify_detail_tv_goods_sort).performClick();
        GoodsSortActivity sort = host.waitFor(GoodsSortActivity.class, 5000);
        host.run(600);
        DragSortListView list = sort.findViewById(R.id.act_goods_sort_lv);
        // The chosen category's sort screen lists ten goods.
        assertEquals(10, list.getCount());
        Object first = list.getItemAtPosition(0);
        list.moveItem(0, 3); // what a drag from row 1 to row 4 ends in
        assertTrue(first == list.getItemAtPosition(3));
        sort.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        host.run(300);
        assertTrue(sort.isFinishing());
    }

    // ---- helpers ----
    /** Opens a list's batch screen, finds it refuses an empty choice, ticks the rows and acts. */
    private void batch(GoodsActivity goods, Class<? extends Fragment> list, int button, String refusal, int action, List<String> names) {
        // The on-sale page is shown when the goods screen opens, so only the sold-out list needs
        // its tab tapped.
        if (list == GoodsSoleOutFragment.class) {
            goods.findViewById(R.id.rb_sole_out).performClick();
        }
        host.run(1500);
        page(goods, list).findViewById(button).performClick();
        Activity manage = host.waitFor(GoodsClassifyManageActivity.class, 5000);
        host.run(1500);
        // The remove button is pressed with nothing ticked, whatever act follows, so every batch
        // call first checks that an empty choice is refused.
        manage.findViewById(R.id.act_goods_classify_manage_tv_remove).performClick();
        assertEquals(refusal, toast());
        for (String name : names) {
            // Clicking a row ticks it for the act.
            row(manage.findViewById(R.id.act_goods_classify_manage_lv), name).performClick();
        }
        manage.findViewById(action).performClick();
        host.run(2500);
    }

    private static void tap(AdapterView<?> list, String text) {
        View row = row(list, text);
        // performItemClick with the row's own position runs the list's item click listener as a
        // tap on that row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a goods act the app's way and waits for the answer (to put shared data back). */
    private void call(BaseParams params) {
        // A one-element array lets the lambdas set the flag. The loop waits at most 100 × 50 ms of
        // scheduler time and returns whether or not an answer came; success and error count the
        // same.
        final boolean[] done = new boolean[1];
        VolleyHelper.getInstance().getRequestQueue().add(new NetWorkRequest<>("https://shop.example/admin/mapi2/goods.php",
                params, BaseCommitBean.class, r -> done[0] = true, e -> done[0] = true, false));
        for (int i = 0; i < 100 && !done[0]; i++) {
            host.run(50);
        }
    }

    /** The list row showing the text. */
    private static View row(View list, String text) {
        View row = withText(list, text);
        // Climbs from the matching text view to the child directly under a RecyclerView or
        // AdapterView, which is the row's item view. A text that is not shown gives null from
        // withText, and this loop then throws.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView || row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }


    private static void assertOrder(List<String> shown, String... names) {
        for (int i = 1; i < names.length; i++) {
            // Each name must appear and come before the next; other names between them are
            // allowed. For example, shown [A, x, B] passes for A then B, while [B, A] or a missing
            // A fails.
            assertTrue(shown.toString(), shown.indexOf(names[i - 1]) >= 0 && shown.indexOf(names[i - 1]) < shown.indexOf(names[i]));
        }
    }

    /** Taps a goods row in one of the lists and waits for its edit screen to load. */
    private AddGoodsActivity openItem(GoodsActivity goods, Class<? extends Fragment> list, String name) {
        host.run(600);
        row(page(goods, list), name).performClick();
        AddGoodsActivity edit = host.waitFor(AddGoodsActivity.class, 5000);
        host.run(1500);
        return edit;
    }

    private GoodsActivity openGoods() {
        Activity main = host.signedIn();
        main.findViewById(R.id.row_two_item_one).performClick();
        // The goods screen gets up to 10 s to appear, twice the wait used for other screens.
        GoodsActivity goods = host.waitFor(GoodsActivity.class, 10000);
        host.run(1500);
        return goods;
    }

    private View page(GoodsActivity goods, Class<? extends Fragment> type) {
        // Fails with the fragment's simple name when no attached fragment has the wanted type.
        for (Fragment f : goods.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** From the on-sale list's add button: a gallery image with a description, platform and shop category. */
    private void addGoods(GoodsActivity goods, String name, String price, String stock) throws IOException {
        page(goods, GoodsFragment.class).findViewById(R.id.ll_add_goods1).performClick();
        AddGoodsActivity add = host.waitFor(AddGoodsActivity.class, 5000);
        host.run(600);
        // Saving with no picture is refused before any field is filled.
        add.findViewById(R.id.title_right_tv).performClick();
        assertEquals("请选择商品图片", toast());
        pickGalleryImage(add);
        // describe it
        host.run(600);
        AdapterView<?> grid = add.findViewById(R.id.act_edit_drag_gv);
        // Cell 0 is now the picked picture, and clicking it opens its preview.
        grid.performItemClick(null, 0, 0);
        PreviewImageActivity preview = host.waitFor(PreviewImageActivity.class, 5000);
        host.run(600);
        preview.findViewById(R.id.act_pre_add_description).performClick();
        AddDescriptionActivity describe = host.waitFor(AddDescriptionActivity.class, 5000);
        ((EditText) describe.findViewById(R.id.act_add_description_et)).setText("正面照");
        describe.findViewById(R.id.tv_right).performClick();
        // The description goes back to the preview, then the preview goes back to the add screen
        // carrying the described image.
        handBack(preview, describe);
        host.run(600);
        preview.findViewById(R.id.tv_right).performClick();
        handBack(add, preview);
        // fields and unit
        ((EditText) add.findViewById(R.id.et_goods_title)).setText(name);
        ((EditText) add.findViewById(R.id.act_add_goods_et_price)).setText(price);
        ((EditText) add.findViewById(R.id.act_add_goods_et_repertory)).setText(stock);
        ((EditText) add.findViewById(R.id.act_add_goods_et_goods_weight)).setText("250");
        host.run(600);
        add.findViewById(R.id.title_right_tv).performClick();
        // Without a unit the save is refused; the unit picker is then confirmed at its default
        // row.
        assertEquals("请选择重量单位", toast());
        host.run(600);
        add.findViewById(R.id.tv_select_unit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_submit).performClick();
        // platform category
        host.run(600);
        add.findViewById(R.id.act_add_goods_rl_add_sort).performClick();
        SortActivity sort = host.waitFor(SortActivity.class, 5000);
        host.run(2000);
        View cell = withText(sort.findViewById(R.id.rl_sort_right), "坚果炒货");
        // Climbs from the text to the category cell. Clicking that cell asks for confirmation in
        // an AlertDialog.
        while (cell.getId() != R.id.ll_category_item) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        host.run(600);
        assertEquals("坚果炒货", ((TextView) add.findViewById(R.id.tv_sort)).getText().toString());
        // shop category
        add.findViewById(R.id.act_add_goods_rl_add_classify).performClick();
        host.run(1500);
        View row = withText(popupRoot(), "休闲零食");
        ((ViewGroup) row.getParent()).findViewById(R.id.item_add_goods_classify_lv_cb).performClick();
        host.run(600);
        popupRoot().findViewById(R.id.pop_add_goods_classify_confirm).performClick();
        host.run(600);
        EditText priceField = add.findViewById(R.id.act_add_goods_et_price);
        // Text with two dots is refused whole, which leaves the field empty.
        priceField.setText("1.2.3");
        assertEquals("", priceField.getText().toString());
        priceField.setText("12.");
        // Digits beyond two decimals are refused: 12. then 5 and 0 give 12.50, and the 1 is
        // dropped.
        priceField.append("5");
        priceField.append("0");
        priceField.append("1");
        assertEquals("12.50", priceField.getText().toString());
        priceField.setText("100000");
        add.findViewById(R.id.title_right_tv).performClick();
        // the price field's filter keeps 100000 out, so the check finds no price
        assertEquals("商品价格不能为空", toast());
        priceField.setText(price);
        EditText stockField = add.findViewById(R.id.act_add_goods_et_repertory);
        // 10000 is kept out of the stock field in the same way, so the save reports empty stock.
        stockField.setText("10000");
        host.run(600);
        add.findViewById(R.id.title_right_tv).performClick();
        assertEquals("商品库存不能为空", toast());
        stockField.setText(stock);
        host.run(600);
        add.findViewById(R.id.title_right_tv).performClick();
        host.run(3000);
        // With every check passed, the add succeeds and the add screen finishes.
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
    }

    private View popupRoot() {
        // The latest popup window the application has shown; callers open the popup just before
        // reading it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Puts a picture in the gallery, opens the selector from the grid's add cell and picks it. */
    private void pickGalleryImage(AddGoodsActivity add) throws IOException {
        AdapterView<?> grid = add.findViewById(R.id.act_edit_drag_gv);
        int cells = grid.getCount();
        ImageSelectorActivity selector = selectorWithGalleryImagePicked(add);
        // The done button counts picked pictures against the free slots, 10 minus the current
        // cells. For example, a grid with only the add cell gives 1/9.
        withText(selector.getWindow().getDecorView(), "完成(1/" + (10 - cells) + ")").performClick();
        handBack(add, selector);
        assertEquals(cells + 1, grid.getCount());
    }

    /** Puts a picture in the gallery, opens the selector from the grid's add cell and ticks it. */
    private ImageSelectorActivity selectorWithGalleryImagePicked(AddGoodsActivity add) throws IOException {
        // Saves a new PNG into DCIM and points Gallery at that folder. nanoTime in the file name
        // gives each call a new file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        savePicture(new File(dir, "goods" + System.nanoTime() + ".png"));
        Gallery.dir = dir;
        // Registers Gallery under the media-store authority, so the selector's image queries reach
        // it.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        AdapterView<?> grid = add.findViewById(R.id.act_edit_drag_gv);
        // The last cell is the add cell, which opens the selector.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ImageSelectorActivity selector = host.waitFor(ImageSelectorActivity.class, 5000);
        GridView images = find(selector.getWindow().getDecorView(), GridView.class);
        // Position 0 is the camera cell, as the camera test shows. Gallery lists newest first, so
        // position 1 is the picture just saved.
        images.performItemClick(null, 1, 1);
        return selector;
    }

    private static void savePicture(File photo) throws IOException {
        photo.getParentFile().mkdirs();
        // A 60×40 solid red bitmap compressed to PNG gives a small image file that can be decoded.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Delivers a finished screen's result to its caller, parcelled as the system would. */
    private static void handBack(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        // Writing the result intent to a Parcel and reading it back gives the caller newly built
        // extras, as a result from another activity would have.
        Parcel parcel = Parcel.obtain();
        shadowOf(child).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The caller's class loader is needed to read its own Parcelable classes, such as
        // ImageInfo, from the extras.
        result.setExtrasClassLoader(caller.getClassLoader());
        // receiveResult matches the child's starting intent to the request code and calls the
        // caller's onActivityResult.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
    }

    private static View withText(View v, String text) {
        // Depth-first search in child order that returns the first exact text match, or null when
        // nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        // Same depth-first walk as withText, but matching the first view of the given type.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The device's media store: the gallery folder's pictures, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because buildContentProvider creates the provider instance itself; it is set
         * just before each creation.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // listFiles is null for a missing folder; the folder is made by mkdirs before the
            // provider is built.
            File[] files = dir.listFiles();
            // Newest first by modification time, so a picture saved last is the first gallery row;
            // files with equal times keep listFiles order.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                cursor.addRow(new Object[]{f.getPath()});
            }
            return cursor;
        }

        /** The scan of the file a camera is told to write: no row for it yet, its file uri is kept. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers every call with the file URI of the path passed as arg, under EXTRA_STREAM,
            // and adds no row for it.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG, matching what savePicture writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes to the provider change nothing: inserts give null and deletes and updates
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
