/*
 * Robolectric tests of binding a bank card, recharging and withdrawing, each started from the My
 * tab of HomeActivity against the backend server. The inherited helpers build the logged-in,
 * card-bound or recharged state and read the server's account, and the tests check what each
 * screen shows against what the server records. Screens show yuan with two decimals, while
 * recharge(...) and account().getLeftMoney() count hundredths: recharging 20000 shows 200.00元.
 * Binding and recharging both pass through an SMS code dialog; a wrong code keeps the dialog open
 * and leaves the server state as it was.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.RechargeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetPayPasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.ShowCertificationActivity;
import com.dramelia.xinhuagolden.activity.my.activity.WithdrawActivity;
import com.dramelia.xinhuagolden.dialog.PayPasswordDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BankCardTest extends MoneyTesting {
    private static final String PHONE = "13800000001";
    /**
     * The form the My tab title gives PHONE, with its middle four digits masked.
     */
    private static final String MASKED = "138****0001";

    @Test
    public void bindsACardFromTheMyTabWithTheBanksSmsCode() {
        loggedIn(PHONE, "abc123");
        // Without a card this button opens binding in AutonymBoundActivity; once a card is bound,
        // the same button opens RechargeActivity.
        tap(myTab(MASKED).findViewById(R.id.tv_mine_cz));
        AutonymBoundActivity bound = started(AutonymBoundActivity.class);
        fillCardForm(bound, PHONE);
        assertEquals("工商银行", text(bound, R.id.bankno1));
        tap(bound.findViewById(R.id.bu_instant_recharge));
        Dialog code = bankCodeDialog();
        confirmCode(code, server.smsCode(PHONE));
        // After the code is accepted a confirmation dialog replaces the code dialog; the test
        // waits until its confirm view exists.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bindcard_confirmTv) != null);
        assertFalse(code.isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bindcard_confirmTv));
        assertTrue(bound.isFinishing());

        assertEquals("1", account().getIsBindBank());
        HomeActivity home = myTab(MASKED);
        tap(home.findViewById(R.id.tv_mine_cz));
        assertEquals("工商银行（尾号1234）", text(started(RechargeActivity.class), R.id.tv_recharge_bank));
        // The first child of the title bar opens the personal centre.
        tap(bar(home, 0));
        PersonalCerterActivity centre = started(PersonalCerterActivity.class);
        waitUntil(() -> text(centre, R.id.tv_bankcard_status).equals("**** **** **** 1234"));
        tap(centre.findViewById(R.id.rl_my_bankcard));
        ShowCertificationActivity card = started(ShowCertificationActivity.class);
        assertEquals("**** **** **** 1234", text(card, R.id.tv_smrz_banknumber));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_bank_pic)).getDrawable());
    }

    @Test
    public void bindingChecksTheFormAndRefusesAWrongSmsCode() {
        loggedIn(PHONE, "abc123");
        AutonymBoundActivity bound = Robolectric.buildActivity(AutonymBoundActivity.class).setup().get();
        View bind = bound.findViewById(R.id.bu_instant_recharge);
        // Each tap checks one field, in form order: name, a 10-character ID number, bank, the card
        // number "6222 0202", then the reserved phone.
        tap(bind);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(bound, R.id.name, "张三");
        type(bound, R.id.idcard, "1101011990");
        tap(bind);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(bound, R.id.idcard, ID_CARD);
        tap(bind);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        fillCardForm(bound, "1380000");
        type(bound, R.id.bankno, "6222 0202");
        tap(bind);
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        type(bound, R.id.bankno, CARD);
        tap(bind);
        assertEquals("请输入银行预留手机号", ShadowToast.getTextOfLatestToast());

        type(bound, R.id.phone, PHONE);
        tap(bind);
        Dialog dialog = bankCodeDialog();
        // The issued code is read before the wrong attempt and reused after it, so the test shows
        // a refusal does not void that code.
        String code = server.smsCode(PHONE);
        confirmCode(dialog, wrongCode(PHONE));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // A refused code empties the code field but keeps the dialog open and leaves the card
        // unbound ("0").
        assertEquals("", ((EditText) dialog.findViewById(R.id.dialog_bankcode_Et)).getText().toString());
        assertEquals("0", account().getIsBindBank());
        confirmCode(dialog, code);
        waitUntil(() -> !dialog.isShowing());
        assertEquals("1", account().getIsBindBank());
    }

    @Test
    public void rechargesTheBalanceOnceTheBankIsPaid() {
        loggedInWithCard(PHONE);
        server.setBankPaid(true);
        tap(myTab(MASKED).findViewById(R.id.tv_mine_cz));
        RechargeActivity recharge = started(RechargeActivity.class);
        // Amounts are shown with two decimals: "100.5" typed below comes back as 100.50元, and the
        // My tab shows the same sum without the unit.
        assertEquals("0.00元", text(recharge, R.id.tv_recharge_balance));
        type(recharge, R.id.et_recharge_money, "100.5");
        tap(recharge.findViewById(R.id.bt_recharge));
        confirmCode(bankCodeDialog(), server.smsCode(PHONE));
        waitUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.50元", text(recharge, R.id.tv_recharge_balance));
        ListView records = recharge.findViewById(R.id.lv_recharge_record);
        waitUntil(() -> rows(records) == 1);
        assertEquals("100.50元", text(row(records, 0), R.id.tv_cz_czmoney));
        assertEquals("充值成功", text(row(records, 0), R.id.tv_cz_czjg));
        HomeActivity home = myTab(MASKED);
        waitUntil(() -> "100.50".equals(text(home, R.id.tv_balance)));
        type(recharge, R.id.et_recharge_money, "10000000");
        tap(recharge.findViewById(R.id.bt_recharge));
        confirmCode(bankCodeDialog(), server.smsCode(PHONE));
        // 100.50 plus 10000000 gives 10,000,100.50, shown with grouping commas.
        waitUntil(() -> "10,000,100.50元".equals(text(recharge, R.id.tv_recharge_balance)));
    }

    @Test
    public void anUnpaidChargeOrAWrongCodeLeavesTheBalanceAsItWas() {
        loggedInWithCard(PHONE);
        tap(myTab(MASKED).findViewById(R.id.tv_mine_cz));
        RechargeActivity recharge = started(RechargeActivity.class);
        // An empty amount is refused on the device, before any code dialog opens.
        tap(recharge.findViewById(R.id.bt_recharge));
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.et_recharge_money, "50");
        tap(recharge.findViewById(R.id.bt_recharge));
        Dialog dialog = bankCodeDialog();
        String code = server.smsCode(PHONE);
        confirmCode(dialog, wrongCode(PHONE));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        confirmCode(dialog, code);
        // Without setBankPaid(true) the correct code still ends in the debit-failure toast, yet a
        // failed record row is added.
        waitUntil(() -> "银行卡扣款失败，请确认卡内余额后重试".equals(ShadowToast.getTextOfLatestToast()));
        ListView records = recharge.findViewById(R.id.lv_recharge_record);
        waitUntil(() -> rows(records) == 1);
        assertEquals("50.00元", text(row(records, 0), R.id.tv_cz_czmoney));
        assertEquals("充值失败", text(row(records, 0), R.id.tv_cz_czjg));
        assertEquals("0.00元", text(recharge, R.id.tv_recharge_balance));
        assertEquals(0.0, account().getLeftMoney(), 0);
    }

    private WithdrawActivity withdrawScreen() {
        // tv_mine_tx is the withdraw entry on the My tab.
        tap(myTab(MASKED).findViewById(R.id.tv_mine_tx));
        return started(WithdrawActivity.class);
    }

    private static void withdraw(WithdrawActivity withdraw, String yuan) {
        type(withdraw, R.id.et_withdraw_money, yuan);
        tap(withdraw.findViewById(R.id.bt_withdraw));
    }

    @Test
    public void withdrawsWithThePayPassword() {
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        recharge(api, PHONE, 20000);
        // The pay password is set through the API, so the withdraw screen asks for it instead of
        // sending the user to set one.
        await(cb -> api.resetPayPassword(PHONE, "123456", "123456", cb));
        WithdrawActivity withdraw = withdrawScreen();
        assertEquals("工商银行（尾号1234）", text(withdraw, R.id.tv_withdraw_bank));
        assertEquals("200.00元", text(withdraw, R.id.tv_withdraw_balance));
        withdraw(withdraw, "50");
        ((EditText) showing(PayPasswordDialog.class).findViewById(R.id.pwd)).setText("123456");
        // No confirm tap follows: setting the six digits in the dialog's field is enough to submit
        // the withdrawal.
        waitUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("150.00元", text(withdraw, R.id.tv_withdraw_balance));
        ListView records = withdraw.findViewById(R.id.lv_withdraw_record);
        waitUntil(() -> rows(records) == 1);
        assertEquals("50.00元", text(row(records, 0), R.id.tv_tx_txje));
        assertEquals("待审核", text(row(records, 0), R.id.tv_tx_txjg));
        // 150.00 yuan on screen is 15000 hundredths on the server: 20000 minus 5000.
        assertEquals(15000.0, account().getLeftMoney(), 0);
    }

    @Test
    public void withdrawingAboveTheBalanceOrWithAWrongOrMissingPayPasswordIsRefused() {
        MainApi api = loggedInWithCard(PHONE);
        server.setBankPaid(true);
        recharge(api, PHONE, 20000);
        WithdrawActivity withdraw = withdrawScreen();
        // 0 is refused as an amount and 200.01 as more than the 200.00 balance, while exactly 200
        // passes the checks.
        withdraw(withdraw, "0");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, "200.01");
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(withdraw, "200");
        // With no pay password set yet, the withdrawal opens SetPayPasswordActivity tagged "with"
        // instead of the password dialog.
        assertEquals("with", started(SetPayPasswordActivity.class).getIntent().getStringExtra("isWith"));

        await(cb -> api.resetPayPassword(PHONE, "123456", "123456", cb));
        // A fresh withdraw screen is opened, because the last one led away to the set-password
        // page.
        withdraw = withdrawScreen();
        withdraw(withdraw, "200");
        EditText password = showing(PayPasswordDialog.class).findViewById(R.id.pwd);
        password.setText("654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong pay password empties the field and leaves both the shown balance and the
        // server's 20000 hundredths unchanged.
        assertEquals("", password.getText().toString());
        assertEquals("200.00元", text(withdraw, R.id.tv_withdraw_balance));
        assertEquals(20000.0, account().getLeftMoney(), 0);
    }
}
