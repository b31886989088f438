package com.heytap.yoli.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.ui.MineFragmentTest;

import org.junit.Test;

/** Job 12: the Rewards tab, opened through the tab bar after consent, shows the reward channel's H5 task centre. */
public class RewardFragmentTest extends AppPageTest {

    /** The tab loads the reward channel's page (the server's task centre) and shows no sign-in label once open. */
    @Test
    public void rewardsTabLoadsTaskCentre() throws Exception {
        Activity main = MineFragmentTest.openTab("Rewards");
        until(() -> loadedUrl(main) != null);
        assertEquals(server.url() + "/h5/welfare.html", loadedUrl(main));
        assertFalse(texts(main).toString(), texts(main).contains("福利"));
    }

    private static String loadedUrl(Activity activity) {
        WebView web = webView(activity.getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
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
}
