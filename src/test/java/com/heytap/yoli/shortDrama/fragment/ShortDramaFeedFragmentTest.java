package com.heytap.yoli.shortDrama.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.ChannelRequestHelper;
import com.heytap.yoli.shortDrama.R;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Job 7, the Home tab's feed, as the app's start reaches it: launcher, privacy dialog agreed, the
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

    /** The card's follow button follows the drama: it then shows the drama's follower count, one more. */
    @Test
    public void followFromCard() throws Exception {
        RecyclerView list = feedList(startToMain());
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        click(first, "追剧");
        until(() -> texts(first).contains("2211"));
        assertTrue(texts(first).toString(), texts(first).contains("2211"));
    }

    /** Home shows the server's channels as tabs; tapping "Audio books" switches to the book list, which opens with books whichever page it starts on. */
    @Test
    public void channelTabSwitchesToAudioBooks() throws Exception {
        Activity main = startToMain();
        until(() -> texts(main).contains("Audio books"));
        assertTrue(texts(main).toString(), texts(main).contains("Recommended"));
        click(main.getWindow().getDecorView(), "Audio books");
        until(() -> texts(main).contains("The Night Market"));
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("River Town Tales", "The Night Market")));
    }

    /** A failed feed answer leaves the list empty and shows the no-content state in its place. */
    @Test
    public void feedErrorShowsNoContent() throws Exception {
        server.store().fail("xifan/drama/v1/getList", "feed down");
        try {
            Activity main = startToMain();
            until(() -> texts(main).contains("暂无内容，点击重试"));
            assertTrue(texts(main).toString(), texts(main).contains("暂无内容，点击重试"));
            assertEquals(0, feedList(main).getAdapter().getItemCount());
            assertFalse(texts(main).contains("Second Chance CEO"));
        } finally {
            server.store().fail("xifan/drama/v1/getList", null);
        }
    }

    /** The feed page's list, once the Home tab has made it. */
    private static RecyclerView feedList(Activity main) throws InterruptedException {
        until(() -> main.findViewById(R.id.detail_feed_play_page_view) != null);
        return main.findViewById(R.id.detail_feed_play_page_view).findViewById(R.id.play_page_rv);
    }

    /**
     * Launcher intent, privacy dialog agreed with its own button, until MainActivity. A new process
     * has no feed paging yet: the process-wide ChannelRequestHelper kept by an earlier test's start is
     * dropped.
     */
    private static Activity startToMain() throws Exception {
        Field helper = ChannelRequestHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Activity main = startMain();
        assertEquals("com.heytap.yoli.maintabact.MainActivity", main.getClass().getName());
        return main;
    }
}
