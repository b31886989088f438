package com.heytap.yoli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalor.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 3: the manifest's launcher leads, through the app's own navigation, to MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherReachesMainActivityWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int i = 0; i < 40 && tabTitles(app, activity).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id(app, "agree_btn")) != null) {
                dialog.findViewById(id(app, "agree_btn")).performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        assertEquals("com.heytap.yoli.maintabact.MainActivity", activity.getClass().getName());
        // the tabs of the stand-in server's tab list
        assertEquals(Arrays.asList("Home", "Theater", "Following", "Rewards", "Me"), tabTitles(app, activity));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static List<String> tabTitles(Application app, Activity activity) {
        List<String> titles = new ArrayList<>();
        View bar = activity.findViewById(id(app, "tab_view"));
        if (bar != null) {
            collectTitles(bar, id(app, "title"), titles);
        }
        return titles;
    }

    private static void collectTitles(View view, int titleId, List<String> titles) {
        if (view.getId() == titleId && view instanceof TextView) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titleId, titles);
            }
        }
    }
}
