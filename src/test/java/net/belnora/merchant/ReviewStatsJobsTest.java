/*
 * Robolectric tests for the customer comment and statistics screens, reached by clicking tiles on
 * the signed-in dashboard. Each test waits for its screen with host.waitFor and asserts on the
 * visible texts that AppHost.texts collects. row, find and fragment locate a list row, a view of a
 * given class and a chart fragment by its day argument. call sends a request through the app's own
 * NetWorkRequest and Volley queue, so a test can compare a screen with what the server answers.
 * That includes a reply the test has just posted.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yx.epa.baselibrary.utils.VolleyHelper;

import net.belnora.merchant.network.NetWorkRequest;
import net.belnora.merchant.network.params.BaseParams;
import net.belnora.merchant.network.params.CommentListParams;
import net.belnora.merchant.network.params.StaOrderParams;
import net.belnora.merchant.ui.activity.CustomerManage1Activity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.StatisticMainActivity;
import net.belnora.merchant.ui.activity.StatsChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewStatsJobsTest {

    private final AppHost host = new AppHost();


    @Test
    public void reviewsByRatingAndAReplyTheServerKeeps() {
        MainNewActivity main = host.signedIn();
        // The fourth tile of row two opens the customer comment screen.
        main.findViewById(R.id.row_two_item_four).performClick();
        CustomerManage1Activity reviews = host.waitFor(CustomerManage1Activity.class, 5000);
        host.run(1500);
        assertTrue(shows(reviews, "很好吃，发货快") && shows(reviews, "还不错"));
        // A reply popup closed by a tap outside is not used again for the next row.
        row((ViewGroup) reviews.findViewById(R.id.rv_comment_list), "小明")
                .findViewById(R.id.item_customer_assess_tv_reply).performClick();
        // Dismissing the popup stands in for a tap outside it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // The bad-rating filter should show only the poor comment.
        reviews.findViewById(R.id.rb_bad_assess).performClick();
        host.run(1500);
        assertTrue(shows(reviews, "送到时有点漏"));
        assertFalse(shows(reviews, "很好吃，发货快"));

        // The nanoTime suffix makes the reply text differ between runs, so the server lookup can't
        // match a reply left by an earlier run.
        String reply = "抱歉，已补发 " + System.nanoTime() % 100000;
        row((ViewGroup) reviews.findViewById(R.id.rv_comment_list), "路人甲")
                .findViewById(R.id.item_customer_assess_tv_reply).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_customer_assess_et)).setText(reply);
        pop.findViewById(R.id.pop_customer_assess_tv_commit).performClick();
        host.run(1000);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(reviews, reply));

        // Asks the server directly for the comment list with arguments 1, 10 and 3, so the check
        // reads what was stored rather than what the screen shows.
        JsonObject bad = call(new CommentListParams(1, 10, 3));
        for (JsonElement e : bad.getAsJsonArray("item")) {
            if (e.getAsJsonObject().get("comment_id").getAsString().equals("3")) {
                assertEquals(reply, e.getAsJsonObject().get("reply_content").getAsString());
                return;
            }
        }
        // Reached only when no listed item has comment_id 3.
        throw new AssertionError("review 3 not listed: " + bad);
    }

    @Test
    public void statisticsSummaryShowsTheVisitCounters() {
        StatisticMainActivity stats = openStats();
        assertEquals("28", text(stats, R.id.count_pv_yesterday));
        assertEquals("685", text(stats, R.id.count_pv_total));
        assertEquals(server.StubServer.SHOP_NAME, text(stats, R.id.shop_name));
    }

    @Test
    public void chartsHoldTheServersSeriesAndShowTheTouchedPoint() {
        StatisticMainActivity stats = openStats();
        stats.findViewById(R.id.act_stats_visitors).performClick();
        StatsChartActivity visitors = host.waitFor(StatsChartActivity.class, 5000);
        host.run(1500);
        // Day 7 selects the week chart, which has seven x labels.
        LineData week = chart(visitors, 7).getData();
        assertEquals(7, week.getXVals().size());
        // data set 0: visitors, 1: views, oldest day first
        assertEquals(18f, week.getDataSets().get(0).getYValForXIndex(6), 0f);
        assertEquals(28f, week.getDataSets().get(1).getYValForXIndex(6), 0f);
        LineChart chart = chart(visitors, 7);
        long t = SystemClock.uptimeMillis();
        // A down touch at the chart's left edge, halfway down, picks a point. The fragment should
        // then show that point's two values and not the no-data text.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, chart.getHeight() / 2f, 0));
        List<String> shown = AppHost.texts(fragment(visitors, 7).getView());
        assertTrue(shown.toString(), shown.contains("访客数：22") && shown.contains("浏览量：35") && !shown.contains("暂无数据"));

        // The month button loads the 30-day chart, whose first (oldest) visitor value should be 8.
        visitors.findViewById(R.id.act_stats_chart_rb_month).performClick();
        host.run(1500);
        LineData month = chart(visitors, 30).getData();
        assertEquals(30, month.getXVals().size());
        assertEquals(8f, month.getDataSets().get(0).getYValForXIndex(0), 0f);
        visitors.finish();

        // The order and sum buttons pair with StaOrderParams types 2 and 3. For each, the first
        // data set must match the server's count for all 7 days within 0.001.
        int[] buttons = {R.id.act_stats_order, R.id.act_stats_sum};
        int[] types = {2, 3};
        for (int i = 0; i < 2; i++) {
            stats.findViewById(buttons[i]).performClick();
            host.run(1500);
            StatsChartActivity screen = (StatsChartActivity) host.current();
            JsonArray series = call(new StaOrderParams(types[i])).getAsJsonArray("item");
            LineData data = chart(screen, 7).getData();
            assertFalse(AppHost.texts(fragment(screen, 7).getView()).contains("暂无数据"));
            for (int x = 0; x < 7; x++) {
                assertEquals(series.get(x).getAsJsonObject().get("count").getAsFloat(),
                        data.getDataSets().get(0).getYValForXIndex(x), 0.001f);
            }
            screen.finish();
        }
    }

    private StatisticMainActivity openStats() {
        MainNewActivity main = host.signedIn();
        main.findViewById(R.id.row_two_item_three).performClick();
        StatisticMainActivity stats = host.waitFor(StatisticMainActivity.class, 5000);
        host.run(1000);
        return stats;
    }

    /**
     * Matches on the "day" argument. A fragment without arguments makes getArguments return null
     * and throws NullPointerException.
     */
    private static Fragment fragment(StatsChartActivity screen, int day) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("day") == day) {
                return f;
            }
        }
        throw new AssertionError("no " + day + "-day chart");
    }

    private static LineChart chart(StatsChartActivity screen, int day) {
        return find(fragment(screen, day).getView(), LineChart.class);
    }

    /**
     * Depth-first, returning the first match in child order, or null when none exists. chart then
     * hands back null and a later call on it fails.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the list's attached children are searched, so a row not currently laid out isn't found.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    private static boolean shows(Activity a, String text) {
        return AppHost.texts(a.getWindow().getDecorView()).contains(text);
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** What the server answers (its data object) to a request sent the app's way. */
    private JsonObject call(BaseParams params) {
        final JsonObject[] answer = new JsonObject[1];
        // The endpoint depends on the params type: CommentListParams go to client_manager.php and
        // every other type to statistics.php. A success stores the data object. An error stores an
        // empty object so the wait below stops.
        VolleyHelper.getInstance().getRequestQueue().add(new NetWorkRequest<>("https://mall.example/admin/mapi2/"
                + (params instanceof CommentListParams ? "client_manager" : "statistics") + ".php", params, JsonObject.class,
                r -> answer[0] = r.getAsJsonObject("data"), e -> answer[0] = new JsonObject(), false));
        // Checks at most 100 times, running the host for 50 ms between checks. If no answer ever
        // arrives, the result is null.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            host.run(50);
        }
        return answer[0];
    }
}
