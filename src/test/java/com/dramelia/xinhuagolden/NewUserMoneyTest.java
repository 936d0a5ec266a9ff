package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.my.activity.FundDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.InMoneyActivity;
import com.dramelia.xinhuagolden.activity.my.activity.OutMoneyActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PiggyBankActivity;
import com.dramelia.xinhuagolden.activity.my.activity.RechargeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetPayPasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.TradeDetailActivity;
import com.dramelia.xinhuagolden.activity.my.activity.WithdrawActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "tried as a new user would" sequence, through the screens only. */
public class NewUserMoneyTest extends MoneyTesting {
    private static final String PHONE = "13800000006";

    private ActivityController<HomeActivity> home;

    /** Comes back to the My tab and waits until it has shown the reloaded account. */
    private HomeActivity backHome(String balance) {
        ((TextView) home.get().findViewById(R.id.tv_balance)).setText("");
        home.pause().resume();
        waitUntil(() -> balance.equals(text(home.get(), R.id.tv_balance)));
        return home.get();
    }

    private void recharge(String yuan, String answer) {
        tap(backHome("0.00").findViewById(R.id.tv_mine_cz));
        RechargeActivity recharge = started(RechargeActivity.class);
        type(recharge, R.id.et_recharge_money, yuan);
        tap(recharge.findViewById(R.id.bt_recharge));
        confirmCode(bankCodeDialog(), server.smsCode(PHONE));
        waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInBindACardRechargeMoveMoneyWithdrawAndFindEachMovement() {
        loggedIn(PHONE, "abc123");
        SpUtils.put(app, PrefKeys.IS_LOGIN, false);
        SpUtils.put(app, PrefKeys.AUTHORIZATION, "");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("fiag", "my")).setup();
        waitUntil(() -> home.get().findViewById(R.id.title_bar) != null && "请登录".equals(title(home.get())));
        tap(home.get().findViewById(R.id.bt_login));
        CommonalityActivity login = started(CommonalityActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "abc123");
        tap(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);

        tap(backHome("0.00").findViewById(R.id.tv_mine_cz));
        AutonymBoundActivity bound = started(AutonymBoundActivity.class);
        fillCardForm(bound, PHONE);
        tap(bound.findViewById(R.id.bu_instant_recharge));
        confirmCode(bankCodeDialog(), server.smsCode(PHONE));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bindcard_confirmTv) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bindcard_confirmTv));

        recharge("500", "银行卡扣款失败，请确认卡内余额后重试");
        server.setBankPaid(true);
        recharge("500", "充值成功");

        tap(backHome("500.00").findViewById(R.id.layout_piggy));
        ActivityController<PiggyBankActivity> piggyScreen = Robolectric.buildActivity(PiggyBankActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PiggyBankActivity piggy = piggyScreen.get();
        waitUntil(() -> piggy.findViewById(R.id.wv_graph).getVisibility() == View.VISIBLE);
        assertEquals("0.00", text(piggy, R.id.tv_total_money));
        tap(piggy.findViewById(R.id.rl_mywallet_in));
        InMoneyActivity in = started(InMoneyActivity.class);
        type(in, R.id.et_mywallet_in, "200");
        tapThrottled(in.findViewById(R.id.rl_in_money));
        waitUntil(in::isFinishing);
        piggyScreen.pause().resume();
        waitUntil(() -> "200.00".equals(text(piggy, R.id.tv_total_money)));
        tap(piggy.findViewById(R.id.rl_mywallet_out));
        OutMoneyActivity out = started(OutMoneyActivity.class);
        type(out, R.id.et_out_money, "50");
        tapThrottled(out.findViewById(R.id.rl_mywallet_out));
        waitUntil(out::isFinishing);
        piggyScreen.pause().resume();
        waitUntil(() -> "150.00".equals(text(piggy, R.id.tv_total_money)));

        tap(backHome("350.00").findViewById(R.id.tv_mine_tx));
        WithdrawActivity withdraw = started(WithdrawActivity.class);
        type(withdraw, R.id.et_withdraw_money, "100");
        tap(withdraw.findViewById(R.id.bt_withdraw));
        SetPayPasswordActivity payPassword = started(SetPayPasswordActivity.class);
        type(payPassword, R.id.et_tradepassword, "123456");
        type(payPassword, R.id.et_tradepassword1, "123456");
        tap(payPassword.findViewById(R.id.bt_trade_confirm));
        waitUntil(() -> payPassword.isFinishing() && withdraw.isFinishing());
        tap(backHome("350.00").findViewById(R.id.tv_mine_tx));
        WithdrawActivity again = started(WithdrawActivity.class);
        type(again, R.id.et_withdraw_money, "100");
        tap(again.findViewById(R.id.bt_withdraw));
        ((EditText) showing(PayPasswordDialog.class).findViewById(R.id.pwd)).setText("123456");
        waitUntil(() -> "250.00元".equals(text(again, R.id.tv_withdraw_balance)));

        tap(backHome("250.00").findViewById(R.id.layout_trade_record));
        ListView trades = started(TradeDetailActivity.class).findViewById(R.id.lv_trade_Detail);
        waitUntil(() -> rows(trades) == 5);
        String[] kinds = new String[4];
        for (int i = 0; i < 4; i++) {
            kinds[i] = text(row(trades, i + 1), R.id.tv_td_status) + text(row(trades, i + 1), R.id.tv_td_je);
        }
        assertArrayEquals(new String[]{"提现-100.00", "转出零钱罐+50.00", "转入零钱罐-200.00", "充值+500.00"}, kinds);

        tap(piggy.findViewById(R.id.rl_total_money_detail));
        ViewGroup pager = started(FundDetailActivity.class).findViewById(R.id.vp_mybuy);
        waitUntil(() -> pager.getChildCount() > 0 && rows((ListView) pager.getChildAt(0)) == 2);
        ListView funds = (ListView) pager.getChildAt(0);
        assertEquals("-50.00元", text(row(funds, 0), R.id.tv_mywallet_money_money));
        assertEquals("+200.00元", text(row(funds, 1), R.id.tv_mywallet_money_money));
    }
}
