package com.melvalor.drama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.heytap.struct.webservice.WebServiceFactory;
import com.melvalor.server.AppServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTrace;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A page of the app under Robolectric, as StartApp runs it: the stand-in server, frames every 16 ms
 * of the looper's clock, pages opened through the app's own router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppPageTest {
    /** The app's clients keep the address they were built with (one JVM runs every class): later servers reuse its port. */
    private static int port;
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = port == 0 ? AppServer.startForApp() : AppServer.start(port);
        System.setProperty(WebServiceFactory.SERVER_PROPERTY, server.url());
        port = URI.create(server.url()).getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void frameClock() throws Exception {
        // ARouter's init runs once a JVM and keeps the first test's Application; routes start from this one.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) != null) {
            context.set(null, app());
        }
        // The app's stores outlive a test (one JVM runs every class): each page starts in full function mode, listen mode off
        // and no background listening session left over.
        com.dalreren.perftest.AppSpStore.setBasicFunctionMode(false);
        com.heytap.yoli.audioDrama.AudioDramaManager.INSTANCE.setEnabled(false);
        com.heytap.yoli.audioDrama.AudioDramaManager.INSTANCE.setBackgroundStopped(false);
        // So does the feed's paging: a new process's first feed request starts at offset 0, not past the last test's pages.
        java.lang.reflect.Field paging = com.dalreren.perftest.ChannelRequestHelper.class.getDeclaredField("instance");
        paging.setAccessible(true);
        paging.set(null, null);
        // So do the click throttles' last clicks, taken on another test's clock.
        for (Class<?> throttle : new Class<?>[] {com.dalreren.perftest.ClickThrottler.class, com.dalreren.perftest.FastClickChecker.class}) {
            java.lang.reflect.Field lastClick = throttle.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        }
        // A device's trace takes a tagged section begun again before its end (the feed's request after a failed one); Robolectric's would throw.
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** The app's players outlive a test too: a page's players let go of their media and audio focus (and its receiver, registered with this test's Application). */
    @After
    public void releasePlayers() {
        com.dalreren.perftest.PlayerController3 player = com.heytap.player.PlayerStore.INSTANCE.getPlayer();
        if (player != null) {
            player.release();
            player.releaseAudio();
        }
    }

    /**
     * RxJava's timer threads outlive a test too (one JVM): a countdown a page left running (an unlock ad's) would tick
     * into a later test. End them with the test, as its process would.
     */
    @After
    public void endTimers() {
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }

    /**
     * The app's login (LoginManager) outlives a test (one JVM): an update still in flight would wait on
     * main-thread messages that end with the test, and hold every later request for its timeout. Let it
     * finish first, as the process would.
     */
    @After
    public void settleLogin() throws Exception {
        java.lang.reflect.Field update = com.heytap.login.LoginManager.class.getDeclaredField("blockingObserver");
        update.setAccessible(true);
        for (int i = 0; i < 20 && update.get(com.heytap.login.LoginManager.getInstance()) != null; i++) {
            idle();
        }
    }

    /** Navigates as the app's callers do and sets up the activity the router started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Postcard postcard) throws Exception {
        postcard.navigation();
        return (T) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the looper for half a second of its clock, letting the server's answers arrive. */
    protected static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Idles until the condition holds (at most 10 s). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            idle();
        }
    }

    /** The texts shown under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the shown text as a finger would: the nearest view under it that takes clicks. */
    protected static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to click at \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        idle();
    }

    /** Taps the shown text as a finger does: a touch down and up at its middle, which must lie on the window. */
    protected static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing to tap at \"" + text + "\" in " + texts(root));
        }
        tap(view);
    }

    protected static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(view + " is not on the window: its middle at " + x + "," + y);
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /**
     * Draws the window once, as the display does every frame: a scroll view's or pager's smooth scroll runs in its
     * draw, so it moves only while drawn.
     */
    protected static void draw(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Tells the stand-in server what the user did earlier (another session): a GET, or a POST of {@code json}. */
    protected static void server(String pathAndQuery, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + pathAndQuery).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's view id of that name. */
    protected static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** Starts the app as its launcher does and agrees to the privacy dialog; the main page once its tab bar shows. */
    protected static Activity startMain() throws Exception {
        Activity main = untilMain(launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())));
        until(() -> texts(main).contains("Theater"));
        return main;
    }

    /** Follows the activities the app starts from the first one, agreeing to the privacy dialog with its own button, until MainActivity. */
    protected static Activity untilMain(Activity first) throws Exception {
        Activity activity = first;
        for (int i = 0; i < 20 && !(activity.getClass().getName().endsWith("MainActivity") && agreed()); i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
        return activity;
    }

    private static boolean agreed() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View agree = dialog.findViewById(app().getResources().getIdentifier("agree_btn", "id", app().getPackageName()));
            if (agree == null) {
                return false;
            }
            agree.performClick();
        }
        return dialog != null;
    }
}
