/*
 * Tests the piggy bank screens against the test server: the summary and its earnings pages,
 * transfers in and out, the checks on transfer amounts, the fund-detail tabs, and the fund
 * fragments hosted outside their usual screen. withBalance prepares a logged-in account with a
 * bound card and 500.00 on the balance, and the tests then move money through the UI or directly
 * through MainApi. Amounts sent to the server and read back from it are in cents, so
 * deposit("10000") moves 100.00 and a left money of 35050 is 350.50. Lists page by 20 rows, and
 * loadMore fetches the next page.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dramelia.xinhuagolden.activity.my.BaseFundDetailFragment;
import com.dramelia.xinhuagolden.activity.my.FundAllFragment;
import com.dramelia.xinhuagolden.activity.my.FundInFragment;
import com.dramelia.xinhuagolden.activity.my.FundOutFragment;
import com.dramelia.xinhuagolden.activity.my.activity.AddEarningsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.FundDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InMoneyActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestHistoryActivity;
import com.dramelia.xinhuagolden.activity.my.activity.OutMoneyActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankSetActivity;
import com.dramelia.xinhuagolden.bean.PiggyBankData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PiggyBankTest extends MoneyTesting {
    private static final String PHONE = "13800000003";

    /** A bound card and 500.00 on the balance. */
    private MainApi withBalance() {
        // The bank is set to pay before recharging, so the 50000-cent recharge succeeds.
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        recharge(api, PHONE, 50000);
        return api;
    }

    @Test
    public void theSummaryShowsAndMoneyMovesInAndOutOfThePiggyBank() {
        withBalance();
        ActivityController<PiggyBankActivity> controller = Robolectric.buildActivity(PiggyBankActivity.class).setup();
        PiggyBankActivity piggy = controller.get();
        // The view at wv_graph wraps a platform WebView; getView reaches that WebView so
        // Robolectric's shadow can report the last URL it loaded.
        WebView graph = (WebView) ((com.tencent.smtt.sdk.WebView) piggy.findViewById(R.id.wv_graph)).getView();
        waitUntil(() -> "http://127.0.0.1:18080/h5/graph.html".equals(shadowOf(graph).getLastLoadedUrl()));
        assertEquals("0.00", text(piggy, R.id.tv_total_money));
        assertEquals("0.00", text(piggy, R.id.tv_add_earnings));

        tap(piggy.findViewById(R.id.rl_mywallet_in));
        InMoneyActivity in = started(InMoneyActivity.class);
        // The transfer-in screen shows the available balance, 500.00.
        assertEquals("500.00", text(in, R.id.tv_in_money));
        assertTrue(text(in, R.id.tv_data).length() > 0);
        type(in, R.id.et_mywallet_in, "200");
        tapThrottled(in.findViewById(R.id.rl_in_money));
        waitUntil(in::isFinishing);
        controller.pause().resume();
        waitUntil(() -> "200.00".equals(text(piggy, R.id.tv_total_money)));

        tap(piggy.findViewById(R.id.rl_mywallet_out));
        OutMoneyActivity out = started(OutMoneyActivity.class);
        assertEquals("200.00", text(out, R.id.tv_out_money));
        // Moving 50.50 out leaves 200 - 50.50 = 149.50 in the piggy bank, and puts 300 + 50.50 =
        // 350.50 on the balance, which the server holds as 14950 and 35050 cents.
        type(out, R.id.et_out_money, "50.5");
        tapThrottled(out.findViewById(R.id.rl_mywallet_out));
        waitUntil(out::isFinishing);
        controller.pause().resume();
        waitUntil(() -> "149.50".equals(text(piggy, R.id.tv_total_money)));
        assertEquals(35050.0, account().getLeftMoney(), 0);
        assertEquals(14950.0, account().getCoinMoney(), 0);

        tap(piggy.findViewById(R.id.rl_add_earnings_detail));
        AddEarningsActivity earnings = started(AddEarningsActivity.class);
        // The earnings screen receives the summary in the intent, with the amount in cents.
        assertEquals(14950, ((PiggyBankData) earnings.getIntent().getSerializableExtra("add")).getInMoney());
        // With no earnings yet, the list shows its empty message, and tapping that message retries
        // the load.
        waitUntil(() -> "没有更多数据啦\n点击可重试".equals(text(earnings, R.id.tv_network_error)));
        server.daysPassed(PHONE, 1);
        tap(earnings.findViewById(R.id.tv_network_error));
        waitUntil(() -> rows(earnings.findViewById(R.id.lv_add_earnings)) == 1);
        // After 20 more days, a freshly opened screen first shows 20 of the 21 rows, and loadMore
        // brings in the last one.
        server.daysPassed(PHONE, 20);
        tap(piggy.findViewById(R.id.rl_add_earnings_detail));
        ListView daily = started(AddEarningsActivity.class).findViewById(R.id.lv_add_earnings);
        waitUntil(() -> rows(daily) == 20);
        loadMore(daily);
        waitUntil(() -> rows(daily) == 21);
        tap(piggy.findViewById(R.id.rl_total_money_detail));
        started(FundDetailActivity.class);

        // bar(piggy, 2) opens the settings screen; its two rows start CommonalityActivity pages
        // with fragment_id 25 and 26.
        tap(bar(piggy, 2));
        PiggyBankSetActivity settings = started(PiggyBankSetActivity.class);
        tap(settings.findViewById(R.id.rl_what_wallet));
        assertEquals(25, shadowOf(app).getNextStartedActivity().getIntExtra("fragment_id", -1));
        tap(settings.findViewById(R.id.rl_about_wallet));
        assertEquals(26, shadowOf(app).getNextStartedActivity().getIntExtra("fragment_id", -1));
    }

    @Test
    public void transfersAreCheckedOnTheScreenAndByTheServer() {
        MainApi api = withBalance();
        // Moving 100.00 in leaves 400.00 on the balance and 100.00 in the piggy bank; both screens
        // get this snapshot.
        await(cb -> api.deposit("10000", cb));
        PiggyBankData piggy = AppTesting.<PiggyBankData>await(api::getPiggyBank).obj;

        InMoneyActivity in = Robolectric.buildActivity(InMoneyActivity.class,
                new Intent(app, InMoneyActivity.class).putExtra("in", piggy)).setup().get();
        View inButton = in.findViewById(R.id.rl_in_money);
        // An empty amount is refused at once on the screen.
        tap(inButton);
        assertEquals("转入金额不能为空", ShadowToast.getTextOfLatestToast());
        // The input keeps at most two decimals, so "1.234" becomes "1.23".
        type(in, R.id.et_mywallet_in, "1.234");
        assertEquals("1.23", text(in, R.id.et_mywallet_in));
        type(in, R.id.et_mywallet_in, "1.");
        tap(inButton);
        assertEquals("您输入的金额有误", ShadowToast.getTextOfLatestToast());
        // 0.99 is under the 1-yuan minimum; 400.01 is more than the snapshot's 400.00 balance.
        type(in, R.id.et_mywallet_in, "0.99");
        tapThrottled(inButton);
        assertEquals("转入金额1元起", ShadowToast.getTextOfLatestToast());
        type(in, R.id.et_mywallet_in, "400.01");
        tapThrottled(inButton);
        assertEquals("账户余额不足，请重新输入", ShadowToast.getTextOfLatestToast());

        OutMoneyActivity out = Robolectric.buildActivity(OutMoneyActivity.class,
                new Intent(app, OutMoneyActivity.class).putExtra("out", piggy)).setup().get();
        View outButton = out.findViewById(R.id.rl_mywallet_out);
        tap(outButton);
        assertEquals("转出金额不能为空", ShadowToast.getTextOfLatestToast());
        // After a leading zero no further digit is kept, so "05" reads "0"; that is then refused
        // as not above zero, and 100.01 is more than the snapshot's 100.00.
        type(out, R.id.et_out_money, "05");
        assertEquals("0", text(out, R.id.et_out_money));
        type(out, R.id.et_out_money, "0");
        tapThrottled(outButton);
        assertEquals("转出金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(out, R.id.et_out_money, "100.01");
        tapThrottled(outButton);
        assertEquals("可转出余额不足", ShadowToast.getTextOfLatestToast());

        // the screens show older amounts than the server holds now
        await(cb -> api.deposit("39000", cb));
        // 390.00 more has gone in on the server, leaving a 10.00 balance; the screen still
        // believes 400.00, so 20 passes its check and the server refuses it.
        type(in, R.id.et_mywallet_in, "20");
        tapThrottled(inButton);
        waitUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Moving 440.00 out leaves 50.00 in the piggy bank and 450.00 on the balance; the out
        // screen still believes 100.00, so the server refuses 100. These totals match the 45000
        // and 5000 cents asserted below.
        await(cb -> api.withdraw("44000", cb));
        type(out, R.id.et_out_money, "100");
        tapThrottled(outButton);
        waitUntil(() -> "零钱罐余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(45000.0, account().getLeftMoney(), 0);
        assertEquals(5000.0, account().getCoinMoney(), 0);
    }

    @Test
    public void fundDetailsListEachKindOfMovementInItsTab() {
        // In cents, 200.00 goes in, 50.50 comes out, then 10.00 goes in; the All tab lists them
        // newest first, with the piggy total after each one (149.50 after the move out).
        MainApi api = withBalance();
        await(cb -> api.deposit("20000", cb));
        await(cb -> api.withdraw("5050", cb));
        await(cb -> api.deposit("1000", cb));

        FundDetailActivity funds = Robolectric.buildActivity(FundDetailActivity.class).setup().get();
        ViewGroup pager = funds.findViewById(R.id.vp_mybuy);
        ListView[] pages = new ListView[3];
        // At first the pager holds only two pages; the third is created after switching to the In
        // tab.
        waitUntil(() -> pager.getChildCount() == 2);
        pages[0] = (ListView) pager.getChildAt(0);
        pages[1] = (ListView) pager.getChildAt(1);
        waitUntil(() -> rows(pages[0]) == 3);
        assertEquals("+10.00元", text(row(pages[0], 0), R.id.tv_mywallet_money_money));
        assertEquals("-50.50元", text(row(pages[0], 1), R.id.tv_mywallet_money_money));
        assertEquals("零钱罐:149.50", text(row(pages[0], 1), R.id.tv_mywallet_money_leftmoney));
        assertEquals("+200.00元", text(row(pages[0], 2), R.id.tv_mywallet_money_money));
        loadMore(pages[0]);
        // With just three movements, loadMore finds nothing more; the wait watches the list's
        // private "loading" field until the request ends.
        waitUntil(() -> !ReflectionHelpers.<Boolean>getField(pages[0], "loading"));
        assertEquals(3, rows(pages[0]));

        tap(funds.findViewById(R.id.rb_fund_in));
        waitUntil(() -> rows(pages[1]) == 2 && pager.getChildCount() == 3);
        assertEquals("+10.00元", text(row(pages[1], 0), R.id.tv_mywallet_money_money));
        assertEquals("+200.00元", text(row(pages[1], 1), R.id.tv_mywallet_money_money));
        pages[2] = (ListView) pager.getChildAt(2);
        tap(funds.findViewById(R.id.rb_fund_out));
        waitUntil(() -> rows(pages[2]) == 1);
        assertEquals("-50.50元", text(row(pages[2], 0), R.id.tv_mywallet_money_money));
    }

    @Test
    public void theFragmentFormsShowTheSameInTheirHosts() {
        MainApi api = withBalance();
        // 21 moves of 1.00 in and one of 3.00 out make 22 movements, leave 18.00 in the piggy
        // bank, and leave 500 - 21 + 3 = 482.00 on the balance, which is 48200 cents.
        for (int i = 0; i < 21; i++) {
            await(cb -> api.deposit("100", cb));
        }
        await(cb -> api.withdraw("300", cb));

        InvestHistoryActivity history = Robolectric.buildActivity(InvestHistoryActivity.class).setup().get();
        // The third tab of the invest history shows the piggy panel, which opens the same transfer
        // screen.
        tap(history.findViewById(R.id.rb_tips_3));
        View panel = history.findViewById(R.id.frag_piggy_invest);
        assertEquals(View.VISIBLE, panel.getVisibility());
        waitUntil(() -> "18.00".equals(text(panel, R.id.tv_total_money)));
        tap(panel.findViewById(R.id.rl_mywallet_in));
        assertEquals(48200, ((PiggyBankData) started(InMoneyActivity.class).getIntent()
                .getSerializableExtra("in")).getAccountLeftMoney());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView all = listOf(host, new FundAllFragment());
        // The first page holds 20 rows with the 3.00 move out first; loadMore brings in the other
        // two.
        waitUntil(() -> rows(all) == 20);
        assertEquals("-3.00元", text(row(all, 0), R.id.tv_mywallet_money_money));
        loadMore(all);
        waitUntil(() -> rows(all) == 22);
        ViewGroup pager = Robolectric.buildActivity(FundDetailActivity.class).setup().get().findViewById(R.id.vp_mybuy);
        waitUntil(() -> pager.getChildCount() > 0 && rows((ListView) pager.getChildAt(0)) == 20);
        loadMore((ListView) pager.getChildAt(0));
        waitUntil(() -> rows((ListView) pager.getChildAt(0)) == 22);
        ListView in = listOf(host, new FundInFragment());
        waitUntil(() -> rows(in) == 20);
        // 21 moves in fill the first page of the In tab; row 19 is one of the 1.00 deposits.
        assertEquals("+1.00元", text(row(in, 19), R.id.tv_mywallet_money_money));
        ListView out = listOf(host, new FundOutFragment());
        waitUntil(() -> rows(out) == 1);
    }

    /**
     * Adds the fragment to the host's content view with commitNow so its view exists on return;
     * every fund fragment type keeps its list under lv_fund_all.
     */
    private static ListView listOf(FragmentActivity host, BaseFundDetailFragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.lv_fund_all);
    }
}
