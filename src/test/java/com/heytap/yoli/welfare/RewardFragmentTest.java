package com.heytap.yoli.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    /** The Me page's banner (the menu list's, linking the reward tab) opens the Rewards tab on its task centre. */
    @Test
    public void meBannerOpensRewardsTab() throws Exception {
        Activity main = MineFragmentTest.openTab("Me");
        View banner = main.findViewById(com.melvalor.drama.mine.R.id.banner);
        until(() -> clickable(banner) != null);
        clickable(banner).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity shown = next == null ? main : launch(next);
        until(() -> loadedUrl(shown) != null);
        assertEquals(server.url() + "/h5/welfare.html", loadedUrl(shown));
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
