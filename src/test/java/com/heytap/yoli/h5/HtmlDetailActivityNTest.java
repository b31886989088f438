package com.heytap.yoli.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.ConfigSdkInit;
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HtmlDetailActivityNTest extends AppPageTest {

    /** Opens the H5 page as the app's callers do (route /YoliH5/detail with the address as "url"), and lets it load. */
    private static HtmlDetailActivityN openPage(String url) throws Exception {
        HtmlDetailActivityN page = open(ARouter.getInstance().build("/YoliH5/detail").withString("url", url));
        // The page finished loading, as the web engine tells the page's client.
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
        idle();
        return page;
    }

    private static WebView web(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the page's script reaches as window.OppoWebPage. */
    private static WebPageJsInterface jsPage(Activity page) {
        return (WebPageJsInterface) shadowOf(web(page)).getJavascriptInterface("OppoWebPage");
    }

    /** The welfare page opens in the H5 container; its script's showToast call shows the text. */
    @Test
    public void pageCallsJsApiThroughBridge() throws Exception {
        String url = server.url() + "/h5/welfare.html";
        HtmlDetailActivityN page = openPage(url);
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        jsPage(page).showToast("Coins collected");
        idle();
        assertEquals("Coins collected", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setAlarm is refused to a page outside the domain whitelist; a host the server config adds to it
     * (domainWhiteHost, fetched at start) gets the clock's new-alarm screen.
     */
    @Test
    public void whitelistGatesSetAlarm() throws Exception {
        until(() -> ConfigSdkInit.INSTANCE.getConfigObject().containsKey("domainWhiteHost"));
        String alarm = "{\"hour\":8,\"minutes\":30,\"message\":\"New episode\"}";
        jsPage(openPage(server.url() + "/h5/welfare.html")).setAlarm(alarm);
        assertNull(shadowOf(app()).getNextStartedActivity());

        jsPage(openPage("https://act.drama-h5.example/remind.html")).setAlarm(alarm);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
        assertEquals(8, started.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals("New episode", started.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }
}
