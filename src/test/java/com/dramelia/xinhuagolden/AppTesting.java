package com.dramelia.xinhuagolden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.bean.AuthCodeData;
import com.dramelia.xinhuagolden.bean.LoginRetData;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.BackendServer;

/** Runs the app in Robolectric against the stand-in server, started once and reset per test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public abstract class AppTesting {
    protected Application app;
    protected BackendServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // Takes the port from the host string: the digits between the last ":" that is followed by
        // digits and "/". For example, "…:18080/api/" gives 18080. If nothing matches, replaceAll
        // returns the whole string and parseInt throws.
        server = BackendServer.start(Integer.parseInt(app.getString(R.string.host).replaceAll(".*:(\\d+)/.*", "$1")));
        // Reset for each test, so accounts and codes from one test are not seen by the next.
        server.reset();
        // R.raw.money, played on pull-to-refresh
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // ButterKnife re-enables clicks by a post that an earlier test may have left unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target is null. Setting it clears a disabled state left over
        // from an earlier test.
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitUntil(BooleanSupplier done) {
        // At most 2000 rounds with a 10 ms sleep, about 20 s plus the time spent idling. The
        // sleeps let the server's threads answer. The check after the loop reports a timeout.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Clicks the view and runs the main looper, where ButterKnife enables clicks again. */
    protected static void tap(View view) {
        view.performClick();
        // Idles after the click so that ButterKnife's re-enabling post runs and the next click is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CommonalityActivity showing the page of this fragment id, as startActivity(int) opens it. */
    protected CommonalityActivity page(int fragmentId) {
        return Robolectric.buildActivity(CommonalityActivity.class,
                new Intent(app, CommonalityActivity.class).putExtra("fragment_id", fragmentId)).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /** Waits until a dialog of this class has been shown (others may show after it) and returns it. */
    protected static <T extends Dialog> T dialogShown(Class<T> cls) {
        AtomicReference<T> shown = new AtomicReference<>();
        waitUntil(() -> {
            // Takes the earliest shown dialog of the class. ShadowDialog also lists dialogs that
            // have since been dismissed.
            ShadowDialog.getShownDialogs().stream().filter(cls::isInstance).findFirst().ifPresent(d -> shown.set(cls.cast(d)));
            return shown.get() != null;
        });
        return shown.get();
    }

    /** The last shown dialog of this class that still shows, or null. */
    protected static Dialog showing(Class<? extends Dialog> cls) {
        Dialog showing = null;
        // Later matches overwrite earlier ones, so the last shown dialog that is still open wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                showing = d;
            }
        }
        return showing;
    }

    /** Registers the phone through the app's own MainApi calls and stores the session as login does. */
    protected void loggedIn(String phone, String password) {
        MainApi api = new MainApi(app);
        // Order matters: registration needs the code that the first call made the server send.
        AppTesting.<AuthCodeData>await(cb -> api.sendSmsCode("imei", phone, "1", cb));
        AppTesting.<AuthCodeData>await(cb -> api.verifyInviteCode("imei", phone, server.smsCode(phone), "", "1", cb));
        BaseRetData<LoginRetData> reg =
                await(cb -> api.register(phone, password, password, "", "imei", cb));
        SpUtils.put(app, PrefKeys.AUTHORIZATION, reg.obj.getAuthorization());
        SpUtils.put(app, PrefKeys.USERNAME, reg.obj.getUsername());
        SpUtils.put(app, PrefKeys.IS_LOGIN, true);
    }

    /** Makes one MainApi call and waits for its "ok" answer. */
    protected static <T> BaseRetData<T> await(java.util.function.Consumer<BaseApi.ApiCallback<T>> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new BaseApi.ApiCallback<T>() {
            @Override public void onSuccess(BaseRetData<T> data) { answer.set(data); }
            // Errors are kept as text, so a failed assertion shows the server's code and message.
            @Override public void onError(String code, String msg) { answer.set(code + ": " + msg); }
            @Override public void onFailure() { answer.set("failure"); }
        });
        waitUntil(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof BaseRetData);
        @SuppressWarnings("unchecked") BaseRetData<T> data = (BaseRetData<T>) answer.get();
        // A BaseRetData is not enough; the answer must also end with "ok".
        assertEquals("ok", data.end);
        return data;
    }

    /** The activity the app started last, created and resumed as Android would. */
    protected <T extends Activity> T started(Class<T> cls) {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // get removes the intent from the queue that peek only looked at, so the next call to
        // started sees the next activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Fails when the app started a different screen than expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
