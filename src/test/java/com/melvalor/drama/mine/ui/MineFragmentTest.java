package com.melvalor.drama.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalreren.perftest.ConfigSdkInit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heytap.config.business.CommonConfigManager;
import com.heytap.struct.webservice.WebServiceFactory;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.settings.about.AboutActivity;
import com.melvalor.server.AppServer;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

/** The Me tab, opened through the tab bar after consent (MineModuleProviderImpl serves MineFragment). */
public class MineFragmentTest extends AppPageTest {

    /** Not signed in: the account card asks to sign in, coins and cash show "--", the menu list's banner shows; the About and version rows are labelled, and a finger on About opens it. */
    @Test
    public void meTabNotSignedIn() throws Exception {
        Activity main = openTab("Me");
        until(() -> texts(main).contains("登录"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("登录"));
        assertTrue(texts.contains("开通会员，免广告看剧"));
        assertTrue(texts.containsAll(List.of("关于", "版本更新")));
        assertEquals(texts.toString(), 2, texts.stream().filter("--"::equals).count());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_layout).getVisibility());

        while (shadowOf(app()).getNextStartedActivity() != null) { }
        tap(main.getWindow().getDecorView(), "关于");
        assertEquals(AboutActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The menu list's latest liked drama shows, cut to seven characters; watched dramas fill the history row, their titles readable. */
    @Test
    public void latestLikeAndHistoryShow() throws Exception {
        post("/melvalor/drama/addRelation?duanjuId=d1004&episodeIndex=2&operateType=ADD&relationType=likeEpisode");
        post("/melvalor/history/add?duanjuId=d1002&index=3");
        Activity main = openTab("Me");
        until(() -> texts(main).contains("Second ..."));
        assertTrue(texts(main).toString(), texts(main).contains("Second ..."));
        until(() -> texts(main).contains("The Last Emperor's Cook") && find(main.getWindow().getDecorView(), "The Last Emperor's Cook").getHeight() > 0);
        assertTrue(texts(main).toString(), find(main.getWindow().getDecorView(), "The Last Emperor's Cook").getHeight() > 0);
    }

    /** Signed in on the device's account, the coin count comes from the asset request: the sign-in task's 50 coins. */
    @Test
    public void signedInShowsCoins() throws Exception {
        post("/melvalor/reward/task/complete?taskId=21");
        AcAccountManager.signInForTests(new AcAccountToken("token-1", "1001", "device-1"), new AcAccountInfo());
        try {
            Activity main = openTab("Me");
            until(() -> texts(main).contains("50"));
            assertTrue(texts(main).toString(), texts(main).contains("50"));
            assertFalse(texts(main).contains("--"));
        } finally {
            AcAccountManager.signInForTests(null, null);
        }
    }

    /** Signed in but the requests fail: an empty asset shows (0 coins, 0.00 cash, not the signed-out "--"), the banner hides. */
    @Test
    public void failedRequestsShowZeroAndNoBanner() throws Exception {
        AcAccountManager.signInForTests(new AcAccountToken("token-1", "1001", "device-1"), new AcAccountInfo());
        int port = URI.create(server.url()).getPort();
        try {
            Activity main = openTab("Home");
            server.stop();
            click(main.getWindow().getDecorView(), "Me");
            until(() -> texts(main).contains("0.00"));
            assertTrue(texts(main).toString(), texts(main).contains("0.00"));
            assertTrue(texts(main).contains("0"));
            assertEquals(View.GONE, main.findViewById(R.id.banner_layout).getVisibility());
        } finally {
            AcAccountManager.signInForTests(null, null);
            server = AppServer.start(port);
            System.setProperty(WebServiceFactory.SERVER_PROPERTY, server.url());
        }
    }

    /** The server config's CommonControl turns useMineTabV2 on (the app pulls it again): the tab bar's Me opens the second Me page. */
    @Test
    public void serverConfigPicksMineV2() throws Exception {
        JsonElement config = server.store().set("serverConfig", null);
        JsonObject v2 = config.deepCopy().getAsJsonObject();
        v2.addProperty("CommonControl", "{\"useMineTabV2\": 1}");
        server.store().set("serverConfig", v2);
        try {
            ConfigSdkInit.INSTANCE.releaseConfig();
            until(CommonConfigManager.INSTANCE::isUseMineTabV2);
            Activity main = openTab("Me");
            until(() -> shows(((FragmentActivity) main).getSupportFragmentManager(), MineFragmentV2.class));
            assertTrue(shows(((FragmentActivity) main).getSupportFragmentManager(), MineFragmentV2.class));
        } finally {
            server.store().set("serverConfig", config);
            ConfigSdkInit.INSTANCE.releaseConfig();
            until(() -> !CommonConfigManager.INSTANCE.isUseMineTabV2());
        }
    }

    private static boolean shows(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isVisible() || f.isAdded() && shows(f.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    static void post(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.getInputStream().close();
    }

    /** Starts the app from its launcher intent, agrees to the privacy dialog, then taps the tab. */
    public static Activity openTab(String tab) throws Exception {
        Activity main = startMain();
        assertEquals("com.heytap.yoli.maintabact.MainActivity", main.getClass().getName());
        until(() -> texts(main).contains(tab));
        click(main.getWindow().getDecorView(), tab);
        return main;
    }
}
