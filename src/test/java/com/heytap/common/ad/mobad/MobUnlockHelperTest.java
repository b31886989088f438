package com.heytap.common.ad.mobad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MobUnlockHelperTest extends AppPageTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void noFill() {
        MobAdManager.getInstance().fillForTests(false);
    }

    /** The user taps unlock; the reward video the ad SDK serves plays to its reward and the episode unlocks. */
    @Test
    public void rewardUnlocksEpisode() throws Exception {
        MobAdManager.getInstance().fillForTests(true);
        requestUnlock();
        assertEquals(events.toString(), List.of("loading", "unlocked", "pageClose"), events);
    }

    /** No reward video to serve: the unlock fails with the SDK's no-ad code and the user's tap noted. */
    @Test
    public void noAdFailsUnlock() throws Exception {
        requestUnlock();
        assertEquals(List.of("loading", "error " + MobAdManager.NO_AD + " true"), events);
    }

    private void requestUnlock() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        idle();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MobUnlockHelper helper = new MobUnlockHelper();
        helper.initUnlock(page, "unlock_unit", 10, new IUnlockListener() {
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdPageClose() { events.add("pageClose"); }
            @Override public void onAdPageShow() { events.add("pageShow"); }
            @Override public void onTiming(long currentS, long allTime) { events.add("timing " + currentS); }
            @Override public void onUnlockError(int code, String reason, boolean isFromUser) { events.add("error " + code + " " + isFromUser); }
            @Override public void onUnlockLoading(boolean isFromUser) { events.add("loading"); }
            @Override public void onUnlocked() { events.add("unlocked"); }
        });
        helper.requestAD("unlock_unit", true, page);
        idle();
    }
}
