/*
 * Runs the whole app interactively inside one long JUnit method. start launches the splash
 * activity and then loops, each turn letting the main looper catch up with real time, handling the
 * starts and finishes the app asked for, feeding queued input, and drawing all windows into one
 * image. stack and requests are parallel lists with the top activity last, so each index pairs a
 * controller with the request it was started for, or null. render rebuilds roots and frames every
 * turn, and touch and key read them, so input acts on the windows as last drawn. The Swing
 * listeners only enqueue events, and every Android call happens on the test thread.
 */
package com.dramelia.xinhuagolden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dramelia.xinhuagolden.activity.ui.SplashActivity;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;

/**
 * The start: not a test. Runs the app from SplashActivity with Robolectric as its host, against
 * the stand-in server, and shows its top windows in a Swing window (needs a DISPLAY, e.g. Xvfb).
 *   mvn -B test-compile exec:exec@start        (README has the Xvfb steps)
 * It follows started activities like a small activity stack (finish, back, results), runs started
 * services, forwards mouse presses/drags as touches, typed keys to the focused field, Esc as back,
 * Ctrl+R as a new launch from the launcher (the process and the stand-in server stay).
 * The app's data (shared preferences) is kept in target/app-data between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    /**
     * These codes are negative so they never clash. In slot 0, KEY is below every MotionEvent
     * action. In slot 1, BACK and RESTART are below 0 (used for delete) and below every printable
     * character.
     */
    private static final int BACK = -1;
    private static final int KEY = -2;
    private static final int RESTART = -3;

    /**
     * Ordered bottom to top. launch pushes, while follow and the restart key remove, and requests
     * must grow and shrink with it at the same index.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    /** Touches {action, x, y} and typed keys {KEY, char (0 for delete, BACK)}, in the order they came. */
    private final ConcurrentLinkedQueue<int[]> events = new ConcurrentLinkedQueue<>();
    private final File saved = new File("target/app-data/shared_prefs");
    /**
     * The windows drawn by the last render, bottom to top. frames holds each window's {x, y,
     * width, height} on the image, at the same index as roots.
     */
    private List<View> roots = new ArrayList<>();
    private List<int[]> frames = new ArrayList<>();
    /**
     * The window chosen on ACTION_DOWN. Moves and the release go to that same window even if the
     * pointer leaves it; the value is -1 until the first press.
     */
    private int touchRoot = -1;

    @Test
    public void start() throws Exception {
        // Skipped unless the system property start is true, so a normal test run does not block
        // for up to an hour.
        Assume.assumeTrue("pass -Dstart=true", Boolean.getBoolean("start"));
        // Retrofit posts its callbacks to the main looper only on "Dalvik" (surefire sets it for tests)
        System.setProperty("java.vm.name", "Dalvik");
        // count-downs (SMS resend, trade polling) tick as on a device
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        // shared storage is mounted, as on a device (the app update downloads there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Without a DISPLAY no Swing window is made, and each image is written to
        // target/watch/last.png instead.
        System.setProperty("java.awt.headless", String.valueOf(System.getenv("DISPLAY") == null));
        Application app = RuntimeEnvironment.getApplication();
        restorePreferences(app);
        // The port comes from the host string resource: a value containing ':8080/' gives 8080. A
        // value without ':digits/' stays whole, and parseInt throws.
        BackendServer.start(Integer.parseInt(app.getString(R.string.host).replaceAll(".*:(\\d+)/.*", "$1")));
        launch(new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class), -1);

        JLabel label = new JLabel();
        JFrame frame = null;
        if (!GraphicsEnvironment.isHeadless()) {
            frame = new JFrame("新华黄金 (Robolectric)");
            MouseAdapter mouse = new MouseAdapter() {
                @Override public void mousePressed(MouseEvent e) { events.add(new int[] {MotionEvent.ACTION_DOWN, e.getX(), e.getY()}); }
                @Override public void mouseDragged(MouseEvent e) { events.add(new int[] {MotionEvent.ACTION_MOVE, e.getX(), e.getY()}); }
                @Override public void mouseReleased(MouseEvent e) { events.add(new int[] {MotionEvent.ACTION_UP, e.getX(), e.getY()}); }
            };
            label.addMouseListener(mouse);
            label.addMouseMotionListener(mouse);
            frame.addKeyListener(new KeyAdapter() {
                @Override public void keyTyped(java.awt.event.KeyEvent e) {
                    char c = e.getKeyChar();
                    // keyTyped delivers control characters as chars: 27 for Esc, 18 for Ctrl+R and
                    // '\b' for backspace. Other control characters, such as Enter or Tab, are
                    // dropped.
                    if (c == 27) events.add(new int[] {KEY, BACK});
                    else if (c == 18) events.add(new int[] {KEY, RESTART}); // Ctrl+R
                    else if (c == '\b') events.add(new int[] {KEY, 0});
                    else if (c >= ' ') events.add(new int[] {KEY, c});
                }
            });
            final JFrame f = frame;
            // Swing components are set up on the event thread, and invokeAndWait returns only once
            // that is done.
            SwingUtilities.invokeAndWait(() -> {
                f.add(label);
                f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            });
        }
        File out = new File("target/watch/last.png");
        out.getParentFile().mkdirs();
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 3600);
        boolean shown = false;
        long last = System.currentTimeMillis();
        // Ends on the time limit, when no activity is left, or once the shown window has been
        // closed. The shown flag keeps the not-yet-displayable frame from ending the loop before
        // its first show.
        while (System.currentTimeMillis() < end && !stack.isEmpty() && (frame == null || !shown || frame.isDisplayable())) {
            // the app's clock follows the real one, so delayed posts and timers run on time
            long now = System.currentTimeMillis();
            // Advances the looper by the real time since the last turn, e.g. 95 ms after 15 ms of
            // work plus the 80 ms sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // Starts and finishes are handled before input, so touches reach the activity now on
            // top; follow may also empty the stack.
            follow();
            if (stack.isEmpty()) break;
            input();
            BufferedImage img = render();
            if (frame != null) {
                final JFrame f = frame;
                Runnable show = () -> label.setIcon(new ImageIcon(img));
                // The first image is shown synchronously so pack can size the window to it. Later
                // images are only queued to Swing, not waited for.
                if (shown) {
                    SwingUtilities.invokeLater(show);
                } else {
                    SwingUtilities.invokeAndWait(() -> { show.run(); f.pack(); f.setVisible(true); });
                    shown = true;
                }
            } else {
                ImageIO.write(img, "png", out);
            }
            Thread.sleep(80);
        }
        ImageIO.write(render(), "png", out);
        savePreferences(app);
        if (frame != null) frame.dispose();
    }

    /** Starts an activity on top of the stack; requestCode >= 0 when it was started for a result. */
    private void launch(Intent intent, int requestCode) {
        // The current top is paused and stopped first. It is started and resumed again only if the
        // new class cannot be loaded.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> cls;
        try {
            // Fails for an intent without a component, an unknown class, or a class that is not an
            // Activity, and each of these ends in the catch.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("start: no activity for " + intent);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).start().resume();
            return;
        }
        System.out.println("start: " + cls.getSimpleName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        // Pushed even when null, so requests stays index-aligned with stack.
        requests.add(requestCode >= 0 ? new ShadowActivity.IntentForResult(intent, requestCode) : null);
    }

    /** Follows what the app asked for since the last turn: started activities and services, finishes. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every service start queued on the application. Each one gets a new instance,
        // created and given one start command.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = Class.forName(s.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("service: " + cls.getSimpleName());
                Robolectric.buildService(cls, s).create().startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("service: none for " + s);
            }
        }
        // top() is read on every pass, so an activity that the newly launched one starts right
        // away is followed in the same turn. Plain starts carry request code -1, which launch
        // records as no request.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() == null) {
                System.out.println("start: outside the app: " + r.intent);
                continue;
            }
            launch(r.intent, r.requestCode);
            // Idling lets the new activity's startup work run and queue its own starts before the
            // next poll.
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean topGone = false;
        // Walks from the top down, so removing an entry does not shift the entries not yet
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> c = stack.remove(i);
            ShadowActivity.IntentForResult request = requests.remove(i);
            // An activity that is already destroyed is only dropped. Otherwise it is taken down,
            // and it is paused first only if it was the resumed top.
            if (!a.isDestroyed()) {
                if (wasTop) c.pause();
                c.stop().destroy();
            }
            System.out.println("finish: " + a.getClass().getSimpleName());
            if (wasTop) {
                topGone = true;
                // A finished top that was started for a result passes its result code and data to
                // the activity now on top.
                if (request != null && !stack.isEmpty()) {
                    shadowOf(stack.get(stack.size() - 1).get()).callOnActivityResult(request.requestCode,
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
            }
        }
        // The new top is restarted and resumed once, after all finished activities are gone.
        if (topGone && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Touches go to the window on top under the pointer, keys to the focused field of the top window. */
    private void input() {
        for (int[] t; (t = events.poll()) != null; ) {
            if (t[0] == KEY) {
                key(t[1]);
            } else {
                touch(t);
            }
            // Idling after each event lets its effects, such as a click's handlers, run before the
            // next event.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void touch(int[] t) {
        if (t[0] == MotionEvent.ACTION_DOWN) {
            // Picks the topmost window whose frame holds the point. The search stops at index 0,
            // so a press outside every window goes to the bottom one.
            touchRoot = roots.size() - 1;
            while (touchRoot > 0 && !inside(frames.get(touchRoot), t[1], t[2])) touchRoot--;
        }
        // Drops the event if nothing has been rendered yet, or if the window list has shrunk since
        // the press.
        if (touchRoot < 0 || touchRoot >= roots.size()) return;
        int[] fr = frames.get(touchRoot);
        long now = SystemClock.uptimeMillis();
        // Coordinates become window-local: a press at (100, 250) on a window placed at (40, 200)
        // arrives at (60, 50).
        MotionEvent ev = MotionEvent.obtain(now, now, t[0], t[1] - fr[0], t[2] - fr[1], 0);
        roots.get(touchRoot).dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void key(int k) {
        if (k == RESTART) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.remove(i);
                requests.remove(i);
                if (c.get().isDestroyed()) continue;
                // After the removal, i equals the new size only for the former top, which is the
                // one resumed activity that needs a pause and stop before destroy.
                if (i == stack.size()) c.pause().stop();
                c.destroy();
            }
            launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class), -1);
        } else if (k == BACK) {
            View root = roots.isEmpty() ? null : roots.get(roots.size() - 1);
            // A dialog or popup drawn over the activity gets back as a down and up pair. Otherwise
            // the activity handles back itself.
            if (root != null && root != top().getWindow().getDecorView()) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                top().onBackPressed();
            }
        } else if (!roots.isEmpty()) {
            View focus = roots.get(roots.size() - 1).findFocus();
            if (focus instanceof EditText) {
                EditText edit = (EditText) focus;
                // selectionStart is -1 when there is no cursor, which is clamped to 0. A k of 0
                // deletes the character before the cursor, if there is one.
                int at = Math.max(0, edit.getSelectionStart());
                if (k == 0) {
                    if (at > 0) edit.getText().delete(at - 1, at);
                } else {
                    edit.getText().insert(at, String.valueOf((char) k));
                }
            }
        }
    }

    private static boolean inside(int[] f, int x, int y) {
        // The frame is {x, y, width, height}; its right and bottom edges fall outside.
        return x >= f[0] && y >= f[1] && x < f[0] + f[2] && y < f[1] + f[3];
    }

    /** Draws every window the app shows, bottom to top, placed by its layout params. */
    @SuppressWarnings("unchecked")
    private BufferedImage render() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        // WindowManagerGlobal keeps every attached root view and its layout params in two lists of
        // the same order. Both are copied for this pass.
        List<View> views = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = new ArrayList<>((List<WindowManager.LayoutParams>) ReflectionHelpers.getField(global, "mParams"));
        View screen = top().getWindow().getDecorView();
        // At least 1, so a window not yet laid out still gives a valid bitmap.
        int w = Math.max(1, screen.getWidth()), h = Math.max(1, screen.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(0xFFFFFFFF);
        List<View> shown = new ArrayList<>();
        List<int[]> placed = new ArrayList<>();
        // Drawing starts at the top activity's window, which leaves out windows attached before
        // it. If that window is not in the list, every window is drawn.
        int from = Math.max(0, views.indexOf(screen));
        for (int i = from; i < views.size(); i++) {
            View v = views.get(i);
            // Hidden windows, unmeasured windows and windows of destroyed activities are neither
            // drawn nor given input.
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0 || ownerGone(v)) continue;
            WindowManager.LayoutParams p = params.get(i);
            int g = p.gravity, x = p.x, y = p.y;
            int hg = g & Gravity.HORIZONTAL_GRAVITY_MASK, vg = g & Gravity.VERTICAL_GRAVITY_MASK;
            if (v != screen) {
                if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Darkens everything drawn so far, using dimAmount as black's alpha, e.g. 0.5
                    // gives 127.
                    canvas.drawColor(((int) (p.dimAmount * 255) << 24));
                }
                // Centered gravity, or none at all, puts the window in the middle with x and y as
                // offsets: a 400 px window on a 540 px image starts at 70. Right and bottom
                // gravity count from those edges; otherwise x and y are used as given.
                if (hg == Gravity.CENTER_HORIZONTAL || g == Gravity.NO_GRAVITY) x = (w - v.getWidth()) / 2 + p.x;
                else if (hg == Gravity.RIGHT) x = w - v.getWidth() - p.x;
                if (vg == Gravity.CENTER_VERTICAL || g == Gravity.NO_GRAVITY) y = (h - v.getHeight()) / 2 + p.y;
                else if (vg == Gravity.BOTTOM) y = h - v.getHeight() - p.y;
            } else {
                x = 0;
                y = 0;
            }
            canvas.save();
            canvas.translate(x, y);
            v.draw(canvas);
            canvas.restore();
            shown.add(v);
            placed.add(new int[] {x, y, v.getWidth(), v.getHeight()});
        }
        roots = shown;
        frames = placed;
        // Bitmap pixels come out as ARGB ints, the same layout TYPE_INT_ARGB takes, so they copy
        // over unchanged.
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    /** A window left open by a destroyed activity, which Android closes with it. */
    private static boolean ownerGone(View root) {
        Context c = root.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity && ((Activity) c).isDestroyed();
    }

    private void restorePreferences(Application app) throws Exception {
        File[] files = saved.listFiles();
        if (files == null) return;
        File dir = new File(app.getDataDir(), "shared_prefs");
        dir.mkdirs();
        for (File f : files) Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Already loaded preferences would not see the copied files without this reload.
        ReflectionHelpers.callInstanceMethod(app.getBaseContext(), "reloadSharedPreferences");
    }

    private void savePreferences(Application app) throws Exception {
        // Waits for pending asynchronous preference writes, so the copied files hold the latest
        // values.
        ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
        File[] files = new File(app.getDataDir(), "shared_prefs").listFiles();
        if (files == null) return;
        saved.mkdirs();
        for (File f : files) Files.copy(f.toPath(), new File(saved, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
