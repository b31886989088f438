package com.heytap.yoli.shortDrama.adFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.heytap.common.ad.cavideo.CaAdNativeRepo;
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity;
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.component.constants.StyleServerType;
import com.heytap.yoli.shortDrama.utils.PoolParams;
import com.heytap.yoli.shortDrama.utils.ShortDramaAdPool;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.dalreren.perftest.UnifiedListDataSource;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public class AdFreeControllerTest extends AppPageTest {

    /** Ad-free time earned (the reward recorded with the server) stops the detail feed's in-flow ads: the pool asks the ad server for none. */
    @Test
    public void adFreeTimeRequestsNoInFlowAd() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        idle();
        ShortDramaAdPool pool = new ShortDramaAdPool();
        PoolParams params = new PoolParams(Integer.MAX_VALUE, "", CaAdNativeRepo.INSTANCE.getAdNativeTag("shortDramaDetail", "1"), ShortDramaAdPool.IN_FLOW_SCENE);
        params.setMixSortAd(true);
        pool.setPoolParams(params);
        pool.setDataSource(new Episodes());

        pool.tryFillPool(0, false);
        until(() -> adRequests().size() == 1);
        assertEquals("algorithm", adRequests().get(0).getAsJsonObject("params").get("scene").getAsString());

        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> AdFreeController.INSTANCE.requestRecordAdFreeTime((kotlin.coroutines.Continuation) cont));
        until(AdFreeController.INSTANCE::isAdFreeTime);
        assertTrue(AdFreeController.INSTANCE.isAdFreeTime());
        JsonObject report = server.store().reports().stream().filter(r -> r.get("path").getAsString().endsWith("report/common"))
                .reduce((a, b) -> b).get().getAsJsonObject("body");
        assertEquals("inflowFreeAdReport", report.get("reqType").getAsString());

        pool.tryFillPool(0, false);
        idle();
        assertEquals(1, adRequests().size());
    }

    private static List<JsonObject> adRequests() {
        return server.store().reports().stream().filter(r -> r.get("path").getAsString().endsWith("xifanAd/v1/getAds"))
                .collect(Collectors.toList());
    }

    /** The detail feed's list as the pool reads it: ten episodes of one drama. */
    static final class Episodes implements UnifiedListDataSource {
        private final List<UnifiedShortDramaDetailEntity> episodes = new ArrayList<>();

        Episodes() {
            for (int i = 1; i <= 10; i++) {
                ShortDramaEpisode episode = new ShortDramaEpisode();
                episode.setIndex(i);
                UnifiedShortDramaDetailEntity entity = new UnifiedShortDramaDetailEntity(new ShortDramaInfo(), episode, "", "video",
                        StyleServerType.SHORT_DRAMA_DETAIL.getType());
                entity.setArticleId("d1001-" + i);
                episodes.add(entity);
            }
        }

        @Override public boolean isValid() { return true; }
        @Override public int getCount() { return episodes.size(); }
        @Override public UnifiedFeedsContentEntity getFeedsContent(int index) { return episodes.get(index); }
        @Override public List<UnifiedShortDramaDetailEntity> getShortDramaDetails(int startPosition, int index) { return episodes; }
        @Override public List<UnifiedAdTransparentEntity> getAdEntities(int position) { return Collections.emptyList(); }
        @Override public void addAdEntity(int index, UnifiedAdTransparentEntity entity) { }
        @Override public List<Integer> getPositions(int startPosition) { return Collections.emptyList(); }
        @Override public void updateIndexes(List<Integer> list) { }
        @Override public void removeAdEntity(UnifiedAdTransparentEntity adEntity) { }
    }
}
