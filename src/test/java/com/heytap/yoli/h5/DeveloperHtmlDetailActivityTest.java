package com.heytap.yoli.h5;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.dalreren.perftest.DeeplinkNavigator;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

public class DeveloperHtmlDetailActivityTest extends AppPageTest {

    /** A link to the developer page naming a page outside the domain whitelist (the stand-in server's own host) opens nothing. */
    @Test
    public void linkToPageOffWhitelistIsRefused() throws Exception {
        DeeplinkNavigator.navigate("melvalor://melvalor.com/YoliH5/detail_test?url=" + Uri.encode(server.url() + "/h5/welfare.html"), app());
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity page = launch(shadowOf(app()).getNextStartedActivity());
        assertTrue(page.isFinishing());
        assertNull(shadowOf((WebView) page.findViewById(id("webDetail"))).getLastLoadedUrl());
    }
}
