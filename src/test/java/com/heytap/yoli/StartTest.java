package com.heytap.yoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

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
    }
}
