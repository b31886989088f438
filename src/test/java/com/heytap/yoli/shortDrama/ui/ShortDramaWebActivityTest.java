package com.heytap.yoli.shortDrama.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.yoli.component.utils.NetworkUtils;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.home.R;
import com.melvalor.drama.widget.WebDramaCommonJS;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ShortDramaWebActivityTest extends AppPageTest {

    /**
     * A drama item's jumpUrl opens the web page: it loads that url with the drama bridge registered,
     * titles itself from the page, and shows the no-network state when the load fails offline.
     */
    @Test
    public void loadsJumpUrlThenShowsOfflineError() throws Exception {
        String url = server.url() + "/h5/drama/d1001.html";
        ShortDramaWebActivity page = open(ARouter.getInstance().build("/shortDrama/detail_web")
                .withString("dramaId", "d1001").withString("dramaTitle", "Second Chance CEO")
                .withString("dramaJumpUrl", url));
        WebView web = page.findViewById(R.id.web_view);
        until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("MELVALOR_SHORT_VIDEO") instanceof WebDramaCommonJS);

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Episode 1 - 可可影视");
        assertEquals("Episode 1", ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        until(() -> !NetworkUtils.isNetworkAvailable());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        idle();
        View state = page.findViewById(R.id.state_view);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.VISIBLE, state.findViewById(R.id.tv_emptyview_subtitle).getVisibility());

        // back online: the app keeps the network state in a static cache that outlives this test
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        until(NetworkUtils::isNetworkAvailable);
        assertTrue(NetworkUtils.isNetworkAvailable());
    }
}
