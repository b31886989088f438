package com.melvalor.drama.search.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.heytap.yoli.component.stat.bean.ModuleParams;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.search.js.SearchJsInterface;

import org.junit.Test;

public class SearchWebActivityTest extends AppPageTest {

    /** An episode change the page asks for opens in the searched site's page; one on another site stays out, as the redirect whitelist keeps it. */
    @Test
    public void episodeChangeKeepsToSearchedSite() throws Exception {
        SearchWebActivity.start(app(), server.url() + "/drama/ep1.html", "Moon", false, new ModuleParams());
        SearchWebActivity page = (SearchWebActivity) launch(shadowOf(app()).getNextStartedActivity());
        WebView origin = page.findViewById(id("origin_webview"));
        SearchJsInterface js = (SearchJsInterface) shadowOf(origin).getJavascriptInterface("OppoWebPage");
        js.changeEpisode(server.url() + "/drama/ep2.html");
        idle();
        assertEquals(server.url() + "/drama/ep2.html", shadowOf(origin).getLastLoadedUrl());
        js.changeEpisode("https://other.example/drama/ep2.html");
        idle();
        assertEquals(server.url() + "/drama/ep2.html", shadowOf(origin).getLastLoadedUrl());
    }
}
