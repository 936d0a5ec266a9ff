/*
 * Runs investment flows through the app's screens against the test server, with InvestTesting
 * helpers that create investors through the API with a starting balance. Amounts typed on screen
 * are in yuan, while balances given to investor and recharge and read back from getLeftMoney are a
 * hundred times larger: 500000 shows as 5,000.00元. Each test drives a screen and waits for the
 * server's answer as a toast, a row count or a drawable. It then reads the account, vouchers or
 * product back through the API to prove what moved.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AgreementActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestHistoryActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestProcessActivity;
import com.dramelia.xinhuagolden.activity.product.InvestActivity;
import com.dramelia.xinhuagolden.activity.product.MoneyProductActivity;
import com.dramelia.xinhuagolden.activity.product.ProductBuySuccessActivity;
import com.dramelia.xinhuagolden.activity.product.ProductDetailActivity;
import com.dramelia.xinhuagolden.activity.product.SelectVoucherActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.Base;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.ItemInvestHistory;
import com.dramelia.xinhuagolden.bean.MyAccount;
import com.dramelia.xinhuagolden.bean.MyVoucherData;
import com.dramelia.xinhuagolden.bean.ProductDetail;
import com.dramelia.xinhuagolden.dialog.CalculatorDialog;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;
import com.dramelia.xinhuagolden.dialog.PaymentDialog;
import com.dramelia.xinhuagolden.widget.LoadingDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class InvestTest extends InvestTesting {
    private static final String PHONE = "13800000002";

    /** InvestActivity as the product detail's "invest" button opens it. */
    private ActivityController<InvestActivity> investIn(String productId) {
        // The controller is returned only after the screen's data has loaded, for tests that go on
        // to use forResult.
        investTapped(productId);
        ActivityController<InvestActivity> invest = startedScreen(InvestActivity.class);
        loaded();
        return invest;
    }

    /**
     * Only the text is set, and the tests rely on the dialog acting on a complete entry without
     * any further click.
     */
    private static void payWithPassword(String password) {
        ((TextView) showing(PayPasswordDialog.class).findViewById(R.id.pwd)).setText(password);
    }

    @Test
    public void aNewUserLogsInIsRefusedAboveTheBalanceThenInvestsWithARedPacketAndFindsItInTheHistory() {
        // Another investor buys 1000 of product 1002 first, which gives the detail's record tab
        // one row and takes 1000 off the amount left.
        MainApi other = investor("13800000008", 500000);
        await(cb -> other.submitOrderWithCoupon(PAY_PASSWORD, "1000", "100000", "0", "", "1002", cb));
        MainApi api = loggedInWithCard(PHONE);
        await(cb -> api.resetPayPassword(PHONE, PAY_PASSWORD, PAY_PASSWORD, cb));
        // Clearing the stored login flag and token after the API set-up makes the UI start logged
        // out for an account the server already knows.
        SpUtils.put(app, PrefKeys.IS_LOGIN, false);
        SpUtils.put(app, PrefKeys.AUTHORIZATION, "");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setSelectedTab(2);
        waitUntil(() -> home.findViewById(R.id.lv_product) != null && rows(home.findViewById(R.id.lv_product)) > 0);
        ((ListView) home.findViewById(R.id.lv_product)).performItemClick(null, 2, 0);
        ActivityController<ProductDetailActivity> screen = startedScreen(ProductDetailActivity.class);
        ProductDetailActivity detail = screen.get();
        loaded();
        tap(detail.findViewById(R.id.rb_tips_3));
        waitUntil(() -> rows(detail.findViewById(R.id.lv_invest_record)) == 1);
        tap(detail.findViewById(R.id.iv_calculator));
        ((TextView) showing(CalculatorDialog.class).findViewById(R.id.et_money)).setText("36500");
        // The calculator's 240.00 for 36500 agrees with the invest screen's 19.73 for 3000: 3000 ×
        // 240 / 36500 = 19.726, shown rounded.
        assertEquals("240.00", ((TextView) showing(CalculatorDialog.class).findViewById(R.id.tv_invest)).getText().toString());
        showing(CalculatorDialog.class).dismiss();
        // Investing while logged out opens the login page, and once it finishes, pausing and
        // resuming the detail makes it load again with the account.
        tap(detail.findViewById(R.id.btn_invest));
        CommonalityActivity login = started(CommonalityActivity.class);
        ((TextView) login.findViewById(R.id.et_username)).setText(PHONE);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        tap(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);
        // The detail screen is paused and resumed here so that it loads again with the new login.
        screen.pause().resume();
        loaded();
        accountLoaded(detail);

        tap(detail.findViewById(R.id.btn_invest));
        ActivityController<InvestActivity> screenOfInvest = startedScreen(InvestActivity.class);
        InvestActivity invest = screenOfInvest.get();
        loaded();
        ((TextView) invest.findViewById(R.id.et_count)).setText("3000");
        assertEquals("19.73元", text(invest, R.id.tv_earnings));
        // The new card account has no balance, so the first payment is refused.
        tap(invest.findViewById(R.id.bt_pro_paynow));
        payWithPassword(PAY_PASSWORD);
        waitUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        showing(PayPasswordDialog.class).dismiss();

        server.setBankPaid(true);
        // 500000 in hundredths is the 5,000.00元 shown below.
        recharge(api, PHONE, 500000);
        tap(invest.findViewById(R.id.layout_vouchers));
        forResult(screenOfInvest, SelectVoucherActivity.class, select -> {
            // inMoney carries the typed 3000 multiplied by 100.
            assertEquals(300000, select.getIntent().getIntExtra("inMoney", 0));
            ListView list = select.findViewById(R.id.lv_data);
            waitUntil(() -> rows(list) == 1);
            list.performItemClick(null, 0, 0);
        });
        loaded();
        assertEquals("20元红包", text(invest, R.id.tv_vouchers_count));
        assertEquals(View.VISIBLE, invest.findViewById(R.id.llayout_need_pay).getVisibility());
        // The 20元 red packet is taken off the 3000, so 2,980.00 is left to pay.
        assertEquals("2,980.00元", text(invest, R.id.tv_need_pay));
        assertEquals("账户余额（可用5,000.00元）", text(invest, R.id.tv_payment));
        tap(invest.findViewById(R.id.bt_pro_paynow));
        payWithPassword(PAY_PASSWORD);
        ProductBuySuccessActivity success = started(ProductBuySuccessActivity.class);
        // The balance is 500000 − 298000 = 202000, and the packet's status now reads "2". The
        // 616000 left is the 620000 that the refusal test reads for 1002, less this 3000 and the
        // other investor's 1000.
        assertEquals(202000, AppTesting.<MyAccount>await(api::getMyAccount).obj.getLeftMoney(), 0);
        assertEquals("2", AppTesting.<MyVoucherData>await(api::getMyVouchers).listHongbao.get(0).getStatus());
        assertEquals(616000, AppTesting.<ProductDetail>await(cb -> api.getProductDetail("1002", cb)).obj.getLeftCopies());

        tap(success.findViewById(R.id.bt_see_details));
        InvestHistoryActivity history = started(InvestHistoryActivity.class);
        ListView records = history.findViewById(R.id.lv_Data);
        waitUntil(() -> rows(records) == 1);
        // The record shows the product name, the principal, the same 19.73 earnings and the packet
        // used.
        assertEquals("稳盈宝 第106期", text(row(records, 0), R.id.tv_name));
        assertEquals("本金:3000元", text(row(records, 0), R.id.tv_invest_money));
        assertEquals("19.73", text(row(records, 0), R.id.tv_earnings_count));
        assertEquals("20元 红包", text(row(records, 0), R.id.tv_investor_instructions));
    }

    @Test
    public void refusalsOfABalancePaymentShowTheirMessagesAndMoveNothing() {
        // A balance of 100000, which is 1,000.00元, meets an investment of 500 that is too small
        // for the voucher offered.
        MainApi api = investor(PHONE, 100000);
        ActivityController<InvestActivity> screen = investIn("1002");
        InvestActivity invest = screen.get();
        TextView count = invest.findViewById(R.id.et_count);
        count.setText("500");
        tap(invest.findViewById(R.id.layout_vouchers));
        forResult(screen, SelectVoucherActivity.class, select -> {
            ListView list = select.findViewById(R.id.lv_data);
            waitUntil(() -> rows(list) == 1);
            list.performItemClick(null, 0, 0);
            // An unusable voucher only shows a toast and keeps the list open, on the red packet
            // tab and the coupon tab alike, and backing out leaves the count of three usable
            // vouchers.
            assertEquals("投资金额不满足该券的使用条件", ShadowToast.getTextOfLatestToast());
            assertFalse(select.isFinishing());
            tap(select.findViewById(R.id.rb_coupon));
            list.performItemClick(null, 0, 0);
            assertEquals("投资金额不满足该券的使用条件", ShadowToast.getTextOfLatestToast());
            select.onBackPressed();
        });
        assertEquals("3张可用", text(invest, R.id.tv_vouchers_count));

        tap(invest.findViewById(R.id.bt_pro_paynow));
        // A wrong pay password empties the dialog's field so the password can be typed again.
        payWithPassword("654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) showing(PayPasswordDialog.class).findViewById(R.id.pwd)).getText().toString());
        // 2000 exceeds the 1,000.00元 balance.
        count.setText("2000");
        tap(invest.findViewById(R.id.bt_pro_paynow));
        payWithPassword(PAY_PASSWORD);
        waitUntil(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // 700000 exceeds both the balance and the 620000 left, and the expected message shows that
        // the amount-left refusal is the one reported.
        count.setText("700000");
        tap(invest.findViewById(R.id.bt_pro_paynow));
        payWithPassword(PAY_PASSWORD);
        waitUntil(() -> "剩余可投金额不足".equals(ShadowToast.getTextOfLatestToast()));

        // None of the refusals moved money or the amount left, and no further activity is waiting
        // to start.
        assertEquals(100000, AppTesting.<MyAccount>await(api::getMyAccount).obj.getLeftMoney(), 0);
        assertEquals(620000, AppTesting.<ProductDetail>await(cb -> api.getProductDetail("1002", cb)).obj.getLeftCopies());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCardPaymentIsRefusedWhileTheBankAnswersUnpaidAndGoesThroughOncePaid() {
        MainApi api = investor(PHONE, 100000);
        // While the test bank answers unpaid, a card payment fails after the SMS code and nothing
        // is recorded as invested.
        server.setBankPaid(false);
        InvestActivity invest = investIn("1002").get();
        ((TextView) invest.findViewById(R.id.et_count)).setText("3000");
        tap(invest.findViewById(R.id.llayout_system_payment));
        showing(PaymentDialog.class).findViewById(R.id.rlayout_bank).performClick();
        assertEquals("工商银行（尾号1234）", text(invest, R.id.tv_payment));

        tap(invest.findViewById(R.id.bt_pro_paynow));
        // The card path asks for an SMS code, which the test server holds for the phone.
        Dialog code = bankCodeDialog();
        confirmCode(code, server.smsCode(PHONE));
        waitUntil(() -> "银行卡扣款失败，请确认卡内余额后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment clears the code field.
        assertEquals("", ((TextView) code.findViewById(R.id.dialog_bankcode_Et)).getText().toString());
        assertEquals("0", AppTesting.<MyAccount>await(api::getMyAccount).obj.getInvestorCount());

        server.setBankPaid(true);
        // A new code must be requested, and waiting for the loading dialog to close lets the
        // server issue it before it is read.
        code.findViewById(R.id.dialog_bankcode_getCodeTv).performClick();
        waitUntil(() -> showing(LoadingDialog.class) == null);
        confirmCode(code, server.smsCode(PHONE));
        InvestProcessActivity process = started(InvestProcessActivity.class);
        assertEquals("购买金额3000元", text(process, R.id.tv_invest_process_money));
        waitUntil(() -> ((ImageView) process.findViewById(R.id.iv_invest_process_purchaseSuccess)).getDrawable() != null);
        assertEquals(1, AppTesting.<ItemInvestHistory>await(cb -> api.getInvestHistory("0", 1, cb)).list.size());
        // The card paid, not the balance, so the balance stays at 100000.
        assertEquals(100000, AppTesting.<MyAccount>await(api::getMyAccount).obj.getLeftMoney(), 0);
    }

    @Test
    public void theProcessScreenPollsAPendingTradeUntilItSettlesAndStopsWhenItLeaves() {
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        System.setProperty("robolectric.useRealCountDownTimer", "true"); // else Robolectric's timer never ticks
        // The finally clears the property, so later tests get Robolectric's default timer again.
        try {
            // The loop runs twice: once staying on the screen until the trade settles, and once
            // leaving the screen before it settles.
            for (boolean leaves : new boolean[]{false, true}) {
                // A card payment started without its SMS step stays pending and returns the
                // tradeNo and trans_id used below.
                BaseRetData<Object> pending = await(cb -> api.payWithBankCardAlt("1002", CARD, "1000", "0", "", ID_CARD,
                        "张三", "100000", "ICBC", "127.0.0.1", cb));
                ActivityController<InvestProcessActivity> process = Robolectric.buildActivity(InvestProcessActivity.class,
                        new Intent(app, InvestProcessActivity.class).putExtra("title", "稳盈宝 第106期")
                                .putExtra("tradeNo", pending.tradeNo).putExtra("inMoney", "100000")).setup();
                ImageView paid = process.get().findViewById(R.id.iv_invest_process_purchaseSuccess);
                waitUntil(() -> ReflectionHelpers.getField(process.get(), "pollTimer") != null); // the first answer: pending
                settle(); // and the poll's first query
                assertNull(paid.getDrawable());
                if (leaves) {
                    // Destroying the screen must stop its polling.
                    process.pause().stop().destroy();
                }
                // The SMS step settles the pending trade on the server, and five seconds of idle
                // time give the poll its next ticks.
                await(cb -> api.payWithBankCardSmsFirst("1002", CARD, "1000", "0", "", ID_CARD, "张三", "100000", "ICBC",
                        server.smsCode(PHONE), pending.trans_id, cb));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                if (leaves) {
                    settle();
                    // The destroyed screen's image stays empty, so no poll updated it after it
                    // left.
                    assertNull(paid.getDrawable());
                } else {
                    waitUntil(() -> paid.getDrawable() != null);
                }
            }
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
    }

    @Test
    public void theMyTabListsTheVouchersByKindAndStateWithTheirRules() {
        MainApi api = investor(PHONE, 500000);
        // Buying with the first rate voucher uses it up, so the rate tab later shows it with its
        // status icon.
        String rate = AppTesting.<MyVoucherData>await(api::getMyVouchers).listRate.get(0).getId();
        await(cb -> api.submitOrderWithCoupon(PAY_PASSWORD, "1000", "100000", "0", rate, "1002", cb));
        HomeActivity home = myTab("138****0002");
        tap(home.findViewById(R.id.layout_cascade));
        SelectVoucherActivity vouchers = started(SelectVoucherActivity.class);
        ListView list = vouchers.findViewById(R.id.lv_data);
        waitUntil(() -> rows(list) == 1);
        assertEquals("红包(1)", text(vouchers, R.id.rb_red_bag));
        assertEquals("20", text(row(list, 0), R.id.tv_coupon_money));
        assertEquals("来源:新手注册", text(row(list, 0), R.id.tv_source));
        View shown = row(list, 0);
        tap(shown.findViewById(R.id.iv_is_select));
        // the list draws its rows again into the views that it recycles
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, shown, list).findViewById(R.id.iv_is_select).getVisibility());
        // From the My tab, clicking a voucher does not close the list.
        list.performItemClick(null, 0, 0);
        assertFalse(vouchers.isFinishing());
        tap(vouchers.findViewById(R.id.rb_coupon));
        assertEquals("50", text(row(list, 0), R.id.tv_coupon_money));
        assertEquals("单笔投资满10000元可用", text(row(list, 0), R.id.tv_money_limit));
        tap(vouchers.findViewById(R.id.rb_rate));
        assertEquals(1, rows(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_couponstatu).getVisibility());
        assertTrue(text(row(list, 0), R.id.tv_time_limit).startsWith("使用时间:"));

        ((ViewGroup) vouchers.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The title bar's third child, clicked above, opens fragment 24 of CommonalityActivity.
        assertEquals(24, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", 0));
        // The use button returns to HomeActivity with the flag "Invest".
        tap(vouchers.findViewById(R.id.bt_use));
        assertEquals("Invest", started(HomeActivity.class).getIntent().getStringExtra("flag"));
    }

    @Test
    public void theHistoryPagesInvestmentsAndOpensTheirProductAndAgreement() {
        MainApi api = investor(PHONE, 2000000);
        // Ten orders go into 1002 and then one into 1005; the first page holds 10 rows, and
        // loadMore fetches the eleventh.
        for (int i = 0; i < 10; i++) {
            await(cb -> api.submitOrderWithCoupon(PAY_PASSWORD, "100", "10000", "0", "", "1002", cb));
        }
        await(cb -> api.submitOrderWithCoupon(PAY_PASSWORD, "100", "10000", "0", "", "1005", cb));
        tap(myTab("138****0002").findViewById(R.id.layout_myvoke));
        InvestHistoryActivity history = started(InvestHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_Data);
        waitUntil(() -> rows(list) == 10);
        loadMore(list);
        waitUntil(() -> rows(list) == 11);

        // Row 0 is the 1005 order, placed last, so the newest order comes first. Its buttons open
        // the agreement with id 1005 and the money product screen with vestType 7.
        View money = row(list, 0);
        assertEquals("月月盈 第21期", text(money, R.id.tv_name));
        money.findViewById(R.id.bt_electronic_contract).performClick();
        assertEquals("1005", started(AgreementActivity.class).getIntent().getStringExtra("id"));
        money.findViewById(R.id.bt_project_details).performClick();
        assertEquals("7", started(MoneyProductActivity.class).getIntent().getStringExtra("vestType"));
        // Row 10, the oldest 1002 order, opens its contract as a web page by putting the URL in
        // Base.arguments for fragment 10, and opens its details on ProductDetailActivity.
        View other = row(list, 10);
        other.findViewById(R.id.bt_electronic_contract).performClick();
        assertEquals("http://127.0.0.1:18080/h5/contract.html#loan", Base.arguments.get("newUrl"));
        assertEquals(10, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", 0));
        other.findViewById(R.id.bt_project_details).performClick();
        assertEquals("1002", started(ProductDetailActivity.class).getIntent().getStringExtra("productId"));

        // The repayment tab shows its empty text and image when nothing has been repaid.
        tap(history.findViewById(R.id.rb_tips_2));
        waitUntil(() -> text(history, R.id.tv_record_info).equals("暂无还款记录"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.img_no_repayment).getVisibility());
    }
}
