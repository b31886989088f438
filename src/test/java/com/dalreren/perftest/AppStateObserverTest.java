package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.heytap.yoli.App;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class AppStateObserverTest extends AppPageTest {

    /** When the app's last activity is destroyed, the listeners hear that the app is fully in background. */
    @Test
    public void lastActivityDestroyedIsFullyBackground() throws Exception {
        List<Activity> fullyBackground = new ArrayList<>();
        AppLifecycleListener listener = new AppLifecycleListener() {
            @Override
            public void onAppFullyBackground(Activity lastDestroyedActivity) {
                fullyBackground.add(lastDestroyedActivity);
            }
        };
        App.finishAndRemoveAll(); // no activity left from an earlier test
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        AppStateObserver.registerCallbackOnMainThread(listener);
        try {
            page.pause().stop().destroy();
            assertEquals(List.of(page.get()), fullyBackground);
        } finally {
            AppStateObserver.removeCallbackOnMainThread(listener);
        }
    }
}
