package com.heytap.yoli.shortDrama.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.common.ad.cavideo.CaAdNativeRepo;
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity;
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo;
import com.heytap.yoli.component.constants.StyleServerType;
import com.dalreren.perftest.ConsumeCallback;
import com.dalreren.perftest.UnifiedListDataSource;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ShortDramaAdPoolTest extends AppPageTest {

    /** The home feed's empty ad slot (as its drawer data makes one) waits on the pool, which asks the ad server and hands the slot the server's ad. */
    @Test
    public void feedAdSlotGetsServerAd() throws Exception {
        server.store().set("ads", JsonParser.parseString("{\"outflowFeedAd\": [{\"id\": \"ad2001\", \"adPosId\": \"2110142\", "
                + "\"adModuleId\": \"m1\", \"adReqId\": \"req2001\", \"ecpm\": 120, \"adMode\": 1, \"adTransparentByteArray\": \"\"}]}"));
        PrivacyPassUtils.applyPrivacyAgreement(true);
        startFinished();
        UnifiedAdTransparentEntity slot = new UnifiedAdTransparentEntity("shortDramaFeed", StyleServerType.AD_TRANSPARENT.getType(), new TransAdInfo(), null, null);
        slot.setAdTypes(Collections.singletonList("feedsSdk"));
        slot.setInsertAdPos(3);
        ShortDramaAdPool pool = new ShortDramaAdPool();
        pool.setPoolParams(new PoolParams(Integer.MAX_VALUE, "", CaAdNativeRepo.INSTANCE.getAdNativeTag("shortDramaFeed", "1"), ShortDramaAdPool.OUT_FLOW_SCENE));
        pool.setDataSource(new Slots(slot));
        AtomicReference<UnifiedAdTransparentEntity> got = new AtomicReference<>();
        pool.addConsumeItem(new IConsumeItem(3, slot, new ConsumeCallback() {
            @Override
            public void onConsumed(UnifiedAdTransparentEntity entity) {
                got.set(entity);
            }

            @Override
            public boolean isCurrentFocus() {
                return true;
            }
        }));
        until(() -> got.get() != null);
        assertNotNull("no ad handed to the slot; server saw " + server.store().reports(), got.get());
        assertEquals("ad2001", got.get().getSdkAd().id);
        assertEquals(3, got.get().getInsertAdPos());
        JsonObject request = null;
        for (JsonObject report : server.store().reports()) {
            if (report.get("path").getAsString().endsWith("getAds")) request = report.getAsJsonObject("params");
        }
        assertEquals("outflowFeedAd", request.get("adType").getAsString());
        assertEquals("3", request.get("adPositions").getAsString());
    }

    /** An in-flow slot the ad server has no ad for tries its next source; with none left it is marked all-failed. */
    @Test
    public void slotWithoutAdFallsThroughItsSources() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        startFinished();
        UnifiedAdTransparentEntity slot = new UnifiedAdTransparentEntity("shortDramaDetail", StyleServerType.AD_TRANSPARENT.getType(), new TransAdInfo(), null, null);
        slot.setAdTypes(java.util.Arrays.asList("feedsSdk", "unionSdk"));
        slot.setInsertAdPos(5);
        ShortDramaAdPool pool = new ShortDramaAdPool();
        pool.setPoolParams(new PoolParams(2, "", CaAdNativeRepo.INSTANCE.getAdNativeTag("shortDramaDetail", "1"), ShortDramaAdPool.IN_FLOW_SCENE));
        pool.setDataSource(new Slots(slot));
        pool.tryFillPool(5, false);
        until(slot::isAllAdFailed);
        assertEquals("unionSdk", slot.getCurrentAdType());
        assertEquals(true, slot.isAllAdFailed());
        JsonObject request = null;
        for (JsonObject report : server.store().reports()) {
            if (report.get("path").getAsString().endsWith("getAds")) request = report.getAsJsonObject("params");
        }
        assertEquals("inflowFeedAd", request.get("adType").getAsString());
    }

    /** The app's start runs its launch tasks (the ad client's set-up among them) over its first two seconds. */
    private static void startFinished() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            idle();
        }
    }

    /** The feed page's list as the pool reads it: the ad slots from a position on. */
    static final class Slots implements UnifiedListDataSource {
        private final UnifiedAdTransparentEntity slot;

        Slots(UnifiedAdTransparentEntity slot) {
            this.slot = slot;
        }

        @Override public boolean isValid() { return true; }
        @Override public int getCount() { return 3; }
        @Override public List<UnifiedAdTransparentEntity> getAdEntities(int position) {
            return slot.needLoadAd(false) && position <= slot.getInsertAdPos() ? Collections.singletonList(slot) : Collections.emptyList();
        }
        @Override public List<Integer> getPositions(int startPosition) { return Collections.singletonList(slot.getInsertAdPos()); }
        @Override public void updateIndexes(List<Integer> list) { }
        @Override public void removeAdEntity(UnifiedAdTransparentEntity adEntity) { }
    }
}
