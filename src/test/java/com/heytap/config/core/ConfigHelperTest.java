package com.heytap.config.core;

import static com.heytap.yoli.h5.HtmlDetailActivityNTest.jsPage;
import static com.heytap.yoli.h5.HtmlDetailActivityNTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.AlarmClock;

import com.heytap.config.business.h5.DomainWhiteListManager;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

public class ConfigHelperTest extends AppPageTest {

    /**
     * The server config fetched at start (common/setting/getConfig) names drama-h5.example in
     * domainWhiteHost: a page on that host may then set alarms through the JS bridge.
     */
    @Test
    public void configFetchedAtStartWidensWhitelist() throws Exception {
        String url = "https://act.drama-h5.example/remind.html";
        // The whitelist takes the fetched hosts in on the main thread.
        until(() -> DomainWhiteListManager.isInWhiteList(url));
        jsPage(openPage(url)).setAlarm("{\"hour\":8,\"minutes\":30,\"message\":\"New episode\"}");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
        assertEquals(8, started.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals("New episode", started.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }
}
