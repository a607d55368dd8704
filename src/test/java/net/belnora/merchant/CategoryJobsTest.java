/*
 * Robolectric tests that drive the merchant app's category screens end to end. They cover adding,
 * renaming and deleting categories, refusing to delete one that holds goods, paging a category's
 * goods, batch removal and re-categorisation, choosing main business categories, and picking
 * parent categories. Each test signs in through AppHost and creates fixtures directly with the
 * app's own request class. It then clicks views, answers dialogs and lets the main looper run, and
 * finally checks the latest toast and the visible row texts, sometimes comparing against further
 * requests. Ids of fixtures, and of categories found afterwards, are collected and deleted after
 * each test.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.AddCatParams;
import net.belnora.merchant.network.params.AddGoodParams;
import net.belnora.merchant.network.params.BaseParams;
import net.belnora.merchant.network.params.CatGoodsParams;
import net.belnora.merchant.network.params.DeleteCatParams;
import net.belnora.merchant.network.params.DeleteGoodParams;
import net.belnora.merchant.network.params.SaleListParams;
import net.belnora.merchant.ui.activity.AddCatActivity;
import net.belnora.merchant.ui.activity.AddGoodsActivity;
import net.belnora.merchant.ui.activity.GoodsActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyDetailActivity;
import net.belnora.merchant.ui.activity.GoodsClassifyManage1Activity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.OperatingTypes2Activity;
import net.belnora.merchant.ui.activity.ParentCatList1Activity;
import net.belnora.merchant.ui.activity.ParentCatListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh host, with the app's
     * singletons reset, and empty id lists.
     */
    private final AppHost host = new AppHost();
    /**
     * Suffix from the nano clock modulo 1,000,000, appended to every name made here so that names
     * from other runs rarely collide.
     */
    private final String tag = String.valueOf(System.nanoTime() % 1000000);
    private final List<String> madeCats = new ArrayList<>();
    private final List<String> madeGoods = new ArrayList<>();


    /**
     * Goods are deleted before categories because a category still holding goods is refused
     * deletion, as aCategoryWithGoodsIsNotDeleted expects. Each request waits for its answer.
     */
    @After
    public void removeWhatWasMade() {
        for (String id : madeGoods) {
            call(new DeleteGoodParams(id));
        }
        for (String id : madeCats) {
            call(new DeleteCatParams(id));
        }
    }

    /**
     * Full life of a category through the UI: add it from the classify tab, switch the list to
     * edit mode, rename it through the same AddCatActivity form, then delete it after confirming
     * the dialog. It is never put in madeCats because the test deletes it itself.
     */
    @Test
    public void addRenameAndDeleteACategory() {
        GoodsActivity goods = classifyTab(host.signedIn());
        ListView list = (ListView) goods.findViewById(R.id.frag_goods_classify_lv_classify);
        goods.findViewById(R.id.frag_goods_classify_ll_add_classify).performClick();
        AddCatActivity add = host.waitFor(AddCatActivity.class, 5000);
        ((EditText) add.findViewById(R.id.et_cat_name)).setText("新类" + tag);
        add.findViewById(R.id.title_right_tv).performClick();
        host.run(1500);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(row(list, "新类" + tag)).contains("共0件商品"));

        goods.findViewById(R.id.frag_goods_classify_ll_compile_classify).performClick();
        // The short run lets the list redraw in edit mode before a row's icons are clicked.
        host.run(300);
        row(list, "新类" + tag).findViewById(R.id.item_goods_classify_iv_edit).performClick();
        AddCatActivity edit = host.waitFor(AddCatActivity.class, 5000);
        EditText name = (EditText) edit.findViewById(R.id.et_cat_name);
        // The edit form opens prefilled with the category's current name.
        assertEquals("新类" + tag, name.getText().toString());
        name.setText("改名" + tag);
        edit.findViewById(R.id.title_right_tv).performClick();
        host.run(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        row(list, "改名" + tag).findViewById(R.id.item_goods_classify_iv_del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        host.run(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.texts(list).contains("改名" + tag));
    }

    /**
     * Makes a category holding one goods item by request, then tries to delete it in the UI. The
     * refusal toast must appear, and the row must still count one item.
     */
    @Test
    public void aCategoryWithGoodsIsNotDeleted() {
        MainNewActivity main = host.signedIn();
        String cat = makeCat("有货" + tag);
        makeGoods(cat, 1);
        GoodsActivity goods = classifyTab(main);
        ListView list = (ListView) goods.findViewById(R.id.frag_goods_classify_lv_classify);
        goods.findViewById(R.id.frag_goods_classify_ll_compile_classify).performClick();
        host.run(300);
        row(list, "有货" + tag).findViewById(R.id.item_goods_classify_iv_del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        host.run(1500);
        assertEquals("该分类下有商品或者子分类，不能删除", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(row(list, "有货" + tag)).contains("共1件商品"));
    }

    /**
     * With 11 goods, the detail list loads pages of 10. It shows 10 rows first, and 11 after
     * scrolling to index 10 brings in the next page. A further scroll finds nothing more and shows
     * the no-data toast.
     */
    @Test
    public void goodsOfOneCategoryPageAndOpenForEditing() {
        MainNewActivity main = host.signedIn();
        String cat = makeCat("十一" + tag);
        makeGoods(cat, 11);
        GoodsActivity goods = classifyTab(main);
        ListView list = (ListView) goods.findViewById(R.id.frag_goods_classify_lv_classify);
        View category = row(list, "十一" + tag);
        list.performItemClick(category, list.getPositionForView(category), 0);
        GoodsClassifyDetailActivity detail = host.waitFor(GoodsClassifyDetailActivity.class, 5000);
        host.run(1500);
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.act_goods_classify_detail_lv);
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter()).getData().size());
        rv.scrollToPosition(10);
        host.run(1500);
        assertEquals(11, ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter()).getData().size());
        rv.scrollToPosition(11);
        host.run(500);
        assertEquals("无数据啦", ShadowToast.getTextOfLatestToast());

        rv.scrollToPosition(0);
        host.run(300);
        // Tapping the first row opens the goods form in edit mode (ADDORCOMPILEGOODS 0) for the
        // goods id the server lists first in that category.
        rv.getChildAt(0).performClick();
        AddGoodsActivity edit = host.waitFor(AddGoodsActivity.class, 5000);
        assertEquals(0, edit.getIntent().getIntExtra("ADDORCOMPILEGOODS", -1));
        assertEquals(catGoods(cat).get(0), edit.getIntent().getStringExtra("goods_id"));
    }

    /**
     * Batch page: removing goods 0 and 1 is confirmed with the dialog's negative button and leaves
     * only goods 2 in the category. Moving goods 2 to the second category through the popup then
     * closes the page, and the counts become 0 and 1.
     */
    @Test
    public void batchDeleteAndRecategoriseInACategory() {
        MainNewActivity main = host.signedIn();
        String from = makeCat("批甲" + tag);
        makeCat("批乙" + tag);
        makeGoods(from, 3);
        GoodsActivity goods = classifyTab(main);
        ListView list = (ListView) goods.findViewById(R.id.frag_goods_classify_lv_classify);
        View category = row(list, "批甲" + tag);
        list.performItemClick(category, list.getPositionForView(category), 0);
        host.waitFor(GoodsClassifyDetailActivity.class, 5000).findViewById(R.id.act_goods_classify_detail_tv_batch_manage).performClick();
        GoodsClassifyManage1Activity manage = host.waitFor(GoodsClassifyManage1Activity.class, 5000);
        host.run(1000);
        RecyclerView rv = (RecyclerView) manage.findViewById(R.id.act_goods_classify_manage_lv);
        row(rv, "货0-" + tag).performClick();
        row(rv, "货1-" + tag).performClick();
        manage.findViewById(R.id.act_goods_classify_manage_tv_remove).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        host.run(1500);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        // madeGoods holds ids in name order 货0, 货1, 货2, so index 2 is the one goods item not
        // removed.
        assertEquals(Collections.singletonList(madeGoods.get(2)), catGoods(from));
        assertFalse(AppHost.texts(rv).contains("货0-" + tag));

        row(rv, "货2-" + tag).performClick();
        manage.findViewById(R.id.act_goods_classify_manage_tv_classify).performClick();
        host.run(1000);
        // The category chooser is a PopupWindow, not a dialog, so it is read through the
        // application shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cats = (ListView) pop.findViewById(R.id.pop_add_goods_classify_lv);
        View target = row(cats, "批乙" + tag);
        cats.performItemClick(target, cats.getPositionForView(target), 0);
        pop.findViewById(R.id.pop_add_goods_classify_confirm).performClick();
        host.run(2000);
        assertEquals("分类成功", ShadowToast.getTextOfLatestToast());
        assertTrue(manage.isFinishing());
        // The classify list of the GoodsActivity opened at the start now counts 0 goods in the
        // source category and 1 in the target.
        assertTrue(AppHost.texts(row(list, "批甲" + tag)).contains("共0件商品"));
        assertTrue(AppHost.texts(row(list, "批乙" + tag)).contains("共1件商品"));
    }

    /**
     * Opens the operating-types page directly, with cat_id "1" and cat_name "食品" extras. Picking
     * one sub-category and confirming must save it and close the page.
     */
    @Test
    public void mainBusinessCategoriesAreChosenAndSaved() {
        host.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatingTypes2Activity.class)
                .putExtra("cat_id", "1").putExtra("cat_name", "食品");
        Activity types = host.start(intent);
        host.run(1000);
        RecyclerView rv = (RecyclerView) types.findViewById(R.id.rlv_category);
        assertTrue(AppHost.texts(rv).contains("休闲零食"));
        row(rv, "饮料").performClick();
        types.findViewById(R.id.title_right_tv).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        host.run(1500);
        assertEquals("分类设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(types.isFinishing());
    }

    /**
     * Picking a parent in ParentCatListActivity opens the add form and closes the picker, and the
     * new child's id is then looked up by name. ParentCatList1Activity, given that child, must not
     * offer the child itself as a parent. Picking another parent opens the prefilled edit form,
     * and saving it keeps the same id.
     */
    @Test
    public void parentCategoryPickersLeadIntoAddCategory() {
        host.signedIn();
        Activity picker = host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCatListActivity.class));
        host.run(1000);
        row((ViewGroup) picker.findViewById(R.id.rv_parent_cat_list), "新品上市").performClick();
        AddCatActivity add = host.waitFor(AddCatActivity.class, 5000);
        assertTrue(picker.isFinishing());
        ((EditText) add.findViewById(R.id.et_cat_name)).setText("子类" + tag);
        add.findViewById(R.id.title_right_tv).performClick();
        host.run(1500);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String id = catId("子类" + tag);
        madeCats.add(id);

        Activity picker1 = host.start(new Intent(RuntimeEnvironment.getApplication(), ParentCatList1Activity.class)
                .putExtra("cat_id", id).putExtra("cat_name", "子类" + tag));
        host.run(1000);
        ViewGroup rv = (ViewGroup) picker1.findViewById(R.id.rv_parent_cat_list);
        assertFalse(AppHost.texts(rv).contains("子类" + tag));
        row(rv, "热销推荐").performClick();
        AddCatActivity edit = host.waitFor(AddCatActivity.class, 5000);
        EditText name = (EditText) edit.findViewById(R.id.et_cat_name);
        assertEquals("子类" + tag, name.getText().toString());
        name.setText("子改" + tag);
        edit.findViewById(R.id.title_right_tv).performClick();
        host.run(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, catId("子改" + tag));
    }

    /**
     * Goes from the dashboard tile to GoodsActivity, then to its classify tab; the 1.5 s run lets
     * the category list load.
     */
    private GoodsActivity classifyTab(MainNewActivity main) {
        main.findViewById(R.id.row_two_item_one).performClick();
        GoodsActivity goods = host.waitFor(GoodsActivity.class, 5000);
        goods.findViewById(R.id.rb_classify).performClick();
        host.run(1500);
        return goods;
    }

    /**
     * Clicks a button of the most recent dialog, which must be a support AlertDialog or the cast
     * throws.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The list's row showing the text, scrolling down to it as a user would. */
    private View row(ViewGroup list, String text) {
        // Only ListView and RecyclerView are handled; any other group fails the cast. The count
        // comes from the adapter, so it includes rows not yet laid out.
        int count = list instanceof ListView ? ((ListView) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
        for (int p = 0; p < count; p++) {
            // Rows exist as child views only while on screen. Each position is therefore scrolled
            // into view and given 50 ms to lay out before the visible children are searched for an
            // exact text match, and the first matching child is returned.
            if (list instanceof ListView) {
                ((ListView) list).setSelection(p);
            } else {
                ((RecyclerView) list).scrollToPosition(p);
            }
            host.run(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    /**
     * Creates the category by request rather than through the UI, records its id for cleanup and
     * returns it. A failed or unanswered request leaves no item here and ends in a
     * NullPointerException.
     */
    private String makeCat(String name) {
        String id = call(new AddCatParams(name)).getAsJsonObject("item").get("cat_id").getAsString();
        madeCats.add(id);
        return id;
    }

    /** Goods "货<i>-<tag>" in the category, through the add act with one picture. */
    private void makeGoods(String cat, int count) {
        // Writes a tiny file starting with the PNG signature bytes, reused as the single picture
        // of every goods item.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Each goods item is sent with the file attached; the other AddGoodParams values are the
        // same for every item.
        for (int i = 0; i < count; i++) {
            call(new AddGoodParams("9.90", "5", "111", "", "货" + i + "-" + tag, "", "0.1", cat, "kg"),
                    Collections.singletonList(image));
        }
        // Ids are collected in name order, with one fetch of the category's listing per name.
        // madeGoods.get(i) is therefore goods 货i-tag whatever order the server lists them in. A
        // name not found in that listing is skipped.
        for (int i = 0; i < count; i++) {
            for (JsonElement e : call(new CatGoodsParams(1, 0, cat)).getAsJsonArray("item")) {
                if (e.getAsJsonObject().get("goods_name").getAsString().equals("货" + i + "-" + tag)) {
                    madeGoods.add(e.getAsJsonObject().get("goods_id").getAsString());
                }
            }
        }
    }

    /**
     * Goods ids of the category, in the order the server lists them.
     */
    private List<String> catGoods(String cat) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : call(new CatGoodsParams(1, 0, cat)).getAsJsonArray("item")) {
            ids.add(e.getAsJsonObject().get("goods_id").getAsString());
        }
        return ids;
    }

    /**
     * Returns the first category in the SaleListParams listing whose name matches exactly, or null
     * when none does.
     */
    private String catId(String name) {
        for (JsonElement e : call(new SaleListParams(0, 0, 2, "", "", "")).getAsJsonArray("item")) {
            if (e.getAsJsonObject().get("cat_name").getAsString().equals(name)) {
                return e.getAsJsonObject().get("cat_id").getAsString();
            }
        }
        return null;
    }

    private JsonObject call(BaseParams params) {
        return call(params, null);
    }

    /** What the server answers (its data object) to a goods request sent the app's way. */
    private JsonObject call(BaseParams params, List<File> files) {
        // A one-slot array lets the lambdas, which can capture only effectively final locals, hand
        // back the answer. An error stores an empty object so the waiting stops early.
        final JsonObject[] answer = new JsonObject[1];
        VolleyHelper.getInstance().getRequestQueue().add(new NetWorkRequest<>("https://mall.example/admin/mapi2/goods.php",
                params, "", files, JsonObject.class, r -> answer[0] = r.getAsJsonObject("data"), e -> answer[0] = new JsonObject(), false));
        // Volley hands responses to the main looper, so the loop keeps running it. It runs at most
        // 100 rounds of at least 50 ms, about five seconds, and returns null if nothing arrived.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            host.run(50);
        }
        return answer[0];
    }
}
