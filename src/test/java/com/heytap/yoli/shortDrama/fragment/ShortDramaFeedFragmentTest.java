package com.heytap.yoli.shortDrama.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.ShortDramaGesture;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.browser.player.ui.PlayerView;
import com.heytap.player.PlayerStore;
import com.heytap.struct.webservice.WebServiceFactory;
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity;
import com.heytap.yoli.component.statistic_api.stat.Track;
import com.heytap.yoli.shortDrama.R;
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter;
import com.melvalor.drama.AppPageTest;
import com.melvalor.server.AppServer;
import com.oplus.nearx.track.TrackApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Home tab's feed, as the app's start reaches it: launcher, privacy dialog agreed, the
 * tabs; the Home tab's default channel is ShortDramaFeedFragment over the server's feed
 * (xifan/drama/v1/getList, dramas by popularity).
 */
public class ShortDramaFeedFragmentTest extends AppPageTest {

    /** The first card of the feed shows the most popular drama's title and description. */
    @Test
    public void firstCardShowsFirstDrama() throws Exception {
        RecyclerView list = feedList(startToMain());
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the feed's list is hidden", first.isShown());
        List<String> card = texts(first);
        assertTrue(card.toString(), card.contains("Second Chance CEO"));
        assertTrue(card.toString(), card.contains("第1集 A bankrupt founder wakes up ten years earlier."));
    }

    /** The card that plays shows its video: the player view holds the video's layout, on screen. */
    @Test
    public void playingCardShowsItsVideo() throws Exception {
        RecyclerView list = feedList(startToMain());
        until(() -> PlayerStore.INSTANCE.getPlayer() != null && PlayerStore.INSTANCE.getPlayer().isPlaying());
        PlayerView video = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_feed_player);
        assertTrue("the video's layout is not on the card", video.getContentLayout().isShown());
    }

    /**
     * The card's follow button follows the drama, also when the first page comes after the list's first layout (a slow
     * network): it then shows the drama's follower count, one more; a second tap unfollows it back to 追剧.
     */
    @Test
    public void followFromCard() throws Exception {
        AppSpStore.setTwoLevelImmersedSlideGuide(true); // shown on an earlier run: its demo swipe no longer settles the list
        server.store().hold("xifan/drama/v1/getList", true);
        RecyclerView list;
        try {
            list = feedList(startToMain());
            idle();
            assertTrue("the list was not laid out empty", list.isLaidOut() && list.getAdapter().getItemCount() == 0);
        } finally {
            server.store().hold("xifan/drama/v1/getList", false);
        }
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        tap(first, "追剧");
        until(() -> texts(first).contains("2211"));
        assertTrue(texts(first).toString(), texts(first).contains("2211"));
        Thread.sleep(500); // a second tap, past the button's 500 ms fast-click guard (wall clock)
        tap(first, "2211");
        until(() -> texts(first).contains("追剧"));
        assertTrue(texts(first).toString(), texts(first).contains("追剧"));
    }

    /** Back on Home from the Me tab, the card that played before Me paused it plays again. */
    @Test
    public void cardPlaysAgainAfterMeTab() throws Exception {
        AppSpStore.setTwoLevelImmersedSlideGuide(true); // shown on an earlier run: no demo swipe under way at the tab switch
        Activity main = startToMain();
        feedList(main);
        until(() -> PlayerStore.INSTANCE.getPlayer() != null && PlayerStore.INSTANCE.getPlayer().isPlaying());
        click(main.getWindow().getDecorView(), "Me");
        assertFalse(PlayerStore.INSTANCE.getPlayer().isPlaying());
        click(main.getWindow().getDecorView(), "Home");
        until(() -> PlayerStore.INSTANCE.getPlayer().isPlaying());
        assertTrue(PlayerStore.INSTANCE.getPlayer().isPlaying());
    }

    /** The card that played is paused by the Me tab: its play-time report tells how long the video took to start. */
    @Test
    public void playTimeReportHasLoadingTime() throws Exception {
        AppSpStore.setTwoLevelImmersedSlideGuide(true); // shown on an earlier run: no demo swipe under way at the tab switch
        Activity main = startToMain();
        feedList(main);
        until(() -> PlayerStore.INSTANCE.getPlayer() != null && PlayerStore.INSTANCE.getPlayer().isPlaying());
        click(main.getWindow().getDecorView(), "Me");
        TrackApi.Event report = TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId()).getEvents().stream()
                .filter(e -> "content_duration".equals(e.eventId)).reduce((a, b) -> b).get();
        assertTrue(report.data.toString(), Long.parseLong(String.valueOf(report.data.get("loadingDuration"))) > 0);
    }

    /** Home left for Theater as soon as its first card starts, and back: the card plays again. */
    @Test
    public void cardPlaysAgainAfterTheaterAtFirstStart() throws Exception {
        AppSpStore.setTwoLevelImmersedSlideGuide(false); // a new user: the guide's demo swipe starts the first card
        Activity main = startToMain();
        feedList(main);
        for (int i = 0; i < 600 && (PlayerStore.INSTANCE.getPlayer() == null || !PlayerStore.INSTANCE.getPlayer().isPlaying()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            Thread.sleep(5);
        }
        click(main.getWindow().getDecorView(), "Theater");
        assertFalse(PlayerStore.INSTANCE.getPlayer().isPlaying());
        click(main.getWindow().getDecorView(), "Home");
        until(() -> PlayerStore.INSTANCE.getPlayer().isPlaying());
        assertTrue(PlayerStore.INSTANCE.getPlayer().isPlaying());
    }

    /**
     * Home shows the server's channels as tabs; tapping "Audio books" switches to the book list, which opens with books whichever page it starts on;
     * a finger on a book card opens that book.
     */
    @Test
    public void channelTabSwitchesToAudioBooks() throws Exception {
        Activity main = startToMain();
        until(() -> texts(main).contains("Audio books"));
        assertTrue(texts(main).toString(), texts(main).contains("Recommended"));
        click(main.getWindow().getDecorView(), "Audio books");
        until(() -> texts(main).contains("The Night Market"));
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("River Town Tales", "The Night Market")));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the start's own activities
        }
        // The pager slides to the page as frames draw it (its scroll runs in its draw), as on a device.
        View root = main.getWindow().getDecorView();
        View title = find(root, "The Night Market");
        int[] at = new int[2];
        until(() -> {
            draw(root);
            title.getLocationInWindow(at);
            return at[0] < root.getWidth();
        });
        // Home's search field lies over the channel pages: the books start below it, where a finger reaches them.
        View search = main.findViewById(id("search_edit"));
        int[] page = new int[2];
        int[] field = new int[2];
        main.findViewById(id("pager_voice_book")).getLocationInWindow(page);
        search.getLocationInWindow(field);
        assertTrue(page[1] + " under the search field", page[1] >= field[1] + search.getHeight());
        tap(title);
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.melvalor.drama.voicebook.ui.AudioBookDetailActivity", book == null ? null : book.getComponent().getClassName());
        assertEquals("b2002", book.getStringExtra("bookId"));
    }

    /**
     * A failed feed answer leaves the list empty and shows the no-content state in its place; its
     * retry loads the feed once the server answers again.
     */
    @Test
    public void feedErrorShowsNoContent() throws Exception {
        server.store().fail("xifan/drama/v1/getList", "feed down");
        try {
            Activity main = startToMain();
            until(() -> texts(main).contains("暂无内容，点击重试"));
            assertTrue(texts(main).toString(), texts(main).contains("暂无内容，点击重试"));
            assertEquals(0, feedList(main).getAdapter().getItemCount());
            assertFalse(texts(main).contains("Second Chance CEO"));
            server.store().fail("xifan/drama/v1/getList", null);
            click(main.getWindow().getDecorView(), "重试");
            until(() -> texts(main).contains("Second Chance CEO"));
            assertTrue(texts(main).toString(), texts(main).contains("Second Chance CEO"));
        } finally {
            server.store().fail("xifan/drama/v1/getList", null);
        }
    }

    /** The card's "全30集" bar opens the drama's detail page, without the episode panel. */
    @Test
    public void episodeBarOpensDetail() throws Exception {
        RecyclerView list = feedList(startToMain());
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the start's own activities
        }
        click(list.findViewHolderForAdapterPosition(0).itemView, "全30集");
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals("d1004", detail.getStringExtra("dramaId"));
        assertFalse(detail.getBooleanExtra("showEpisode", true));
    }

    /** Swiped past the first page (five dramas), the list holds every drama of it, then the next page's. */
    @Test
    public void nextPageFollowsFirstPage() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/melvalor/server/server-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray dramas = data.getAsJsonArray("dramas");
        JsonObject model = dramas.get(0).getAsJsonObject();
        for (int i = 6; i <= 13; i++) {
            JsonObject extra = model.deepCopy();
            extra.addProperty("duanjuId", "d90" + i);
            extra.addProperty("dramaUuid", 9000 + i);
            extra.addProperty("title", "Extra Drama " + i);
            extra.addProperty("popularity", 100 - i);
            dramas.add(extra);
        }
        Path file = Files.createTempFile("server-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        int port = URI.create(server.url()).getPort();
        server.stop();
        System.setProperty(AppServer.DATA_PROPERTY, file.toString());
        server = AppServer.start(port);
        try {
            RecyclerView list = feedList(startToMain());
            until(() -> list.getAdapter().getItemCount() == 5);
            list.scrollToPosition(4);
            until(() -> list.getAdapter().getItemCount() == 10);
            List<String> titles = new ArrayList<>();
            for (UnifiedFeedsContentEntity item : ((DetailFeedPlayerAdapter) list.getAdapter()).getItems()) {
                titles.add(((UnifiedShortDramaFeedEntity) item).getShortDramaInfo().getTitle());
            }
            assertEquals(Arrays.asList("Second Chance CEO", "The Last Emperor's Cook", "Moonlit Harbour", "Moon Over the Desert",
                    "Snow Village Doctor", "Extra Drama 6", "Extra Drama 7", "Extra Drama 8", "Extra Drama 9", "Extra Drama 10"), titles);
        } finally {
            server.stop();
            System.clearProperty(AppServer.DATA_PROPERTY);
            server = AppServer.start(port);
            System.setProperty(WebServiceFactory.SERVER_PROPERTY, server.url());
            Files.delete(file);
        }
    }

    /** A long press on the playing card plays it at double speed, and the tip over the player says 2X. */
    @Test
    public void longPressTipSaysDoubleSpeed() throws Exception {
        AppSpStore.setTwoLevelImmersedSlideGuide(true); // shown on an earlier run: no demo swipe under way
        RecyclerView list = feedList(startToMain());
        until(() -> PlayerStore.INSTANCE.getPlayer() != null && PlayerStore.INSTANCE.getPlayer().isPlaying());
        ((ShortDramaGesture) list.findViewHolderForAdapterPosition(0)).startLongClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("no speed tip", tip != null && tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).toString(), texts(tip.getWindow().getDecorView()).contains("2X"));
    }

    /** The feed page's list, once the Home tab has made it. */
    private static RecyclerView feedList(Activity main) throws InterruptedException {
        until(() -> main.findViewById(R.id.detail_feed_play_page_view) != null);
        return main.findViewById(R.id.detail_feed_play_page_view).findViewById(R.id.play_page_rv);
    }

    /** Launcher intent, privacy dialog agreed with its own button, until MainActivity. */
    private static Activity startToMain() throws Exception {
        Activity main = startMain();
        assertEquals("com.heytap.yoli.maintabact.MainActivity", main.getClass().getName());
        return main;
    }
}
