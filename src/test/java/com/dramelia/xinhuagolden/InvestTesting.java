package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.product.ProductDetailActivity;
import com.dramelia.xinhuagolden.widget.LoadingDialog;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Investors with money, and the screens' clicks and dialogs as the product and invest tests use them. */
public abstract class InvestTesting extends MoneyTesting {
    protected static final String PAY_PASSWORD = "123456";

    /** A logged-in user with a bound card, the pay password and a recharged balance (the bank set paid). */
    protected MainApi investor(String phone, long cents) {
        // Set before the recharge below, which only goes through with the bank set paid.
        server.setBankPaid(true);
        MainApi api = loggedInWithCard(phone);
        recharge(api, phone, cents);
        // Runs after the recharge and puts PAY_PASSWORD in both password places, so later pay
        // steps can type the constant.
        await(cb -> api.resetPayPassword(phone, PAY_PASSWORD, PAY_PASSWORD, cb));
        return api;
    }

    /** The product detail of productId, tapped "invest" once its data has loaded. */
    protected ProductDetailActivity investTapped(String productId) {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra("productId", productId)).setup().get();
        // The product's loading dialog must hide first, since a logged-in user's account arrives
        // only after it; tapping earlier would act on half-loaded data.
        loaded();
        if (UserUtils.isLoggedIn(app)) {
            accountLoaded(detail);
        }
        tap(detail.findViewById(R.id.btn_invest));
        return detail;
    }

    /** Waits for the product detail's account, which arrives after the product has hidden the loading dialog. */
    protected static void accountLoaded(ProductDetailActivity detail) {
        // Reads the private field by its name, so renaming myAccount in the activity breaks this
        // wait.
        waitUntil(() -> ReflectionHelpers.getField(detail, "myAccount") != null);
    }

    /** The title of the product screens' "title_one" TitleBar. */
    protected static String titleOne(Activity screen) {
        // Child 1 is the title, between the left and right buttons, as in bar.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.title_one)).getChildAt(1)).getText().toString();
    }

    /** Waits until no loading dialog shows. */
    protected static void loaded() {
        waitUntil(() -> showing(LoadingDialog.class) == null);
    }

    /** Like started, but keeps the controller so that the test can move the screen through its lifecycle. */
    protected <T extends Activity> ActivityController<T> startedScreen(Class<T> cls) {
        // The start may follow a background answer, so it is awaited; getNextStartedActivity then
        // consumes it so a later check does not see it again.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Creates the screen that caller started for a result, lets act drive it, hands its result back and resumes caller. */
    protected <T extends Activity> void forResult(ActivityController<?> caller, Class<T> cls, Consumer<T> act) {
        // Pausing first matches the caller being covered; idling then runs posted work, so the
        // start for result has been recorded before it is read.
        caller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        // Drops the next start recorded on the application, so a later started or next check does
        // not pick up this screen.
        shadowOf(app).getNextStartedActivity();
        T screen = Robolectric.buildActivity(cls, next.intent).setup().get();
        act.accept(screen);
        // Delivered while the caller is still paused, so onActivityResult runs before onResume, as
        // on a device.
        shadowOf(caller.get()).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        caller.resume();
    }

    /** Lets answers that may still come arrive, for checks that something did not happen. */
    protected static void settle() {
        // 30 rounds of an idle and a 10 ms sleep give answers from other threads about 300 ms of
        // real time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
