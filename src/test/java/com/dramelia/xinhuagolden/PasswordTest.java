/*
 * Exercises five password flows against the test server: resetting a forgotten login password with
 * an SMS code, changing the login password, reaching that reset from the personal centre, setting
 * and then changing a pay password, and resetting a forgotten pay password with real-name details
 * and an SMS code. Each test uses its own phone number, so the accounts on the shared server stay
 * apart. Toasts asserted right after a click come from checks on the screen; toasts that need
 * waitUntil come back from the server. Login and new-password steps all run in
 * CommonalityActivity, told apart by the "fragment_id" extra: 4 is the login screen and 9 is the
 * pay-password reset.
 */
package com.dramelia.xinhuagolden;

import static com.dramelia.xinhuagolden.AccountTest.boundCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.ForgetTradePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetPayPasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetUpdatePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetUpdatePayPasswordActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgotten, changed and pay passwords, each from the screen that starts it. */
public class PasswordTest extends AppTesting {

    @Test
    public void aForgottenLoginPasswordIsResetWithAnSmsCode() {
        // Logging in and then clearing IS_LOGIN leaves a registered account on a logged-out app,
        // so page(4) shows the login screen.
        loggedIn("13900000021", "abc123");
        SpUtils.put(app, PrefKeys.IS_LOGIN, false);
        CommonalityActivity login = page(4);
        click(login, R.id.tv_forgetpass);
        CommonalityActivity phoneStep = started(CommonalityActivity.class);
        type(phoneStep, R.id.et_username, "13900000021");
        click(phoneStep, R.id.bt_login_auth_code);

        CommonalityActivity codeStep = started(CommonalityActivity.class);
        // The phone step finishes itself once the code step has started.
        assertTrue(phoneStep.isFinishing());
        assertTrue(text(codeStep, R.id.tv_login_send_name).contains("13900000021"));
        View resend = codeStep.findViewById(R.id.tv_forger_send);
        // One second in, the resend link is still disabled by its countdown; 60 seconds later it
        // is enabled again, so the countdown ends between 1 and 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        // If the resend happened to produce the same code, "x" is typed instead, so the entry
        // below is always a stale or wrong code and must be rejected.
        String first = server.smsCode("13900000021");
        click(codeStep, R.id.tv_forger_send);
        waitUntil(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        type(codeStep, R.id.et_forger_auth_code, first.equals(server.smsCode("13900000021")) ? "x" : first);
        click(codeStep, R.id.bt_forger_auth_code);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(codeStep, R.id.et_forger_auth_code, server.smsCode("13900000021"));
        click(codeStep, R.id.bt_forger_auth_code);

        CommonalityActivity newPassword = started(CommonalityActivity.class);
        // The pay-password fields stay hidden when the login password is being reset.
        assertEquals(View.GONE, newPassword.findViewById(R.id.rl_login_password_pay).getVisibility());
        type(newPassword, R.id.et_regis_password, "new456");
        type(newPassword, R.id.et_regis_passwords, "new456");
        click(newPassword, R.id.bt_regis_confirm);
        waitUntil(newPassword::isFinishing);

        // The same login screen is reused: the old password is now refused, and the new one logs
        // in.
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "new456");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        assertTrue(UserUtils.isLoggedIn(app));
    }

    @Test
    public void changingTheLoginPasswordNeedsTheOldOneAndEndsAtTheLogin() {
        loggedIn("13900000022", "abc123");
        PersonalCerterActivity centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        click(centre, R.id.rl_alter_loginpsw);
        SetUpdatePasswordActivity change = started(SetUpdatePasswordActivity.class);
        type(change, R.id.et_loginpass, "abc123");
        // The new-password confirm field is still empty, yet the same-old-and-new check already
        // rejects the form.
        type(change, R.id.et_newpass1, "abc123");
        click(change, R.id.bt_update_confirm);
        assertEquals("新旧密码不能相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_loginpass, "abc999");
        type(change, R.id.et_newpass1, "new456");
        type(change, R.id.et_newpass2, "new457");
        click(change, R.id.bt_update_confirm);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_newpass2, "new456");
        click(change, R.id.bt_update_confirm);
        // Both local checks pass now, so the request reaches the server, which rejects the old
        // password.
        waitUntil(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.et_loginpass, "abc123");
        click(change, R.id.bt_update_confirm);
        // A successful change opens the login screen with fragment_id 4 and finishes both the
        // change screen and the personal centre.
        CommonalityActivity login = started(CommonalityActivity.class);
        assertEquals(4, login.getIntent().getIntExtra("fragment_id", -1));
        assertTrue(change.isFinishing());
        assertTrue(centre.isFinishing());
        type(login, R.id.et_password, "new456");
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        assertTrue(UserUtils.isLoggedIn(app));
    }

    @Test
    public void forgettingTheLoginPasswordInThePersonalCentreEndsAtTheLoginThenHome() {
        loggedIn("13900000023", "abc123");
        PersonalCerterActivity centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        click(centre, R.id.rl_alter_loginpsw);
        // The forgot link on the change screen starts the same phone, code and new-password steps
        // as the login screen's link.
        click(started(SetUpdatePasswordActivity.class), R.id.tv_rl_forgetpass);
        CommonalityActivity phoneStep = started(CommonalityActivity.class);
        type(phoneStep, R.id.et_username, "13900000023");
        click(phoneStep, R.id.bt_login_auth_code);
        CommonalityActivity codeStep = started(CommonalityActivity.class);
        type(codeStep, R.id.et_forger_auth_code, server.smsCode("13900000023"));
        click(codeStep, R.id.bt_forger_auth_code);
        CommonalityActivity newPassword = started(CommonalityActivity.class);
        type(newPassword, R.id.et_regis_password, "new456");
        type(newPassword, R.id.et_regis_passwords, "new456");
        click(newPassword, R.id.bt_regis_confirm);

        // Unlike the reset started from the login screen, this one leaves the user logged out and
        // opens the login screen; logging in from there goes to HomeActivity and leaves an empty
        // login source.
        CommonalityActivity login = started(CommonalityActivity.class);
        assertEquals(4, login.getIntent().getIntExtra("fragment_id", -1));
        assertTrue(centre.isFinishing());
        assertFalse(UserUtils.isLoggedIn(app));
        type(login, R.id.et_password, "new456");
        click(login, R.id.bt_login);
        started(HomeActivity.class);
        assertEquals("", UserUtils.getLoginSource(app));
    }

    @Test
    public void aPayPasswordIsSetThenChanged() {
        loggedIn("13900000024", "abc123");
        PersonalCerterActivity centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        // Waiting for the card status to read as not bound means the centre has loaded the
        // account, so checking the set-pay-password row's visibility is meaningful.
        waitUntil(() -> centre.findViewById(R.id.tv_bankcard_status) != null
                && "未绑定".equals(text(centre, R.id.tv_bankcard_status)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_set_tradepsws).getVisibility());
        click(centre, R.id.rl_set_tradepsws);
        SetPayPasswordActivity set = started(SetPayPasswordActivity.class);
        type(set, R.id.et_tradepassword, "246810");
        type(set, R.id.et_tradepassword1, "246811");
        click(set, R.id.bt_trade_confirm);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_tradepassword1, "246810");
        click(set, R.id.bt_trade_confirm);
        waitUntil(set::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // Setting the pay password also finishes the personal centre.
        assertTrue(centre.isFinishing());

        // A fresh centre now shows the change row and hides the set row.
        PersonalCerterActivity again = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        View changeRow = again.findViewById(R.id.rl_alter_forget_tradepsw);
        waitUntil(() -> changeRow.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.rl_set_tradepsws).getVisibility());
        click(again, R.id.rl_alter_forget_tradepsw);
        SetUpdatePayPasswordActivity change = started(SetUpdatePayPasswordActivity.class);
        // "135790" is not the pay password set above, so the server rejects it.
        type(change, R.id.et_loginpass, "135790");
        type(change, R.id.et_newpass1, "111222");
        type(change, R.id.et_newpass2, "111222");
        click(change, R.id.bt_update_confirm);
        waitUntil(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_loginpass, "246810");
        click(change, R.id.bt_update_confirm);
        waitUntil(change::isFinishing);
        // This direct API call gives "111222" as the current pay password, the one set through the
        // change screen.
        AppTesting.<Object>await(cb -> new MainApi(app).changePassword("111222", "333444", "333444", "1", "imei", cb));
    }

    @Test
    public void aForgottenPayPasswordIsResetWithTheRealNameAndAnSmsCode() {
        loggedIn("13900000025", "abc123");
        // The card bound here carries the real name and ID number that the reset form is checked
        // against.
        boundCard(this, "13900000025");
        SetUpdatePayPasswordActivity change = Robolectric.buildActivity(SetUpdatePayPasswordActivity.class).setup().get();
        click(change, R.id.tv_rl_forgetpass);
        ForgetTradePasswordActivity forget = started(ForgetTradePasswordActivity.class);
        // A number other than the account's is refused on the screen, before any code is sent.
        type(forget, R.id.et_trade_phone, "13900000026");
        click(forget, R.id.bt_trade_getcode);
        assertEquals("当前手机号与注册手机号不符，请重新输入", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_trade_phone, "13900000025");
        click(forget, R.id.bt_trade_getcode);
        waitUntil(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server rejects the wrong name; with the matching name the next step opens the
        // new-password screen with fragment_id 9.
        type(forget, R.id.et_trade_name, "李四");
        type(forget, R.id.et_trade_IDCard, "110101199001011234");
        type(forget, R.id.et_trade_code, server.smsCode("13900000025"));
        click(forget, R.id.bt_forget_confirm);
        waitUntil(() -> "姓名或身份证号与实名信息不符".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_trade_name, "张三");
        click(forget, R.id.bt_forget_confirm);

        CommonalityActivity newPassword = started(CommonalityActivity.class);
        assertEquals(9, newPassword.getIntent().getIntExtra("fragment_id", -1));
        assertTrue(forget.isFinishing());
        // In this reset the pay-password fields show and the login-password fields are hidden.
        assertEquals(View.VISIBLE, newPassword.findViewById(R.id.rl_login_password_pay).getVisibility());
        assertEquals(View.GONE, newPassword.findViewById(R.id.rl_login_password).getVisibility());
        type(newPassword, R.id.et_regis_password_pay, "975310");
        type(newPassword, R.id.et_regis_passwords_pay, "975310");
        click(newPassword, R.id.bt_regis_confirm);
        waitUntil(newPassword::isFinishing);
        // The user stays logged in after a pay-password reset, and the login source is empty.
        assertEquals("", UserUtils.getLoginSource(app));
        assertTrue(UserUtils.isLoggedIn(app));
        AppTesting.<Object>await(cb -> new MainApi(app).changePassword("975310", "333444", "333444", "1", "imei", cb));
    }
}
