/*
 * Builds a trade and invitation history through real MainApi calls, awaiting each callback, and
 * only then opens the matching screens. Each screen is polled with waitUntil until its list has
 * loaded the expected number of rows, and then the texts of those rows are compared. friendInvests
 * briefly swaps the stored authorization to a newly registered friend, so the logged-in user's
 * screens afterwards show that friend's reward.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.my.activity.EarnInfoActivity;
import com.dramelia.xinhuagolden.activity.my.activity.EarningsActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InsertPersonActivity;
import com.dramelia.xinhuagolden.activity.my.activity.RewardDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.TradeDetailActivity;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.bean.LoginRetData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecordsTest extends MoneyTesting {
    private static final String PHONE = "13800000004";
    private static final String FRIEND = "13900000005";

    /** The friend registers with the logged-in user's invite code and invests 1000.00; the session stays the user's. */
    private void friendInvests(MainApi api) {
        String inviteCode = String.valueOf(account().getInviteId());
        // Saved because the registration below replaces the stored authorization; it is put back
        // at the end so later calls and screens act as the logged-in user again.
        String session = UserUtils.getAuthorization(app);
        AppTesting.<AuthCodeData>await(cb -> api.sendSmsCode("imei", FRIEND, "1", cb));
        AppTesting.<AuthCodeData>await(cb -> api.verifyInviteCode("imei", FRIEND, server.smsCode(FRIEND), inviteCode, "1", cb));
        BaseRetData<LoginRetData> reg = await(cb -> api.register(FRIEND, "abc123", "abc123", inviteCode, "imei", cb));
        // From here on, bindCard, recharge and the order are made as the friend. Recharge amounts
        // are in hundredths: 100000 appears as +1000.00 in the trade list.
        SpUtils.put(app, PrefKeys.AUTHORIZATION, reg.obj.getAuthorization());
        bindCard(api, FRIEND);
        recharge(api, FRIEND, 100000);
        await(cb -> api.resetPayPassword(FRIEND, "123456", "123456", cb));
        await(cb -> api.submitOrderWithCoupon("123456", "1000", "100000", "", "", "1002", cb));
        SpUtils.put(app, PrefKeys.AUTHORIZATION, session);
    }

    /**
     * Reads status, amount and balance from list row i. Row 0 is a date header, not a trade, so
     * trades start at index 1.
     */
    private static String[] trade(ListView list, int i) {
        View row = row(list, i);
        return new String[]{text(row, R.id.tv_td_status), text(row, R.id.tv_td_je), text(row, R.id.tv_td_ye)};
    }

    @Test
    public void tradeRecordsShowEachKindWithItsSignAndLabelByPage() {
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        recharge(api, PHONE, 100000);
        // Fourteen deposits of 1.00 and a last one of 100.00, all in hundredths. 1000.00 - 14.00 -
        // 100.00 leaves the 886.00 balance shown on the newest deposit row.
        for (int i = 0; i < 15; i++) {
            String amount = i < 14 ? "100" : "10000";
            await(cb -> api.deposit(amount, cb));
        }
        // Moves 50.00 back, giving 936.00. The order then takes 100.00 (836.00), the pay-password
        // withdrawal takes 10.00 (826.00), and the friend's investment adds a 5.00 invitation
        // reward (831.00).
        await(cb -> api.withdraw("5000", cb));
        await(cb -> api.resetPayPassword(PHONE, "123456", "123456", cb));
        await(cb -> api.submitOrderWithCoupon("123456", "100", "10000", "", "", "1002", cb));
        await(cb -> api.withdrawWithPayPassword(PHONE, "1000", "123456", cb));
        friendInvests(api);
        // The bank-card payment takes two calls: the first yields trans_id, and the second
        // confirms it with the SMS code the server sent. Its +200.00 row leaves the balance at
        // 831.00.
        BaseRetData<Object> pay = await(cb -> api.payWithBankCardAlt("1005", CARD, "200", "", "", ID_CARD, "张三",
                "20000", "ICBC", "127.0.0.1", cb));
        await(cb -> api.payWithBankCardAndSms("1005", CARD, "200", "", "", ID_CARD, "张三", "20000", "ICBC",
                pay.trans_id, server.smsCode(PHONE), "127.0.0.1", cb));

        TradeDetailActivity trades = Robolectric.buildActivity(TradeDetailActivity.class).setup().get();
        ListView list = trades.findViewById(R.id.lv_trade_Detail);
        // Twenty-one records are made in all. The first page shows one date header and stops
        // before the oldest record, the initial recharge.
        waitUntil(() -> rows(list) == 21);
        assertTrue(((TextView) row(list, 0)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertArrayEquals(new String[]{"在线支付", "+200.00", "余额:831.00"}, trade(list, 1));
        assertArrayEquals(new String[]{"邀请奖励", "+5.00", "余额:831.00"}, trade(list, 2));
        assertArrayEquals(new String[]{"提现", "-10.00", "余额:826.00"}, trade(list, 3));
        assertArrayEquals(new String[]{"余额支付", "-100.00", "余额:836.00"}, trade(list, 4));
        assertArrayEquals(new String[]{"转出零钱罐", "+50.00", "余额:936.00"}, trade(list, 5));
        assertArrayEquals(new String[]{"转入零钱罐", "-100.00", "余额:886.00"}, trade(list, 6));
        // Loading the next page appends only that recharge, as row 21.
        loadMore(list);
        waitUntil(() -> rows(list) == 22);
        assertArrayEquals(new String[]{"充值", "+1000.00", "余额:1000.00"}, trade(list, 21));
    }

    private static String[] reward(ListView list, int i) {
        View row = row(list, i);
        return new String[]{text(row, R.id.tv_reward_phone), text(row, R.id.tv_reward_type), text(row, R.id.tv_reward_money)};
    }

    @Test
    public void invitationEarningsShowEachFriendAndItsRewards() {
        loggedIn(PHONE, "abc123");
        server.setBankPaid(true);
        friendInvests(new MainApi(app));
        // Taken before the screens load; the friend's date and the reward dates are compared with
        // it.
        String today = DateUtils.formatDate(System.currentTimeMillis());

        EarningsActivity earnings = Robolectric.buildActivity(EarningsActivity.class).setup().get();
        ListView friends = earnings.findViewById(R.id.ead_lv);
        waitUntil(() -> rows(friends) == 1);
        assertEquals("1", text(earnings, R.id.tv_person));
        // The sum is only the 5.00 cash reward. The 10.00 red envelope for the friend's
        // registration is listed in the details but not added here.
        assertEquals("5.00", text(earnings, R.id.tv_sum_money));
        assertArrayEquals(new String[]{"139****0005", today, "5.00元"}, new String[]{text(row(friends, 0), R.id.tv_friend_phone),
                text(row(friends, 0), R.id.tv_friend_time), text(row(friends, 0), R.id.tv_friend_money)});
        // The click position counts list header views, so getHeaderViewsCount() is the position of
        // the first friend row.
        friends.performItemClick(row(friends, 0), friends.getHeaderViewsCount(), 0);
        EarnInfoActivity friend = started(EarnInfoActivity.class);
        ListView rewards = friend.findViewById(R.id.xlv_earninfo);
        waitUntil(() -> rows(rewards) == 2);
        assertEquals("139****0005", text(friend, R.id.tv_info_name));
        assertEquals(today, text(friend, R.id.tv_info_time));
        assertEquals("5.00元", text(friend, R.id.tv_info_sum));
        // The cash reward from the friend's investment comes first, then the red envelope given
        // when the friend registered.
        assertArrayEquals(new String[]{"稳盈宝 第106期", "现金", "5.00"}, reward(rewards, 0));
        assertArrayEquals(new String[]{"好友注册", "红包", "10.00"}, reward(rewards, 1));

        // The third child of the title bar opens the list of rewards across all friends.
        tap(((ViewGroup) earnings.findViewById(R.id.title_earning)).getChildAt(2));
        RewardDetailActivity all = started(RewardDetailActivity.class);
        ListView allRewards = all.findViewById(R.id.lv_reward_detail);
        waitUntil(() -> rows(allRewards) == 2);
        assertEquals("5.00", text(all, R.id.tv_reward_sum));
        // In this list the first column holds the friend's masked phone instead of the product
        // name.
        assertArrayEquals(new String[]{"139****0005", "红包", "10.00"}, reward(allRewards, 1));

        InsertPersonActivity invited = Robolectric.buildActivity(InsertPersonActivity.class,
                new Intent(app, InsertPersonActivity.class)).setup().get();
        ListView people = invited.findViewById(R.id.xlist_person);
        waitUntil(() -> rows(people) == 1);
        // The masked phone is split over three views; joined, they must read the same as on the
        // other screens.
        assertEquals("139****0005", text(row(people, 0), R.id.tv_usephone_start)
                + text(row(people, 0), R.id.tv_usephone_middle) + text(row(people, 0), R.id.tv_usephone_end));
        assertEquals(today, text(row(people, 0), R.id.tv_person_time));
    }
}
