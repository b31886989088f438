package com.ixtavio.ca.ui.ca.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixtavio.ca.ui.web.api.view.WebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 42: an ad's landing page opens in a dialog-styled web page and closes with its dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogWebActivityTest {

    private static final String URL = "http://localhost:8080/landing.html";

    @Test
    public void landingPageLoadsInDialogAndClosesWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DialogWebActivity.start(app, URL, "landing"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DialogWebActivity activity = Robolectric.buildActivity(DialogWebActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebLayout webLayout = dialog.findViewById(R.id.web_layout);
        WebView webView = (WebView) webLayout.getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutUrlClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogWebActivity.class);
        DialogWebActivity activity = Robolectric.buildActivity(DialogWebActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
