package com.heytap.unified.jsapi_framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.heytap.config.business.h5.DomainWhiteListManager;
import com.heytap.yoli.h5.HtmlDetailActivityN;
import com.heytap.yoli.h5.HtmlDetailActivityNTest;
import com.melvalor.drama.AppPageTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The unified JS bridge (window.HeytapApi) of the H5 page: calls by "category.name", checked by each API's permission strategy. */
public class UnifiedJsBridgeTest extends AppPageTest {

    private static WebView web;

    private static UnifiedJsBridge bridge(String path) throws Exception {
        return bridgeAt(server.url() + path);
    }

    private static UnifiedJsBridge bridgeAt(String url) throws Exception {
        HtmlDetailActivityN page = HtmlDetailActivityNTest.openPage(url);
        web = page.getWebView();
        return (UnifiedJsBridge) shadowOf(web).getJavascriptInterface("HeytapApi");
    }

    /** The welfare page's script asks whether the app is in dark mode (an API open to every page); the answer comes back to its callback. */
    @Test
    public void pageGetsAnswerFromOpenApi() throws Exception {
        assertEquals("async_invoke", bridge("/h5/welfare.html").callApi("Common.isDarkMode", "[]", "cb1"));
        idle();
        assertEquals("javascript:window.HeytapApi._callback(\"cb1\",{\"code\":0,\"message\":\"\",\"data\":false});",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    /** A page whose host has no permission data may not call a checked API: refused with -101, and nothing is shown. */
    @Test
    public void checkedApiRefusedWithoutPermission() throws Exception {
        UnifiedJsBridge bridge = bridge("/h5/welfare.html");
        JSONObject answer = new JSONObject(bridge.callApi("Action.showToast", "[\"Coins collected\"]"));
        idle();
        assertEquals(-101, answer.getInt("code"));
        assertTrue(answer.getString("message"), answer.getString("message").startsWith("check permission failed"));
        assertNotEquals("Coins collected", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The server config fetched at start lists act.drama-h5.example in domainWhiteHost, beside its domain: the bridge's
     * stored white list takes the host in, so a page on it may call a checked API. A level-2 API (Common.getBrowserInfo)
     * also needs the host's JS API list: refused until the page asks the server for it (jsApiConfig with its url and key),
     * then it answers the device info. A page on another sub-domain, which the lists don't name, is refused.
     */
    @Test
    public void configuredHostPassesCheckedApi() throws Exception {
        // The domain whitelist takes the fetched hosts in on the main thread, handing them to the bridge's list.
        until(() -> DomainWhiteListManager.isInWhiteList("https://act.drama-h5.example/"));
        UnifiedJsBridge bridge = bridgeAt("https://act.drama-h5.example/task.html");
        JSONObject answer = new JSONObject(bridge.callApi("Action.showToast", "[\"Coins collected\"]"));
        idle();
        assertEquals(0, answer.getInt("code"));
        assertEquals("Coins collected", ShadowToast.getTextOfLatestToast());
        assertEquals(-101, new JSONObject(bridge.callApi("Common.getBrowserInfo", "[]")).getInt("code"));
        bridge.callApi("Common.jsApiConfig", "[\"https://act.drama-h5.example/task.html\", \"h5-level2-key\"]");
        JSONObject info = new JSONObject(bridge.callApi("Common.getBrowserInfo", "[]"));
        assertEquals(0, info.getInt("code"));
        assertTrue(info.toString(), new JSONObject(info.getString("data")).has("androidReleaseVersion"));
        UnifiedJsBridge other = bridgeAt("https://m.drama-h5.example/task.html");
        other.callApi("Common.jsApiConfig", "[\"https://m.drama-h5.example/task.html\", \"h5-level2-key\"]");
        assertEquals(-101, new JSONObject(other.callApi("Common.getBrowserInfo", "[]")).getInt("code"));
    }

    /** A broadcast one page sends reaches the other open page that registered for it, at its callback. */
    @Test
    public void broadcastReachesRegisteredPage() throws Exception {
        UnifiedJsBridge welfare = bridge("/h5/welfare.html");
        WebView welfareWeb = web;
        welfare.registerBroadcast("coinsChanged", "onCoins");
        bridge("/h5/task.html").sendBroadcast("coinsChanged", "{\"gold\":35}");
        idle();
        assertEquals("javascript:window.HeytapApi._callback(\"onCoins\",{\"gold\":35});", shadowOf(welfareWeb).getLastEvaluatedJavascript());
    }
}
