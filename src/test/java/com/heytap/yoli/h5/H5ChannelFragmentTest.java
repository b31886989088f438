package com.heytap.yoli.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class H5ChannelFragmentTest extends AppPageTest {

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The teen zone shows its H5 page in the channel fragment, and the page's script gets the app's JS interfaces. */
    @Test
    public void teenZoneLoadsH5ChannelWithBridge() throws Exception {
        Activity page = open(ARouter.getInstance().build("/teen_mode/zonePage"));
        View root = page.getWindow().getDecorView();
        until(() -> webView(root) != null && shadowOf(webView(root)).getLastLoadedUrl() != null);
        WebView web = webView(root);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://activity.example/oh5/2123/1/index.html"));
        WebPageJsInterface js = (WebPageJsInterface) shadowOf(web).getJavascriptInterface("OppoWebPage");
        js.showToast("Welcome to the teen zone");
        idle();
        assertEquals("Welcome to the teen zone", ShadowToast.getTextOfLatestToast());
    }
}
