package com.heytap.yoli.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.bean.DownStatus;
import com.heytap.yoli.h5.jsinterface.HeytapDownloadJsInterface;
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HtmlDetailActivityNTest extends AppPageTest {

    /** Opens the H5 page as the app's callers do (route /YoliH5/detail with the address as "url"), and lets it load. */
    public static HtmlDetailActivityN openPage(String url) throws Exception {
        HtmlDetailActivityN page = open(ARouter.getInstance().build("/YoliH5/detail").withString("url", url));
        // The page finished loading, as the web engine tells the page's client.
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
        idle();
        return page;
    }

    private static WebView web(Activity page) {
        return ((HtmlDetailActivityN) page).getWebView();
    }

    /** What the page's script reaches as window.OppoWebPage. */
    public static WebPageJsInterface jsPage(Activity page) {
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

    /** A page outside the domain whitelist (the stand-in server's own host) may not set alarms. */
    @Test
    public void pageOffWhitelistIsRefused() throws Exception {
        jsPage(openPage(server.url() + "/h5/welfare.html")).setAlarm("{\"hour\":8,\"minutes\":30,\"message\":\"New episode\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Where the app store takes no in-app downloads, a whitelisted page's download request is refused: no download token is fetched. */
    @Test
    public void downloadRefusedWhereMarketUnsupported() throws Exception {
        startMain();
        HtmlDetailActivityN page = openPage("https://act.heytapimage.com/game.html");
        ((HeytapDownloadJsInterface) shadowOf(web(page)).getJavascriptInterface("oppoDownload")).download("{\"pkg\":\"com.example.racing\"}");
        idle();
        idle();
        assertTrue(server.store().reports().stream().noneMatch(r -> r.get("path").getAsString().endsWith("getDownloadToken")
                && "com.example.racing".equals(r.getAsJsonObject("params").get("pkgName").getAsString())));
    }

    /** The page shows a paused download and the user taps to go on: the page syncs the paused state and the download resumes (its token is fetched). */
    @Test
    public void syncOfPausedDownloadResumesIt() throws Exception {
        com.heytap.yoli.splash.privacy.PrivacyPassUtils.applyPrivacyAgreement(true);
        startMain();
        HtmlDetailActivityN page = openPage("https://act.heytapimage.com/game.html");
        ((HeytapDownloadJsInterface) shadowOf(web(page)).getJavascriptInterface("oppoDownload")).onSync("{\"pkg\":\"com.example.chess\"}", 2);
        until(() -> tokenFetched("com.example.chess"));
        assertTrue(tokenFetched("com.example.chess"));
    }

    /** The market tells the page's download observer that the download finished: the page is synced as downloaded (4). */
    @Test
    public void finishedDownloadIsSyncedToPage() throws Exception {
        HtmlDetailActivityN page = openPage("https://act.heytapimage.com/game.html");
        HeytapDownloadJsInterface.MarketDownloadClient client =
                ((HeytapDownloadJsInterface) shadowOf(web(page)).getJavascriptInterface("oppoDownload")).new MarketDownloadClient(page);
        client.addObserver("com.example.chess");
        client.observers.get("com.example.chess").onUpdate(new ApkDownInfo(1, DownStatus.FINISHED, 100L, 100L, 100f, "", "", "com.example.chess", "", ""));
        idle();
        String script = shadowOf(web(page)).getLastEvaluatedJavascript();
        assertTrue(script, script != null && script.contains("com.example.chess") && script.contains("',4,"));
    }

    private static boolean tokenFetched(String pkg) {
        return server.store().reports().stream().anyMatch(r -> r.get("path").getAsString().endsWith("getDownloadToken")
                && pkg.equals(r.getAsJsonObject("params").get("pkgName").getAsString()));
    }

    /** The page's load indicator started again while it runs restarts: its bar moves on from 0. */
    @Test
    public void restartedProgressIndicatorRuns() throws Exception {
        HtmlDetailActivityN page = openPage(server.url() + "/h5/welfare.html");
        android.widget.ProgressBar bar = page.getBinding().progressBar;
        com.heytap.yoli.h5.utils.ProgressBarIndicator indicator = new com.heytap.yoli.h5.utils.ProgressBarIndicator(bar, 5000);
        bar.setProgress(0);
        indicator.start();
        indicator.start();
        idle();
        indicator.release();
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() > 0);
    }
}
