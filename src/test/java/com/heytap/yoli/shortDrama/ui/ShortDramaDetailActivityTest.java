package com.heytap.yoli.shortDrama.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.AppSession;
import com.dalreren.perftest.DeeplinkNavigator;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink;
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.PausableCountDown;
import com.melvalor.drama.AppPageTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

public class ShortDramaDetailActivityTest extends AppPageTest {

    /** A drama card opens the player (the extras ShortDramaManager.buildBundle passes) on the card's episode. */
    @Test
    public void dramaCardOpensPlayerOnItsEpisode() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1004")
                .withString("source", "melvalor").withString("current", "0").withString("playHistoryIndex", "true").withString("index", "3"));
        until(() -> shown(page).contains("第3集"));
        assertEquals(List.of("第3集", "Second Chance CEO", "共30集"), shown(page).subList(0, 3));
    }

    /** A deep link (widget, shortcut, push) hands the drama in its query; the app's router opens it. */
    @Test
    public void deepLinkOpensItsDrama() throws Exception {
        DeeplinkNavigator.tryRouteDeeplink("melvalor://melvalor.com/shortDrama/detail?dramaId=d1001&source=melvalor&index=2",
                app(), null, new CommonDeeplink.DeeplinkStrategy());
        Activity page = launch(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
        until(() -> shown(page).contains("第2集"));
        assertTrue(shown(page).toString(), shown(page).contains("Moonlit Harbour"));
    }

    /** A quick double tap on the player likes the episode: the like animation plays and the count shown goes up by one. */
    @Test
    public void doubleTapLikesEpisode() throws Exception {
        com.heytap.yoli.splash.privacy.PrivacyPassUtils.applyPrivacyAgreement(true);
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1003")
                .withString("source", "melvalor").withString("index", "1"));
        until(() -> shown(page).contains("12"));
        TextView likes = page.findViewById(com.melvalor.drama.home.R.id.like_drama_cnt);
        View player = page.findViewById(com.melvalor.drama.home.R.id.detail_feed_gesture_view);
        for (int i = 0; i < 2; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, player.getWidth() / 2f, player.getHeight() / 3f, 0));
            player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, player.getWidth() / 2f, player.getHeight() / 3f, 0));
        }
        until(() -> "13".contentEquals(likes.getText()));
        assertEquals("13", likes.getText().toString());
    }

    /** The ad countdown started again while it runs restarts: it finishes once, not once a start. */
    @Test
    public void restartedCountdownFinishesOnce() {
        int[] finishes = {0};
        PausableCountDown countDown = new PausableCountDown(3000L, 1000L, new PausableCountDown.Listener() {
            @Override public void onTick(long millisUntilFinished) { }
            @Override public void onFinish() { finishes[0]++; }
        });
        countDown.start();
        countDown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, finishes[0]);
    }

    /** The server has no such drama (ret -1404): the page shows the removed-drama card instead of a player. */
    @Test
    public void missingDramaShowsRemovedCard() throws Exception {
        AppSession.recordOpenFrom("homescreen"); // opened from its icon (an "other" entry falls back to a recommended drama)
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d9999").withString("source", "melvalor"));
        until(() -> texts(page).contains("该剧已下架"));
        assertTrue(texts(page).toString(), texts(page).contains("该剧已下架"));
    }

    /** Episode 1 plays to its end: the page goes on to episode 2 by itself (auto-next). */
    @Test
    public void episodeEndPlaysNextEpisode() throws Exception {
        Activity page = playToEnd("d1002", 1);
        until(() -> shown(page).contains("第2集") && com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
        assertTrue(shown(page).toString(), shown(page).contains("第2集"));
        assertTrue("episode 2 plays", com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
        assertEquals("the list's focus moved to episode 2", 2, focusedEpisode(page));
        assertEquals("the page's current episode follows the start", 2, ((ShortDramaDetailActivity) page).getDetailFragment().getCurrentEpisode().getIndex());
    }

    /** Watching episode 1 and then episode 2 shows the follow toast (已追剧) once, not once per episode. */
    @Test
    public void followToastShowsOnce() throws Exception {
        playToEnd("d1002", 1);
        until(() -> ShadowToast.showedToast("已追剧"));
        ShadowToast.reset();
        until(() -> watchedIndex("d1002") == 2);
        assertEquals("episode 2 is watched", 2, watchedIndex("d1002"));
        assertFalse(ShadowToast.showedToast("已追剧"));
    }

    /** The opener asks for the episode panel (showEpisode): the episode sheet opens; picking episode 4 closes it and plays episode 4. */
    @Test
    public void episodePanelPicksEpisode() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1002")
                .withString("source", "melvalor").withString("index", "1").withBoolean("showEpisode", true));
        until(() -> episodeSheet(page) != null && texts(episodeSheet(page)).contains("4"));
        assertTrue(String.valueOf(texts(page)), episodeSheet(page) != null && texts(episodeSheet(page)).contains("选集"));
        click(episodeSheet(page), "4");
        until(() -> focusedEpisode(page) == 4);
        assertEquals(4, focusedEpisode(page));
        assertEquals(null, episodeSheet(page));
        until(() -> playingEpisode() == 4);
        assertEquals("episode 4 plays", 4, playingEpisode());
    }

    /** The card's episode control (选集) opens the episode sheet. */
    @Test
    public void cardEpisodeControlOpensPanel() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1003")
                .withString("source", "melvalor").withString("index", "1"));
        until(() -> shown(page).contains("选集"));
        tap(shownItem(page), "选集");
        until(() -> episodeSheet(page) != null);
        assertTrue(String.valueOf(texts(page)), episodeSheet(page) != null && texts(episodeSheet(page)).contains("4"));
    }

    /** The home feed's first card opens its drama to play on (fast, continued play): the detail page plays it. */
    @Test
    public void homeFeedCardOpensPlayingDetail() throws Exception {
        Activity main = startMain();
        until(() -> playList(main.getWindow().getDecorView()) != null);
        playList(main.getWindow().getDecorView()).getChildAt(0).findViewById(com.heytap.yoli.shortDrama.R.id.feed_bottom_bar_container).performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(main); // the detail page covers the home page
        system.callActivityOnStop(main);
        Activity page = launch(detail);
        until(() -> shown(page).contains("Second Chance CEO") && playingEpisode() > 0);
        assertTrue(shown(page).toString(), shown(page).contains("Second Chance CEO"));
        assertTrue("an episode of the drama plays", playingEpisode() > 0);
    }

    /** While an episode plays its card hears the position: history is written during play, not only on pause. */
    @Test
    public void playWritesHistory() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1005")
                .withString("source", "melvalor").withString("index", "3"));
        until(() -> playingEpisode() == 3 && watchedIndex("d1005") == 3);
        assertTrue("episode 3 plays", com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
        assertEquals(3, watchedIndex("d1005"));
    }

    /** The user picks 1.5 倍速 on the card: the episode plays at 1.5, and so does the next one. */
    @Test
    public void pickedSpeedAppliesToNextEpisode() throws Exception {
        Activity page = playToEnd("d1001", 1);
        until(() -> playingEpisode() == 1);
        shownItem(page).findViewById(com.melvalor.drama.home.R.id.play_speed_view).performClick();
        idle();
        for (View window : windows()) {
            if (find(window, "1.5 倍速") != null) {
                click(window, "1.5 倍速");
            }
        }
        assertEquals(1.5f, com.heytap.player.PlayerStore.INSTANCE.getPlayer().getSpeed(), 0f);
        until(() -> playingEpisode() == 2);
        assertEquals(2, playingEpisode());
        assertEquals(1.5f, com.heytap.player.PlayerStore.INSTANCE.getPlayer().getSpeed(), 0f);
    }

    /** The root views of the app's windows (the speed popup's among them). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        return new java.util.ArrayList<>((List<View>) views.get(global));
    }

    /** The episode the player plays (0 when it plays none). */
    static int playingEpisode() {
        com.dalreren.perftest.PlayerController3 player = com.heytap.player.PlayerStore.INSTANCE.getPlayer();
        Object playable = player == null || !com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying() ? null : player.getPlayable();
        return playable instanceof com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
                ? ((com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity) playable).getEpisode().getIndex() : 0;
    }

    /** The episode the server's history has reached for the drama (1 when none). */
    private static int watchedIndex(String dramaId) {
        try (java.io.Reader in = new java.io.InputStreamReader(new java.net.URL(server.url().replaceAll("/$", "")
                + "/melvalor/drama/getDuanjuInfo?duanjuId=" + dramaId).openStream())) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonObject("currentEpisode").get("index").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The episode sheet's window while it shows. */
    private static View episodeSheet(Activity page) {
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) ((ShortDramaDetailActivity) page)
                .getDetailFragment().getChildFragmentManager().findFragmentByTag("CustomBottomSheetDialogFragment");
        return sheet == null || sheet.getDialog() == null || !sheet.getDialog().isShowing() ? null : sheet.getDialog().getWindow().getDecorView();
    }

    /** The episode number of the item the detail list has in focus (0 if none). */
    private static int focusedEpisode(Activity page) {
        Object focused = ((ShortDramaDetailActivity) page).getDetailFragment().getCurrentFocusEntity();
        return focused instanceof com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
                ? ((com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity) focused).getEpisode().getIndex() : 0;
    }

    /** The last free episode (6 of d1002) ends: episode 7 is locked, so the unlock mask covers it. */
    @Test
    public void lockedNextEpisodeShowsUnlockMask() throws Exception {
        Activity page = playToEnd("d1002", 6);
        until(() -> texts(page).stream().anyMatch(t -> t.startsWith("解锁看广告解锁")));
        assertTrue(shown(page).toString(), shown(page).contains("第7集"));
        assertTrue(texts(page).toString(), texts(page).stream().anyMatch(t -> t.startsWith("解锁看广告解锁")));
        assertFalse("the locked episode plays under the mask", com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
    }

    /** The user taps unlock on the mask and watches the reward video: the server takes the unlock, the mask goes and the page offers to unlock on. */
    @Test
    public void rewardOnMaskUnlocksAndPlaysEpisode() throws Exception {
        com.heytap.yoli.splash.privacy.PrivacyPassUtils.applyPrivacyAgreement(true);
        com.heytap.msp.mobad.api.MobAdManager.getInstance().fillForTests(true);
        try {
            Activity page = playToEnd("d1002", 6);
            until(() -> mask(page) != null);
            click(page.getWindow().getDecorView(), mask(page));
            until(() -> texts(page).contains("继续解锁"));
            assertEquals(null, mask(page));
            assertTrue(shown(page).toString(), shown(page).contains("第7集"));
            assertTrue(texts(page).toString(), texts(page).contains("继续解锁"));
            until(() -> com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
            assertTrue("the unlocked episode plays", com.heytap.player.PlayerStore.getCommonStrategy().isPlayerPlaying());
        } finally {
            com.heytap.msp.mobad.api.MobAdManager.getInstance().fillForTests(false);
        }
    }

    /** On d1002 (7 on locked, no ad) the user swipes from free episode 6 to 7 (the mask shows) and back: the mask goes and 6 plays; 7 is no history. */
    @Test
    public void swipeBackFromLockedEpisodePlays() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1002")
                .withString("source", "melvalor").withString("index", "6"));
        until(() -> playingEpisode() == 6);
        swipe(page, -1);
        until(() -> mask(page) != null);
        assertEquals(7, focusedEpisode(page));
        assertNotEquals("the locked episode is not history", 7, watchedIndex("d1002"));
        swipe(page, 1);
        until(() -> playingEpisode() == 6);
        assertEquals(null, mask(page));
        assertEquals(6, focusedEpisode(page));
        assertEquals("episode 6 plays", 6, playingEpisode());
    }

    /** A finger swipe over the play list: up (-1) to the next episode, down (1) to the one before. */
    private static void swipe(Activity page, int direction) throws InterruptedException {
        RecyclerView list = playList(page.getWindow().getDecorView());
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f, dy = direction * list.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Following on episode 2 asks for the follow reward: the server unlocks the next three locked episodes (6-8) and the page confirms the follow. */
    @Test
    public void followInPlayerEarnsReward() throws Exception {
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1005")
                .withString("source", "melvalor").withString("index", "2"));
        until(() -> shown(page).contains("第2集"));
        shownItem(page).findViewById(com.melvalor.drama.home.R.id.follow_drama_layout).performClick();
        until(() -> ShadowToast.showedToast("已关闭追剧提醒"));
        assertTrue(ShadowToast.showedToast("已关闭追剧提醒"));
        assertFalse(ShadowToast.showedToast("跳过将无法获得奖励"));
        JSONArray episodes = new JSONObject(new String(new URL(server.url() + "/melvalor/drama/getDuanjuInfo?duanjuId=d1005")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getJSONArray("episodeList");
        assertTrue(episodes.getJSONObject(7).getBoolean("unlock"));
        assertFalse(episodes.getJSONObject(8).getBoolean("unlock"));
    }

    private static String mask(Activity page) {
        return texts(page).stream().filter(t -> t.startsWith("解锁看广告解锁")).findFirst().orElse(null);
    }

    /** Opens the drama on episode [index], whose media lasts 3 s (the next one's has no end), and lets it start. */
    private static Activity playToEnd(String dramaId, int index) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(server.url().replaceAll("/$", "") + "/media/video/" + dramaId + "/" + index + ".mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Activity page = open(ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", dramaId)
                .withString("source", "melvalor").withString("index", String.valueOf(index)));
        until(() -> shown(page).contains("第" + index + "集"));
        assertTrue(shown(page).toString(), shown(page).contains("第" + index + "集"));
        return page;
    }

    /** The texts of the play list's item on screen. */
    private static List<String> shown(Activity page) {
        View item = shownItem(page);
        return item == null ? List.of() : texts(item);
    }

    /** An unlock reaching past the episodes loaded so far (30 in all, 3 loaded) opens the loaded ones. */
    @Test
    public void unlockPastLoadedEpisodesOpensLoadedOnes() {
        ShortDramaInfo drama = new ShortDramaInfo();
        drama.setTotal(30);
        for (int i = 1; i <= 3; i++) {
            ShortDramaEpisode episode = new ShortDramaEpisode();
            episode.setIndex(i);
            drama.getEpisodeList().add(episode);
        }
        drama.unlockTo(5);
        assertEquals(3, drama.getUnlockedIndex());
    }

    /** The play list's item on screen (null while the list is hidden or empty). */
    private static View shownItem(Activity page) {
        RecyclerView list = playList(page.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView playList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0 && view.getVisibility() == View.VISIBLE
                && view.getId() == com.melvalor.drama.home.R.id.play_page_rv) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = playList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
