/*
 * Drives the merchant app's income screens end to end under Robolectric, from the signed-in
 * dashboard's income tile into 我的收入 and on to its settlement, statement, withdrawn, withdrawable
 * and in-transaction lists. Each test starts at openIncome, taps views and waits on the shared
 * AppHost for the next screen, and then calls host.run so the screen's data can arrive before it
 * is read. Rows are reached through the list whose id is rlv_transaction_order_list. The test
 * reads visible text through AppHost.texts, flattened to a list of strings.
 */
package net.belnora.merchant;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.belnora.merchant.ui.activity.CanWithDraw1Activity;
import net.belnora.merchant.ui.activity.DetailsWithDrawActivity;
import net.belnora.merchant.ui.activity.HaveWithDraw1Activity;
import net.belnora.merchant.ui.activity.MainNewActivity;
import net.belnora.merchant.ui.activity.MyIncomeActivity;
import net.belnora.merchant.ui.activity.OrderInfoActivity;
import net.belnora.merchant.ui.activity.WaitWithDraw1Activity;
import net.belnora.merchant.ui.activity.WithDrawList1Activity;
import net.belnora.merchant.ui.activity.WithdrawMoneyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {

    /**
     * A fresh host per test, since JUnit builds a new instance of the class for each test method.
     */
    private final AppHost host = new AppHost();

    /** Dashboard 收入 tile → 我的收入 with the totals → 已结算 → the settlement list on its 已提现 tab. */
    @Test
    public void settlementOverview() {
        MyIncomeActivity income = openIncome();
        // The assertion message is the text itself, so a failure shows what was shown; it must
        // look like "¥123.45": a yen sign, digits, a dot and exactly two decimals.
        assertTrue(text(income, R.id.act_my_income_tv_all), text(income, R.id.act_my_income_tv_all).matches("¥\\d+\\.\\d\\d"));
        income.findViewById(R.id.act_my_income_ll_settled).performClick();
        WithdrawMoneyListActivity list = host.waitFor(WithdrawMoneyListActivity.class, 5000);
        // Gives the list screen time to load its pages before the pager position is read.
        host.run(1500);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) list.findViewById(R.id.act_withdraw_money_list_vp);
        // The list must open on the pager's third page, index 2, not its first.
        assertEquals(2, pager.getCurrentItem());
        List<String> shown = texts(list);
        // The settlement page must show a 5% rate, the same total string read from 我的收入 and a
        // known order number somewhere in its texts.
        assertTrue(shown.toString(), shown.contains("5%") && shown.contains(text(income, R.id.act_my_income_tv_all))
                && shown.toString().contains("2024050100005"));
    }

    /** 我的收入's statement tabs and 收支明细 (month headers), then one entry's detail. */
    @Test
    public void incomeStatementAndOneEntry() {
        MyIncomeActivity income = openIncome();
        // List.toString joins the texts with ", ", so this needs a "支出" entry directly followed by
        // a month header such as "2024年05月".
        assertTrue(texts(income).toString(), texts(income).toString().matches(".*支出, \\d{4}年\\d\\d月, .*"));
        ((android.support.design.widget.TabLayout) income.findViewById(R.id.act_my_income_tab)).getTabAt(2).select();
        host.run(1500);
        // Selecting the third tab must leave no system property set under this key.
        assertEquals(null, System.getProperty("stub.plain.income_manager/income_detail_list"));
        income.findViewById(R.id.act_my_income_tv_list).performClick();
        WithDrawList1Activity list = host.waitFor(WithDrawList1Activity.class, 5000);
        host.run(1500);
        assertTrue(texts(list).toString(), texts(list).toString().matches(".*, \\d{4}年\\d\\d月, .*"));
        // The price is read before the click so the detail screen can be checked against it.
        String price = ((android.widget.TextView) row(list, 1).findViewById(R.id.tv_price)).getText().toString();
        row(list, 1).performClick();
        DetailsWithDrawActivity detail = host.waitFor(DetailsWithDrawActivity.class, 5000);
        host.run(1500);
        // The detail shows the same amount with a leading space, so a row price "+12.00" must
        // appear there as " +12.00".
        assertTrue(texts(detail).toString(), texts(detail).contains(" " + price));
        // 收入 lists only money in (+), 支出 only money out (-)
        for (int tab : new int[]{R.id.rb_assess_verygood, R.id.rb_assess_good}) {
            list.findViewById(tab).performClick();
            host.run(1500);
            // Collects the first character of each amount-shaped text under one tab.
            Set<Character> signs = new HashSet<>();
            for (String shown : AppHost.texts(list.findViewById(R.id.rlv_transaction_order_list))) {
                // Only texts like "+12.00" or "-3.50" count; "¥3.50" or "5%" are skipped.
                if (shown.matches("[+-]\\d+\\.\\d\\d")) {
                    signs.add(shown.charAt(0));
                }
            }
            // An exact singleton, so a tab showing no amounts at all (an empty set) fails too, as
            // does a tab that mixes both signs.
            assertEquals(Collections.singleton(tab == R.id.rb_assess_verygood ? '+' : '-'), signs);
        }
    }

    /** 已提现, 可提现 and 交易中 from 我的收入, each row opening its detail. */
    @Test
    public void withdrawnWithdrawableAndInTransactionLists() {
        MyIncomeActivity income = openIncome();
        income.findViewById(R.id.act_my_income_tv_have).performClick();
        HaveWithDraw1Activity have = host.waitFor(HaveWithDraw1Activity.class, 5000);
        host.run(1500);
        assertTrue(texts(have).toString(), texts(have).contains("200.00"));
        row(have, 0).performClick();
        // Only the opening of the detail screen is checked; the returned activity is not kept.
        host.waitFor(DetailsWithDrawActivity.class, 5000);

        // The income screen's views are still clicked directly while other screens sit above it;
        // this short run lets the previous navigation finish first.
        host.run(600);
        income.findViewById(R.id.act_my_income_tv_can).performClick();
        CanWithDraw1Activity can = host.waitFor(CanWithDraw1Activity.class, 5000);
        host.run(1500);
        row(can, 0).performClick();
        host.run(1000);
        assertTrue(host.current() instanceof OrderInfoActivity);
        // The withdrawable row must hand the order id over as the string "5".
        assertEquals("5", host.current().getIntent().getStringExtra("order_id"));

        host.run(600);
        income.findViewById(R.id.act_my_income_tv_wait).performClick();
        WaitWithDraw1Activity wait = host.waitFor(WaitWithDraw1Activity.class, 5000);
        host.run(1500);
        // OrderInfoActivity is already on the stack from the previous section, so the screen count
        // proves that a new one was pushed rather than matching the old one.
        int before = host.screens.size();
        row(wait, 0).performClick();
        host.run(1000);
        assertTrue(host.screens.size() > before && host.current() instanceof OrderInfoActivity);
    }

    private MyIncomeActivity openIncome() {
        MainNewActivity main = host.signedIn();
        main.findViewById(R.id.row_two_item_five).performClick();
        MyIncomeActivity income = host.waitFor(MyIncomeActivity.class, 5000);
        // A longer run so the totals and statement tabs are loaded before callers read them.
        host.run(2000);
        return income;
    }

    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rlv_transaction_order_list);
        // Takes the row by adapter position from the holder the RecyclerView has bound; it relies
        // on earlier host.run calls having laid the list out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a) {
        // Texts of the whole window, including views outside the content area.
        return AppHost.texts(a.getWindow().getDecorView());
    }
}
