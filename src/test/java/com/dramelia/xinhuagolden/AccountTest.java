/*
 * Robolectric tests of the account flows: registering a phone with its SMS code and password, the
 * refusals of the register and login forms, logging in from the My tab, the personal centre with a
 * bound card and its logout, and a request made with an expired authorization. Each test builds
 * its starting state through the backend with MainApi and SpUtils, opens its first screen
 * directly, and then follows each activity the app starts by calling started. Server answers
 * arrive on the main looper, so every check of server-driven text goes through waitUntil, while
 * toasts from local form checks are asserted right after the tap.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.activity.my.MyFragment;
import com.dramelia.xinhuagolden.activity.my.activity.AutonymBoundActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.ShowCertificationActivity;
import com.dramelia.xinhuagolden.activity.my.activity.TradeDetailActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.RegisterPrizeDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, the personal centre and an expired session, each from the screen that starts it. */
public class AccountTest extends AppTesting {

    @Test
    public void registerANewPhoneSetsItsPasswordAndLogsIn() {
        // fragment_id 4 is the login page; the expired-session test sees the same id when its
        // dialog offers the login.
        CommonalityActivity login = page(4);
        click(login, R.id.tv_register);
        CommonalityActivity register = started(CommonalityActivity.class);
        TextView tips = register.findViewById(R.id.tv_regis_tips);
        // The tips line is filled in from a server answer, so waiting for its prefix shows that
        // the page's first request has come back.
        waitUntil(() -> tips.getText().toString().startsWith("注册即送"));
        // The alias is cleared here, so the check after the prize dialog can only pass if this
        // registration sets it.
        noAlias();

        type(register, R.id.et_regis_username, "13900000001");
        click(register, R.id.tv_regis_auth);
        TextView auth = register.findViewById(R.id.tv_regis_auth);
        // Right after the tap the code button counts down from 59s and stays disabled until the
        // countdown ends.
        waitUntil(() -> auth.getText().toString().equals("(59s)重新获取"));
        assertFalse(auth.isEnabled());
        // Moving the looper clock 61 seconds ahead takes it past the countdown that started at
        // 59s, so the label is back to its request text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", auth.getText().toString());
        type(register, R.id.et_regis_auth_code, server.smsCode("13900000001"));
        click(register, R.id.bt_regis_next_step);

        CommonalityActivity setPassword = started(CommonalityActivity.class);
        // fragment_id 7 is the set-password page, which the next-step button opens once the code
        // is accepted.
        assertEquals(7, setPassword.getIntent().getIntExtra("fragment_id", -1));
        type(setPassword, R.id.et_regis_password, "abc123");
        type(setPassword, R.id.et_regis_passwords, "abc123");
        click(setPassword, R.id.bt_regis_confirm);
        // dialogShown polls until a RegisterPrizeDialog has been shown; the stored login state is
        // only asserted after that.
        RegisterPrizeDialog prize = dialogShown(RegisterPrizeDialog.class);
        assertTrue(UserUtils.isLoggedIn(app));
        assertEquals("13900000001", UserUtils.getSavedUsername(app));
        assertEquals("13900000001", UserUtils.getLastUser(app));
        waitUntil(() -> "600001".equals(JPushInterface.getLastAlias()));

        // The prize dialog's real-name button leads on to card binding in AutonymBoundActivity.
        click(prize, R.id.bt_real_name);
        started(AutonymBoundActivity.class);
    }

    @Test
    public void registerRefusesBadFormsCodesPhonesAndInviteCodes() {
        // Registering this phone first makes the SMS request below fail with the
        // already-registered toast.
        loggedIn("13900000002", "abc123");
        CommonalityActivity register = page(5);
        type(register, R.id.et_regis_username, "13900000002");
        click(register, R.id.tv_regis_auth);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // A 7-digit number is refused on the device: the toast is there at once, with no server
        // round trip.
        type(register, R.id.et_regis_username, "1390000");
        click(register, R.id.tv_regis_auth);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_regis_username, "13900000003");
        click(register, R.id.bt_regis_next_step);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tv_regis_auth);
        waitUntil(() -> server.smsCode("13900000003") != null);
        // Picks a code that cannot match the issued one: if the server issued 000000 it types
        // 111111, otherwise 000000.
        type(register, R.id.et_regis_auth_code, "000000".equals(server.smsCode("13900000003")) ? "111111" : "000000");
        // The first click unchecks the agreement box, so next step is refused; the second click
        // checks it again.
        click(register, R.id.chk_pay_treaty);
        click(register, R.id.bt_regis_next_step);
        assertEquals("请阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.chk_pay_treaty);
        click(register, R.id.bt_regis_next_step);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_regis_auth_code, server.smsCode("13900000003"));
        // The server refuses the unknown invitation code 999999 but accepts 600001.
        type(register, R.id.et_regis_invitation_code, "999999");
        click(register, R.id.bt_regis_next_step);
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_regis_invitation_code, "600001");
        click(register, R.id.bt_regis_next_step);
        assertEquals(7, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
    }

    @Test
    public void logInFromTheMyTabStoresTheSessionAndTheTabShowsTheUser() {
        // loggedOut keeps the saved USERNAME, which is why the login form below comes up with the
        // phone already filled in.
        loggedOut("13900000004", "abc123");
        noAlias();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Tab 4 holds MyFragment, the fragment that myTitle reads.
        home.get().setSelectedTab(4);
        waitUntil(() -> "请登录".equals(myTitle(home.get())));
        click(home.get(), R.id.bt_login);

        CommonalityActivity login = started(CommonalityActivity.class);
        assertEquals("13900000004", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        // A successful login finishes the login activity, so the test waits on isFinishing before
        // reading the session.
        waitUntil(login::isFinishing);
        assertTrue(UserUtils.isLoggedIn(app));
        waitUntil(() -> "600001".equals(JPushInterface.getLastAlias()));

        // Pausing and resuming makes the tab reload; the title masks the middle four digits, so
        // 13900000004 becomes 139****0004.
        home.pause().resume();
        waitUntil(() -> "139****0004".equals(myTitle(home.get())));
        assertEquals(View.INVISIBLE, home.get().findViewById(R.id.ll_no_login).getVisibility());
    }

    @Test
    public void logInChecksTheFormAndShowsTheRefusal() {
        loggedOut("13900000005", "abc123");
        CommonalityActivity login = page(4);
        // Each click below fails one local check in turn: empty name, empty password, a 10-digit
        // phone, a 5-character password; only the wrong password needs the server.
        type(login, R.id.et_username, "");
        click(login, R.id.bt_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13900000005");
        click(login, R.id.bt_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "1390000000");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13900000005");
        type(login, R.id.et_password, "abc12");
        click(login, R.id.bt_login);
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "abc124");
        click(login, R.id.bt_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLoggedIn(app));
        assertFalse(login.isFinishing());

        EditText password = login.findViewById(R.id.et_password);
        // iv_login_check toggles the password field: the first tap shows plain text, the second
        // restores PasswordTransformationMethod.
        click(login, R.id.iv_login_check);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_login_check);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_login_backspass);
        assertEquals("", password.getText().toString());
        type(login, R.id.et_password, "abc123");
        // The two texts are concatenated, so the assertion needs both the phone and the password
        // fields to be empty after this one tap.
        click(login, R.id.iv_login_backspho);
        assertEquals("", ((EditText) login.findViewById(R.id.et_username)).getText().toString() + password.getText());
    }

    @Test
    public void personalCentreShowsTheCardAndLogsOut() {
        loggedIn("13900000006", "abc123");
        // The card must be bound through the API before HomeActivity is built, so the personal
        // centre reads a bound card.
        boundCard(this, "13900000006");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().setSelectedTab(4);
        waitUntil(() -> "139****0006".equals(myTitle(home.get())));
        ((ViewGroup) myView(home.get()).findViewById(R.id.title_bar)).getChildAt(0).performClick();

        PersonalCerterActivity centre = started(PersonalCerterActivity.class);
        TextView card = centre.findViewById(R.id.tv_bankcard_status);
        // The card status shows only the last four digits of 6222020000001234.
        waitUntil(() -> "**** **** **** 1234".equals(card.getText().toString()));
        click(centre, R.id.rl_real_authentication);
        ShowCertificationActivity certificate = started(ShowCertificationActivity.class);
        assertEquals("张三", text(certificate, R.id.tv_smrz_username));
        assertEquals("110101199001011234", text(certificate, R.id.tv_smrz_cdnumber));
        assertEquals("工商银行", text(certificate, R.id.tv_smrz_bank));

        noAlias();
        click(centre, R.id.bt_pc_exit);
        // showing returns the last AlertDialog that is still up, which is the logout confirmation.
        click(showing(AlertDialog.class), R.id.bu_postion);
        assertTrue(centre.isFinishing());
        assertFalse(UserUtils.isLoggedIn(app));
        // Logout clears the push alias to the empty string.
        waitUntil(() -> "".equals(JPushInterface.getLastAlias()));
        home.pause().resume();
        waitUntil(() -> "请登录".equals(myTitle(home.get())));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.ll_no_login).getVisibility());
    }

    @Test
    public void anExpiredSessionIsClearedAndTheScreenOffersTheLogin() {
        loggedIn("13900000007", "abc123");
        // Overwrites the stored authorization with one the server never issued, while IS_LOGIN
        // stays true.
        SpUtils.put(app, PrefKeys.AUTHORIZATION, "expired");
        // Sets an alias so that its clearing at the end of this test can be observed.
        JPushAliasHelper.setAlias("600001");
        TradeDetailActivity records = Robolectric.buildActivity(TradeDetailActivity.class).setup().get();
        // The records screen's first request is refused, and a dialog appears instead of the
        // records.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertFalse(UserUtils.isLoggedIn(app));
        waitUntil(() -> "".equals(JPushInterface.getLastAlias()));
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        assertEquals(4, started(CommonalityActivity.class).getIntent().getIntExtra("fragment_id", -1));
        // The login page opens on top of the records screen, which stays open.
        assertFalse(records.isFinishing());
    }

    /** A registered account whose user has logged out: the phone is remembered, the session is gone. */
    void loggedOut(String phone, String password) {
        // loggedIn registers the account on the server first, so a later login with this phone and
        // password can succeed.
        loggedIn(phone, password);
        SpUtils.put(app, PrefKeys.IS_LOGIN, false);
        SpUtils.put(app, PrefKeys.AUTHORIZATION, "");
    }

    /** Binds a card to the logged-in account through the app's MainApi, as AutonymBoundActivity does. */
    static void boundCard(AppTesting t, String phone) {
        // Binding takes two calls: bindBankCard returns a trans_id, and confirmBindBankCard sends
        // it back with the SMS code the server issued for the phone.
        MainApi api = new MainApi(t.app);
        BaseRetData<Object> bind = await(cb -> api.bindBankCard(phone, "110101199001011234", "张三",
                "6222020000001234", "ICBC", phone, cb));
        AppTesting.<Object>await(cb -> api.confirmBindBankCard(phone, "110101199001011234", "张三", "6222020000001234",
                "ICBC", bind.trans_id, t.server.smsCode(phone), "127.0.0.1", phone, cb));
    }

    static void noAlias() {
        // The alias checks that follow wait for a value set later in the test; clearing it first
        // keeps an alias left by an earlier step from passing them.
        JPushInterface.setAliasAndTags(null, null, null, (code, alias, tags) -> { });
    }

    static View myView(HomeActivity home) {
        // Returns null while MyFragment has not been added, or before its view exists.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        return null;
    }

    static String myTitle(HomeActivity home) {
        View my = myView(home);
        // Returns null when MyFragment has no view, so checks like "请登录".equals(myTitle(...)) stay
        // false until the tab is built.
        return my == null ? null : ((TextView) ((ViewGroup) my.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString();
    }
}
