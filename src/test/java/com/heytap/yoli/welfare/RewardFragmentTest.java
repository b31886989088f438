package com.heytap.yoli.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalreren.perftest.ProviderRegistry;
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService;
import com.heytap.yoli.h5.jsinterface.TaskJsInterface;
import com.heytap.yoli.shortDrama.ui.ActorDetailActivity;
import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager;
import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper;
import com.heytap.yoli.shortDrama.widget.welfare.BaseWelfareController;
import com.heytap.yoli.shortDrama.widget.welfare.WelfareController;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.ui.MineFragmentTest;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Set;

/** The Rewards tab, opened through the tab bar after consent, shows the reward channel's H5 task centre. */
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

    /**
     * Signed in, the home feed plays five minutes: the switch to Rewards reports the watched time and loads the
     * task config, Home then shows the welfare hover ball, and a tap on it collects the first watch task's 100 coins.
     * The next day (the date-change broadcast) the Rewards page's count starts from 0 and the watch task is open again.
     */
    @Test
    public void watchingCollectsWatchTaskCoins() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(server.url().replaceAll("/$", "") + "/media/video/d1004/1.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        AcAccountManager.signInForTests(new AcAccountToken("ac-token-7", "7007", "device-7"), new AcAccountInfo());
        try {
            Activity main = startMain();
            int later = id("upgrade_update_dialog_cancel");
            until(() -> {
                // An update offered at the start pauses the feed: the user puts it off.
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && shown.isShowing() && shown.findViewById(later) != null) {
                    shown.findViewById(later).performClick();
                }
                return ProviderRegistry.getProvider(IUniformLoginService.class).isLoggedIn()
                        && ShortDramaWelfareManager.getInstance().getPlayStatus() == ShortDramaWelfareManager.PlayStatus.START;
            });
            ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
            click(main.getWindow().getDecorView(), "Rewards");
            click(main.getWindow().getDecorView(), "Home");
            until(() -> main.findViewById(id("rootLayout")) != null && main.findViewById(id("rootLayout")).isShown());
            main.findViewById(id("rootLayout")).performClick();
            until(() -> gold() == 100);
            assertEquals(100, gold());
            click(main.getWindow().getDecorView(), "Rewards");
            TaskJsInterface page = (TaskJsInterface) shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("TaskJsInterface");
            assertTrue(page.getViewDuration() >= 300);
            // The next day: the server's date moves on, and the system's date-change broadcast has the app reload the task config.
            Object yesterday = ShortDramaWelfareManager.getInstance().getViewDramaTask();
            server.store().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1)));
            app().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            until(() -> ShortDramaWelfareManager.getInstance().getViewDramaTask() != yesterday);
            assertEquals(0L, page.getViewDuration());
            assertFalse(ShortDramaWelfareManager.getInstance().getViewDramaTask().getSubTaskList().get(0).isComplete());
        } finally {
            AcAccountManager.signInForTests(null, null);
            server.store().setClock(Clock.systemDefaultZone());
        }
    }

    /** The main screen has the Rewards tab's label follow user switches: the label's user listener is registered with the login service. */
    @Test
    public void mainRegistersWelfareLabelForUserSwitches() throws Exception {
        IUniformLoginService login = ProviderRegistry.getProvider(IUniformLoginService.class);
        WelfareTabLabelHelper label = WelfareTabLabelHelper.getInstance();
        // The label helper is a process singleton: in this JVM it may still hold an earlier test's login service.
        field(WelfareTabLabelHelper.class, "uniformLoginService").set(label, login);
        startMain();
        Object loginHelper = field(login.getClass(), "loginHelper").get(login);
        List<?> callbacks = (List<?>) field(loginHelper.getClass(), "callbacks").get(loginHelper);
        assertTrue(callbacks.contains(field(WelfareTabLabelHelper.class, "userChangeListener").get(label)));
    }

    /** The watch-task ball's controller takes the welfare manager's task events while its page lives, and no longer once the page is destroyed. */
    @Test
    public void destroyedPageDropsWelfareTaskListener() throws Exception {
        ShortDramaManager.INSTANCE.openActorDetail(3L, 1002);
        ActivityController<ActorDetailActivity> page =
                Robolectric.buildActivity(ActorDetailActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        WelfareController ball = WelfareController.Companion.create(
                BaseWelfareController.createView(page.get(), page.get().findViewById(android.R.id.content)));
        Set<?> listeners = (Set<?>) field(ShortDramaWelfareManager.class, "listeners").get(ShortDramaWelfareManager.getInstance());
        assertTrue(listeners.contains(ball));
        page.pause().stop().destroy();
        assertFalse(listeners.contains(ball));
    }

    private static java.lang.reflect.Field field(Class<?> owner, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The server's coin count for the user. */
    private static int gold() {
        try (InputStream in = new URL(server.url() + "/melvalor/reward/asset/userAssetInfo").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Integer.parseInt(answer.replaceAll("(?s).*\"gold\":(\\d+).*", "$1"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
