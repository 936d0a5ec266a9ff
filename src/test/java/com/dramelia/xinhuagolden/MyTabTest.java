/*
 * Drives HomeActivity's My tab and the screens it opens, using accounts funded through the app's
 * own MainApi calls. The tests cover the figures shown before and after a pull-to-refresh, the
 * screen and fragment_id that each tile starts, the asset details screen, and the red-packet
 * dialog that the COUPON_STATE preference switches on. They also cover the message centre's unread
 * count, its support link and its paged system messages. Each test rebuilds the tab with
 * MoneyTesting's myTab, which waits for the title to show MASKED or "请登录", and reads views through
 * the bar, row, rows and text helpers.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.my.activity.EarningsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InvestHistoryActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalMessageActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PropertyDetailsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SystemMsgActivity;
import com.dramelia.xinhuagolden.activity.my.activity.TradeDetailActivity;
import com.dramelia.xinhuagolden.activity.product.SelectVoucherActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.RedPacketDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyTabTest extends MoneyTesting {
    /**
     * MASKED is PHONE with its middle four digits starred, the title that myTab waits for once the
     * account has loaded.
     */
    private static final String PHONE = "13800000002";
    private static final String MASKED = "138****0002";

    /** An account with 700.00 balance, 100.00 invested for 0.66 pending income and 200.00 in the piggy bank. */
    private MainApi accountWithMoney() {
        MainApi api = loggedInWithCard(PHONE);
        // Set before the recharge, which needs the bank paid to succeed.
        server.setBankPaid(true);
        // Amounts are in cents: 100000 is 1000.00. Moving 200.00 to the piggy bank and investing
        // 100.00 leaves 700.00 of balance, and the tab's total is 700 + 200 + 100 + 0.66 =
        // 1,000.66.
        recharge(api, PHONE, 100000);
        await(cb -> api.resetPayPassword(PHONE, "123456", "123456", cb));
        await(cb -> api.deposit("20000", cb));
        // The order is paid with the pay password set just before it, so the reset has to come
        // first.
        await(cb -> api.submitOrderWithCoupon("123456", "100", "10000", "", "", "1002", cb));
        return api;
    }

    /** Lets AutoNumber count up to its figure. */
    private static void animate() {
        // Advancing the main looper's clock by a second lets the counter finish on its final
        // figure; read before that, tv_wait_income would not yet show 0.66.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * -1 is the default when fragment_id is absent, so screens opened without that extra are
     * checked with -1. The intent is returned so that callers can check other extras.
     */
    private Intent assertOpens(View view, Class<?> screen, int fragmentId) {
        tap(view);
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(fragmentId, intent.getIntExtra("fragment_id", -1));
        return intent;
    }

    @Test
    public void showsTheAccountFiguresAndReloadsThemOnAPull() {
        // Logged out: the tab's title is "请登录", the login panel shows and the total reads 0.00.
        HomeActivity home = myTab("请登录");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals("0.00", text(home, R.id.tv_totalMoney));

        MainApi api = accountWithMoney();
        HomeActivity mine = myTab(MASKED);
        assertEquals("700.00", text(mine, R.id.tv_balance));
        assertEquals("1,000.66", text(mine, R.id.tv_totalMoney));
        assertEquals("0.00", text(mine, R.id.tv_income));
        animate();
        assertEquals("0.66", text(mine, R.id.tv_wait_income));
        assertTrue(mine.findViewById(R.id.ll_no_login).getVisibility() != View.VISIBLE);
        TextView messages = bar(mine, 2);
        // The message button's drawable is set after the count arrives; the account's unread
        // messages make it my_noread_message.
        waitUntil(() -> messages.getCompoundDrawables()[0] != null);
        assertEquals(R.mipmap.my_noread_message, shadowOf(messages.getCompoundDrawables()[0]).getCreatedFromResId());

        // 1000 cents adds 10.00 after the tab is shown, so only a reload can show it. The drag
        // goes down at y 100, moves to 800 and lifts, which is a pull on comm_prs; the balance
        // becomes 710.00 and the total 1,010.66.
        recharge(api, PHONE, 1000);
        View pull = mine.findViewById(R.id.comm_prs);
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 800, 0));
        waitUntil(() -> "710.00".equals(text(mine, R.id.tv_balance)));
        assertEquals("1,010.66", text(mine, R.id.tv_totalMoney));
    }

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity out = myTab("请登录");
        // While logged out, the login button, the register button and the bar's left button
        // ("个人中心") all start CommonalityActivity, with fragment 4 or 5.
        assertOpens(out.findViewById(R.id.bt_login), CommonalityActivity.class, 4);
        assertOpens(out.findViewById(R.id.bt_registered), CommonalityActivity.class, 5);
        assertEquals(View.VISIBLE, bar(out, 0).getVisibility());
        assertEquals("个人中心", bar(out, 0).getText().toString());
        assertOpens(bar(out, 0), CommonalityActivity.class, 4);

        loggedIn(PHONE, "abc123");
        HomeActivity home = myTab(MASKED);
        // The tv_mine_tx tile passes flag false; getBooleanExtra's default of true would fail the
        // check if the extra were missing.
        assertFalse(assertOpens(home.findViewById(R.id.tv_mine_tx), AutonymBoundActivity.class, -1)
                .getBooleanExtra("flag", true));
        assertOpens(home.findViewById(R.id.tv_mine_cz), AutonymBoundActivity.class, -1);
        assertOpens(home.findViewById(R.id.layout_invite), CommonalityActivity.class, 1);
        assertOpens(home.findViewById(R.id.layout_setting), CommonalityActivity.class, 13);
        assertOpens(home.findViewById(R.id.layout_person), EarningsActivity.class, -1);
        assertOpens(home.findViewById(R.id.layout_trade_record), TradeDetailActivity.class, -1);
        assertOpens(home.findViewById(R.id.layout_piggy), PiggyBankActivity.class, -1);
        assertOpens(home.findViewById(R.id.layout_myvoke), InvestHistoryActivity.class, -1);
        assertOpens(home.findViewById(R.id.layout_cascade), SelectVoucherActivity.class, -1);
        assertOpens(home.findViewById(R.id.tv_property_details), PropertyDetailsActivity.class, -1);
        assertOpens(bar(home, 0), PersonalCerterActivity.class, -1);
        assertOpens(bar(home, 2), PersonalMessageActivity.class, -1);
    }

    @Test
    public void assetDetailsShowTheAccountsFigures() {
        accountWithMoney();
        tap(myTab(MASKED).findViewById(R.id.tv_property_details));
        PropertyDetailsActivity details = started(PropertyDetailsActivity.class);
        animate();
        // The details screen prints the total without a thousands separator, unlike the tab's
        // 1,000.66.
        assertEquals("1000.66", text(details, R.id.tv_myProperty_zcmx));
        assertEquals("700.00", text(details, R.id.tv_myzhye));
        assertEquals("100.00", text(details, R.id.tv_mytzje));
        assertEquals("0.66", text(details, R.id.tv_mywfsy));
        assertEquals("0.00", text(details, R.id.tv_mytotalProfit));
        assertEquals("200.00", text(details, R.id.tv_Wallet));
        assertEquals("50.00", text(details, R.id.tv_tzqye));
        assertEquals("20.00", text(details, R.id.tv_hbje));
    }

    @Test
    public void theRedPacketDialogShowsWhileTheCouponStateSaysSo() {
        loggedIn(PHONE, "abc123");
        myTab(MASKED);
        // With no COUPON_STATE stored, no RedPacketDialog is shown.
        assertTrue(redPackets().isEmpty());

        // The preference is stored before a new tab is built. Its dialog's bt_view button starts
        // SelectVoucherActivity and dismisses the dialog.
        SpUtils.put(app, PrefKeys.COUPON_STATE, "fl");
        myTab(MASKED);
        Dialog packet = redPackets().get(0);
        assertTrue(packet.isShowing());
        tap(packet.findViewById(R.id.bt_view));
        assertEquals(SelectVoucherActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(packet.isShowing());
    }

    @Test
    public void theRedPacketDialogShowsOnATabChangeBeforeTheAccountHasLoaded() {
        HomeActivity home = myTab("请登录");
        // The hot tab is picked first so that tapping rb_home_my is a real tab change. The dialog
        // is already showing on that change, and the wait at the end confirms that the account
        // loads only afterwards.
        tap(home.findViewById(R.id.rb_home_hot));
        loggedIn(PHONE, "abc123");
        SpUtils.put(app, PrefKeys.COUPON_STATE, "fl");
        tap(home.findViewById(R.id.rb_home_my));
        assertTrue(redPackets().get(0).isShowing());
        waitUntil(() -> MASKED.equals(title(home)));
    }

    private static List<Dialog> redPackets() {
        // Works on a copy, so removeIf leaves Robolectric's own list of shown dialogs untouched.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeIf(d -> !(d instanceof RedPacketDialog));
        return shown;
    }

    @Test
    public void messagesShowTheCountOnlineSupportAndPagedSystemMessages() {
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        // Nineteen recharges of 1.00 to 19.00; together with the messages the account already has,
        // the centre counts 21 unread.
        for (int i = 1; i <= 19; i++) {
            recharge(api, PHONE, 100 * i);
        }
        tap(bar(myTab(MASKED), 2));
        PersonalMessageActivity centre = started(PersonalMessageActivity.class);
        waitUntil(() -> "21".equals(text(centre, R.id.tv_noread_msg)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_sysmsg_number).getVisibility());
        assertTrue(text(centre, R.id.tv_system_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        tap(centre.findViewById(R.id.ll_line_kefu));
        Intent support = next();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertTrue(support.getDataString(), support.getDataString().contains("tel=" + PHONE + "&realname=张三"));

        tap(centre.findViewById(R.id.ll_system_msg));
        SystemMsgActivity list = started(SystemMsgActivity.class);
        ListView messages = list.findViewById(R.id.lv_system_msg);
        // The first page holds 20 rows, newest first, so row 0 is the 19.00 recharge.
        waitUntil(() -> rows(messages) == 20);
        assertEquals("充值成功", text(row(messages, 0), R.id.tv_msg_title));
        assertEquals("您已成功充值19.00元。", text(row(messages, 0), R.id.tv_msg_content));
        // A fresh centre shows 1 unread: the 20 listed messages no longer count, and 21 - 20
        // leaves one.
        PersonalMessageActivity read = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        waitUntil(() -> "1".equals(text(read, R.id.tv_noread_msg)));
        // The footer loads the last message, so the registration message is row 20.
        loadMore(messages);
        waitUntil(() -> rows(messages) == 21);
        assertEquals("充值成功", text(row(messages, 0), R.id.tv_msg_title));
        assertEquals("注册成功", text(row(messages, 20), R.id.tv_msg_title));
        // Once every message has been listed, a new My tab shows the my_message icon in place of
        // my_noread_message.
        TextView icon = bar(myTab(MASKED), 2);
        waitUntil(() -> icon.getCompoundDrawables()[0] != null);
        assertEquals(R.mipmap.my_message, shadowOf(icon.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
