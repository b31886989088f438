package com.ixtavio.ca.ui.ca.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogWebActivityTest extends AppPageTest {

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

    /** An ad's landing page opens in the dialog web container: the dialog shows its title and loads the page. */
    @Test
    public void landingPageLoadsInDialog() throws Exception {
        String url = server.url() + "/h5/landing.html";
        assertTrue(DialogWebActivity.start(app(), url, "App details"));
        launch(shadowOf(app()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).toString(), texts(content).contains("App details"));
        assertEquals(url, shadowOf(webView(content)).getLastLoadedUrl());
    }

    /** One back press in a page opened from the landing page goes back one page, not two. */
    @Test
    public void backGoesBackOnePage() throws Exception {
        String url = server.url() + "/h5/landing.html";
        assertTrue(DialogWebActivity.start(app(), url, "App details"));
        launch(shadowOf(app()).getNextStartedActivity());
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WebView web = webView(content);
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(server.url() + "/h5/app.html");
        shadowOf(web).pushEntryToHistory(server.url() + "/h5/reviews.html");
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(server.url() + "/h5/app.html", web.getUrl());
    }

    /** Without a landing URL there is nothing to show, so the page closes at once. */
    @Test
    public void noUrlClosesPage() throws Exception {
        Activity page = launch(new Intent(app(), DialogWebActivity.class).putExtra(DialogWebActivity.KEY_TITLE, "App details"));
        assertTrue(page.isFinishing());
    }
}
