package com.heytap.yoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalreren.perftest.AppModelStatUtils;
import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.AppStateObserver;
import com.heytap.config.ad.ADConfigManager;
import com.heytap.yoli.component.statistic_api.stat.Track;
import com.heytap.yoli.maintabact.MainActivity;
import com.heytap.yoli.splash.DramaSplashActivity;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.widget.splash.DramaSplashManager;
import com.oplus.nearx.track.TrackApi;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's start (README: "Start the app"): the launcher intent opens the splash, which opens
 * MainActivity; its pre-consent home asks for the privacy dialog, and agreeing brings the server's
 * tabs (server-data.json); then it switches to Theater through the tab bar, which pauses the home
 * feed. (The feed's cards are checked by ShortDramaFeedFragmentTest.)
 */
public class StartTest extends AppPageTest {
    private static final List<String> TABS = Arrays.asList("Home", "Theater", "Following", "Rewards", "Me");

    @Test
    public void launcherAgreeMainTabs() throws Exception {
        App.finishAndRemoveAll(); // a fresh process
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = launch(start);
        assertEquals("com.heytap.yoli.splash.DramaSplashActivity", activity.getClass().getName());
        Activity main = untilMain(activity);
        assertEquals("com.heytap.yoli.maintabact.MainActivity", main.getClass().getName());
        until(() -> texts(main).containsAll(TABS));
        assertTrue(texts(main).toString(), texts(main).containsAll(TABS));
        // Switching to Theater through the tab bar pauses the home feed (its list controller must have its list)
        click(main.getWindow().getDecorView(), "Theater");
        idle();
        assertTrue(texts(main).toString(), texts(main).containsAll(TABS));
        // Tab links reach the main page that is there (its launch mode) rather than open another
        followLink("melvalor://melvalor.com/main/tab?tabType=mine");
        followLink("melvalor://melvalor.com/main/tab?tabType=theater");
        assertEquals(main, App.getMainActivity());
        assertNull(App.getOtherMainActivity(main));
    }

    /**
     * A later start, in a new process, after the teen-mode bar showed on the first: the splash shows the
     * operations splash that the first start fetched and cached, and the main page reads the version the
     * bar stored, without a crash.
     */
    @Test
    public void laterStartShowsCachedSplash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Activity main = startMain();
            String teenBar = main.getString(com.heytap.yoli.maintabact.R.string.toast_open_teen_mode_guide);
            until(() -> texts(main).contains(teenBar));
            assertTrue(texts(main).toString(), texts(main).contains(teenBar));
            until(() -> !AppSpStore.getSplashDataCacheList().isEmpty());

            // A new process: a cold start that has shown no splash yet, its splash list read from the cache
            set(DramaSplashActivity.class, "isColdStart", true);
            set(DramaSplashManager.class, "splashShown", false);
            ADConfigManager.loadBusinessSplashData(false);
            Activity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
            until(() -> splash.getWindow().getDecorView().findViewById(com.melvalor.drama.R.id.iv_splash_image) != null);
            assertNotNull(splash.getWindow().getDecorView().findViewById(com.melvalor.drama.R.id.iv_splash_image));

            Activity second = untilMain(splash);
            assertEquals(MainActivity.class, second.getClass());
            for (int i = 0; i < 12 && crashes.isEmpty(); i++) { // past the 5 s after which the main page checks the stored version
                idle();
            }
            assertEquals(List.of(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    /**
     * A cold start with a splash ad to show (the ad SDK's stand-in filled): the splash shows the ad's view, handed to the
     * SDK on the main thread (a device's window takes views only there).
     */
    @Test
    public void coldStartShowsSplashAd() throws Exception {
        List<Thread> shownOn = new CopyOnWriteArrayList<>();
        TextView view = new TextView(app());
        view.setText("Splash ad");
        TTAdSdk.fillForTests(null, List.of(new CSJSplashAd(view) {
            @Override
            public void showSplashView(ViewGroup container) {
                shownOn.add(Thread.currentThread());
                super.showSplashView(container);
            }
        }));
        try {
            // A new process: a cold start that has shown no splash and has no operations splash cached
            App.finishAndRemoveAll();
            set(DramaSplashActivity.class, "isColdStart", true);
            set(DramaSplashManager.class, "splashShown", false);
            ADConfigManager.setBusinessSplashDataList(null);
            Activity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
            until(() -> texts(splash).contains("Splash ad"));
            assertTrue(texts(splash).toString(), texts(splash).contains("Splash ad"));
            assertEquals(List.of(Looper.getMainLooper().getThread()), shownOn);
        } finally {
            TTAdSdk.fillForTests(null, null);
        }
    }

    /** Left and started again from the launcher in the same process, Home shows the feed's dramas again. */
    @Test
    public void secondStartShowsFeed() throws Exception {
        Activity first = startMain();
        until(() -> texts(first).contains("Second Chance CEO"));
        App.finishAndRemoveAll();
        Activity second = startMain();
        until(() -> texts(second).contains("Second Chance CEO"));
        assertTrue(texts(second).toString(), texts(second).contains("Second Chance CEO"));
    }

    /**
     * Each tab the user switches to shows its label and its icon selected, the other tabs theirs unselected; on Rewards
     * the labels stay readable on the bar.
     */
    @Test
    public void tabBarShowsSelectedTab() throws Exception {
        Activity main = startMain();
        View bar = main.findViewById(id("tab_view"));
        for (String tab : Arrays.asList("Theater", "Rewards", "Home")) {
            click(bar, tab);
            idle();
            for (String other : TABS) {
                View item = (View) find(bar, other).getParent();
                assertEquals(other, other.equals(tab), item.findViewById(id("title")).isSelected());
                assertEquals(other + " on " + tab, other.equals(tab) ? "press" : "unpress", shownIcon(item));
            }
        }
        click(bar, "Rewards");
        int background = ((ColorDrawable) ((ImageView) bar.findViewById(id("tabs_bg"))).getDrawable()).getColor();
        for (String tab : TABS) {
            int label = ((TextView) find(bar, tab)).getCurrentTextColor();
            assertTrue(tab, ColorUtils.calculateContrast(ColorUtils.compositeColors(label, background), background) >= 3);
        }
    }

    /** Back in front in the same process, more than 30 s after going to background, the return is reported as a start. */
    @Test
    public void returnAfterBackgroundIsReported() throws Exception {
        Activity main = startMain();
        AppStateObserver.notifyAppBackground(main);
        Field left = AppModelStatUtils.class.getDeclaredField("appForegroundTime");
        left.setAccessible(true);
        left.set(null, System.currentTimeMillis() - 31_000); // went to background 31 s ago
        long before = starts("moveToFront");
        AppStateObserver.notifyAppForeground(main, false);
        until(() -> starts("moveToFront") > before);
        assertTrue(starts("moveToFront") > before);
    }

    /** The client_start events of that open type tracked so far. */
    private static long starts(String openType) {
        return TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId()).getEvents().stream()
                .filter(e -> "client_start".equals(e.eventId) && openType.equals(e.data.get("openType"))).count();
    }

    /** The icon shown (of the tab's unselected and selected ones): the end of its drawable's name. */
    private static String shownIcon(View item) {
        ImageView icon = item.findViewById(id("pic_image_press"));
        if (icon.getAlpha() == 0f) {
            icon = item.findViewById(id("pic_image"));
        }
        String name = app().getResources().getResourceEntryName(shadowOf(icon.getBackground()).getCreatedFromResId());
        return name.substring(name.lastIndexOf('_') + 1);
    }

    private static void set(Class<?> type, String name, boolean value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens a link through the app's link entry, as Android starts it: an activity of launch mode singleTask that is there gets the intent. */
    private static void followLink(String link) throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(app(), "com.heytap.yoli.maintabact.MainMcsActivity"));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        if (App.getMainActivity() != null
                && app().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(App.getMainActivity(), next);
        } else {
            launch(next);
        }
        idle();
    }
}
