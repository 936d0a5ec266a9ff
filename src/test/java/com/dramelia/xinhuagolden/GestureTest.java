/*
 * Drives the gesture lock end to end through the app's screens under Robolectric. A logged-in user
 * reaches the create screen from a guide button and draws a pattern twice to store it. A fresh
 * SplashActivity launch then routes to the unlock screen, or to GuideActivity while the lock is
 * off. Each step clicks a view and then fetches the activity that click started, so the steps must
 * run in the order written. Patterns reach the lock view as raw touch streams built by draw, and
 * the personal centre's lock switch and modify row are checked against the stored lock state.
 */
package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dramelia.xinhuagolden.activity.HomeActivity;
import com.dramelia.xinhuagolden.activity.my.activity.CreateGesturePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.PersonalCerterActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetPayPasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.SetUpdatePasswordActivity;
import com.dramelia.xinhuagolden.activity.my.activity.UnlockGesturePasswordActivity;
import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.activity.ui.GuideActivity;
import com.dramelia.xinhuagolden.activity.ui.SplashActivity;
import com.dramelia.xinhuagolden.dialog.RegisterPrizeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The gesture lock: create a pattern, unlock with it at launch, turn it off and on, change it. */
public class GestureTest extends AppTesting {

    @Test
    public void aPatternDrawnTwiceUnlocksTheNextLaunch() {
        loggedIn("13900000031", "abc123");
        click(page(16), R.id.gesturepwd_guide_btn);
        CreateGesturePasswordActivity create = started(CreateGesturePasswordActivity.class);
        // Three cells are one short of the minimum, and the expected text comes from the same
        // string resource with 4 as its argument.
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2);
        assertEquals(app.getString(R.string.lockpattern_recording_incorrect_too_short, 4), text(create, R.id.gesturepwd_create_text));
        // The first valid entry is only recorded, and the screen then asks for the same pattern
        // again.
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.lockpattern_need_to_confirm), text(create, R.id.gesturepwd_create_text));
        // An entry that differs from the recorded one only in its last cell (4 instead of 5) is
        // refused, and the screen stays open for another try.
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.lockpattern_need_to_unlock_wrong), text(create, R.id.gesturepwd_create_text));
        // Repeating the recorded pattern confirms it, so the success toast shows and the create
        // screen finishes.
        draw(create, R.id.gesturepwd_create_lockview, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());

        // A new splash launch stands for the next app start, and with a pattern saved it must open
        // the unlock screen carrying the flag checked below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        UnlockGesturePasswordActivity unlock = started(UnlockGesturePasswordActivity.class);
        assertEquals("islocked", unlock.getIntent().getStringExtra("flag"));
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 4);
        // One wrong pattern leaves four tries, the count that the next test uses up.
        assertEquals("密码错误，还可以再输入4次", text(unlock, R.id.gesturepwd_unlock_text));
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5);
        started(HomeActivity.class);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void fiveWrongPatternsLogOutAndTheNextLoginGoesHome() {
        loggedIn("13900000032", "abc123");
        click(page(16), R.id.gesturepwd_guide_btn);
        CreateGesturePasswordActivity create = started(CreateGesturePasswordActivity.class);
        draw(create, R.id.gesturepwd_create_lockview, 0, 3, 6, 7);
        draw(create, R.id.gesturepwd_create_lockview, 0, 3, 6, 7);

        Robolectric.buildActivity(SplashActivity.class).setup();
        UnlockGesturePasswordActivity unlock = started(UnlockGesturePasswordActivity.class);
        // Four wrong patterns keep the screen open, and the fifth one below finishes it, logs the
        // user out and clears the saved pattern.
        for (int i = 0; i < 4; i++) {
            draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5);
        }
        assertFalse(unlock.isFinishing());
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertFalse(UserUtils.isLoggedIn(app));
        assertFalse(HuoQApplication.getInstance().getLockPatternUtils().savedPatternExists());

        // After the lock-out the login page, fragment 4 of CommonalityActivity, opens, and only
        // the password is typed.
        CommonalityActivity login = started(CommonalityActivity.class);
        assertEquals(4, login.getIntent().getIntExtra("fragment_id", -1));
        type(login, R.id.et_password, "abc123");
        click(login, R.id.bt_login);
        started(HomeActivity.class);

        // Entering the create flow again from the personal centre and drawing the same 0-3-6-7
        // pattern is refused as equal to the old one, even though savedPatternExists read false
        // above, and a new create screen is started instead.
        click(Robolectric.buildActivity(PersonalCerterActivity.class).setup().get(), R.id.iv_pc_lock);
        click(started(CommonalityActivity.class), R.id.gesturepwd_guide_btn);
        create = started(CreateGesturePasswordActivity.class);
        draw(create, R.id.gesturepwd_create_lockview, 0, 3, 6, 7);
        draw(create, R.id.gesturepwd_create_lockview, 0, 3, 6, 7);
        assertEquals("不能与原手势密码相同", ShadowToast.getTextOfLatestToast());
        started(CreateGesturePasswordActivity.class);
        // No pattern was accepted, so the modify row in a newly built personal centre stays
        // hidden.
        assertEquals(View.GONE, Robolectric.buildActivity(PersonalCerterActivity.class).setup().get()
                .findViewById(R.id.rl_modify_gestures).getVisibility());
    }

    @Test
    public void thePersonalCentreTurnsTheLockOffAndOnAndChangesThePattern() {
        loggedIn("13900000033", "abc123");
        PersonalCerterActivity centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        View modify = centre.findViewById(R.id.rl_modify_gestures);
        // With no pattern set, the modify row starts hidden.
        assertEquals(View.GONE, modify.getVisibility());
        click(centre, R.id.iv_pc_lock);
        click(started(CommonalityActivity.class), R.id.gesturepwd_guide_btn);
        CreateGesturePasswordActivity create = started(CreateGesturePasswordActivity.class);
        draw(create, R.id.gesturepwd_create_lockview, 0, 4, 8, 5);
        draw(create, R.id.gesturepwd_create_lockview, 0, 4, 8, 5);

        // A newly built centre shows the modify row once a pattern is stored.
        centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        modify = centre.findViewById(R.id.rl_modify_gestures);
        assertEquals(View.VISIBLE, modify.getVisibility());
        // On this centre the lock switch now turns the lock off: the row hides at once, both lock
        // flags read false, and a splash launch goes to GuideActivity rather than the unlock
        // screen.
        click(centre, R.id.iv_pc_lock);
        assertEquals(View.GONE, modify.getVisibility());
        assertFalse(UserUtils.isLockOn(app) || UserUtils.isGestureEnabled(app));
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(GuideActivity.class);
        // Clicking the switch again turns both flags back on without drawing a new pattern, and
        // the next launch asks to unlock.
        click(centre, R.id.iv_pc_lock);
        assertEquals(View.VISIBLE, modify.getVisibility());
        assertTrue(UserUtils.isLockOn(app) && UserUtils.isGestureEnabled(app));
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(UnlockGesturePasswordActivity.class);

        // Changing the pattern first asks for the current one, and only after it is drawn does the
        // create screen open.
        click(centre, R.id.rl_modify_gestures);
        UnlockGesturePasswordActivity unlock = started(UnlockGesturePasswordActivity.class);
        draw(unlock, R.id.gesturepwd_unlock_lockview, 0, 4, 8, 5);
        assertEquals("解锁成功,可重新绘制手势", ShadowToast.getTextOfLatestToast());
        create = started(CreateGesturePasswordActivity.class);
        // Redrawing the current 0-4-8-5 pattern is refused, and the test goes on with the create
        // screen that is started next.
        draw(create, R.id.gesturepwd_create_lockview, 0, 4, 8, 5);
        draw(create, R.id.gesturepwd_create_lockview, 0, 4, 8, 5);
        assertEquals("不能与原手势密码相同", ShadowToast.getTextOfLatestToast());
        create = started(CreateGesturePasswordActivity.class);
        draw(create, R.id.gesturepwd_create_lockview, 2, 4, 6, 7);
        draw(create, R.id.gesturepwd_create_lockview, 2, 4, 6, 7);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // The string "2467" names the cells 2, 4, 6, 7 just drawn, so a successful checkPattern
        // proves that the stored pattern was replaced.
        assertTrue(HuoQApplication.getInstance().getLockPatternUtils().checkPattern(
                com.dramelia.xinhuagolden.view.lock.PatternCodec.decode("2467")));
    }

    @Test
    public void aNewUserRegistersLogsOutAndInChangesPasswordsSetsAPatternAndUnlocksTheNextLaunch() {
        // Registration runs on fragment 5 with the phone number first, then a code that is
        // requested and polled for until the test server holds one for that number.
        CommonalityActivity register = page(5);
        type(register, R.id.et_regis_username, "13900000041");
        click(register, R.id.tv_regis_auth);
        waitUntil(() -> server.smsCode("13900000041") != null);
        type(register, R.id.et_regis_auth_code, server.smsCode("13900000041"));
        click(register, R.id.bt_regis_next_step);
        CommonalityActivity setPassword = started(CommonalityActivity.class);
        type(setPassword, R.id.et_regis_password, "abc123");
        type(setPassword, R.id.et_regis_passwords, "abc123");
        click(setPassword, R.id.bt_regis_confirm);
        click(dialogShown(RegisterPrizeDialog.class), R.id.bt_dismiss);
        started(HomeActivity.class);

        PersonalCerterActivity centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        // Logging out goes through a confirm dialog, and its positive button clears the login
        // state.
        click(centre, R.id.bt_pc_exit);
        click(showing(AlertDialog.class), R.id.bu_postion);
        assertFalse(UserUtils.isLoggedIn(app));
        // The login page, fragment 4, accepts the original password.
        logIn(page(4), "abc123");

        centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        // After the login password changes, the login screen that follows must accept the new
        // password and not the old one.
        click(centre, R.id.rl_alter_loginpsw);
        SetUpdatePasswordActivity change = started(SetUpdatePasswordActivity.class);
        type(change, R.id.et_loginpass, "abc123");
        type(change, R.id.et_newpass1, "new456");
        type(change, R.id.et_newpass2, "new456");
        click(change, R.id.bt_update_confirm);
        logIn(started(CommonalityActivity.class), "new456");

        centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        // The pay password is typed twice, and the test waits for the screen to finish rather than
        // assuming it closes right after the click.
        click(centre, R.id.rl_set_tradepsws);
        SetPayPasswordActivity pay = started(SetPayPasswordActivity.class);
        type(pay, R.id.et_tradepassword, "246810");
        type(pay, R.id.et_tradepassword1, "246810");
        click(pay, R.id.bt_trade_confirm);
        waitUntil(pay::isFinishing);

        centre = Robolectric.buildActivity(PersonalCerterActivity.class).setup().get();
        click(centre, R.id.iv_pc_lock);
        click(started(CommonalityActivity.class), R.id.gesturepwd_guide_btn);
        CreateGesturePasswordActivity create = started(CreateGesturePasswordActivity.class);
        // A five-cell pattern set from the personal centre must unlock the next launch and lead to
        // HomeActivity.
        draw(create, R.id.gesturepwd_create_lockview, 6, 3, 0, 4, 8);
        draw(create, R.id.gesturepwd_create_lockview, 6, 3, 0, 4, 8);

        Robolectric.buildActivity(SplashActivity.class).setup();
        draw(started(UnlockGesturePasswordActivity.class), R.id.gesturepwd_unlock_lockview, 6, 3, 0, 4, 8);
        started(HomeActivity.class);
    }

    /**
     * Types only the password, so it relies on the username field being filled already; it then
     * waits for the page to finish and checks the stored login flag through the page's own
     * context.
     */
    static void logIn(CommonalityActivity login, String password) {
        type(login, R.id.et_password, password);
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);
        assertTrue(UserUtils.isLoggedIn(login));
    }

    /** Draws through the cells (row * 3 + column) with one touch: down, a move over each cell, up. */
    static void draw(Activity a, int lockView, int... cells) {
        View view = a.findViewById(lockView);
        // Idling first lets layout run, because without a measured width every touch would land at
        // 0,0, and the assertion rules that out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // This sends cells.length + 1 events: a DOWN on the first cell, a MOVE on each later cell,
        // and an UP repeated on the last cell, whose index Math.min clamps. For 0, 1, 2, 5 that is
        // DOWN 0, MOVE 1, MOVE 2, MOVE 5, UP 5. An empty array makes the index -1 and throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and come 50 ms apart, each at a cell's centre: cell 5
            // is column 2, row 1, so x = 2.5 × width / 3 and y = 1.5 × height / 3.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // The second idle runs whatever the lock view posted in response before the caller reads
        // texts, toasts or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
