package com.melvalor.drama.voicebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.yoli.component.statistic_api.stat.Track;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.voicebook.play.AudioBookPlayService;
import com.oplus.nearx.track.TrackApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AudioBookDetailActivityTest extends AppPageTest {

    /** The detail page opens book b2002 at chapter 2, plays it in the play service; "next" plays chapter 3. */
    @Test
    public void playsTargetChapterThenNext() throws Exception {
        playService();
        AudioBookDetailActivity page = open(ARouter.getInstance().build("/voice_book/detail")
                .withString("bookId", "b2002").withInt("bookTargetChapter", 2));
        until(() -> page.getCurrentData() != null && page.getPlayController().isPlaying());
        assertNotNull("no chapter playing", page.getCurrentData());
        assertEquals("b2002", page.getCurrentData().getBookId());
        assertEquals(2, page.getCurrentData().getChapterNum());
        assertTrue(page.getPlayController().isPlaying());
        // The book's texts and the page's controls lie on the window (the chapter list starts on it).
        int height = page.getWindow().getDecorView().getHeight();
        for (String name : List.of("book_title", "book_hot_num", "book_status", "iv_last_episode", "iv_play_or_pause",
                "iv_next_episode", "set_play_speed_btn", "recycle_view")) {
            View view = page.findViewById(id(name));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name + " off the window", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0
                    && (name.equals("recycle_view") ? at[1] : at[1] + view.getHeight()) <= height);
        }

        page.getPlayController().nextPlay();
        until(() -> page.getCurrentData().getChapterNum() == 3 && page.getPlayController().isPlaying());
        assertEquals(3, page.getCurrentData().getChapterNum());
        assertTrue(page.getPlayController().isPlaying());
    }

    /** Book b2002 opened at chapter 5, playing it: "previous" fails once to load the earlier chapters; pressed again, it plays chapter 4. */
    @Test
    public void previousLoadsAgainAfterFailedLoad() throws Exception {
        playService();
        AudioBookDetailActivity page = open(ARouter.getInstance().build("/voice_book/detail")
                .withString("bookId", "b2002").withInt("bookTargetChapter", 5));
        until(() -> page.getCurrentData() != null && texts(page).contains("The Night Market 5"));
        click(page.getWindow().getDecorView(), "The Night Market 5");
        until(() -> page.getCurrentData().getChapterNum() == 5);
        assertEquals(5, page.getCurrentData().getChapterNum());
        server.store().fail("melvalor/audiobook/getBookDetail", "busy");
        try {
            page.findViewById(id("iv_last_episode")).performClick();
            idle();
        } finally {
            server.store().fail("melvalor/audiobook/getBookDetail", null);
        }
        page.findViewById(id("iv_last_episode")).performClick();
        until(() -> page.getCurrentData().getChapterNum() == 4 && page.getPlayController().isPlaying());
        assertEquals(4, page.getCurrentData().getChapterNum());
    }

    /** Opening the play speed setting on the detail page reports it as a play-state click (videoState "play_speed"). */
    @Test
    public void speedSettingIsReported() throws Exception {
        playService();
        AudioBookDetailActivity page = open(ARouter.getInstance().build("/voice_book/detail")
                .withString("bookId", "b2001").withInt("bookTargetChapter", 4));
        until(() -> page.getCurrentData() != null && page.getPlayController().isPlaying());
        TrackApi track = TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId());
        int before = track.getEvents().size();
        page.findViewById(id("set_play_speed_btn")).performClick();
        List<TrackApi.Event> events = track.getEvents().subList(before, track.getEvents().size());
        assertTrue(events.toString(), events.stream().anyMatch(e -> "content_click".equals(e.eventId)
                && "videoState".equals(e.data.get("clickType")) && "play_speed".equals(e.data.get("clickName"))));
    }

    /**
     * A book that doesn't load shows the error page: 加载失败, its 重试 and the back button; 重试 loads the book again once the
     * server answers, and back leaves the page.
     */
    @Test
    public void errorPageRetriesLoad() throws Exception {
        playService();
        server.store().fail("melvalor/audiobook/getBookDetail", "no such book");
        AudioBookDetailActivity page;
        try {
            page = open(ARouter.getInstance().build("/voice_book/detail").withString("bookId", "b2003"));
            until(() -> texts(page).contains("加载失败"));
            assertTrue(texts(page).toString(), texts(page).containsAll(List.of("加载失败", "重试")));
        } finally {
            server.store().fail("melvalor/audiobook/getBookDetail", null);
        }
        ImageView back = page.findViewById(id("playlet_back"));
        assertTrue("no back button", back.isShown() && back.getWidth() > 0 && back.getHeight() > 0 && back.getDrawable() != null);
        tap(page.getWindow().getDecorView(), "重试");
        until(() -> page.getCurrentData() != null);
        assertEquals("b2003", page.getCurrentData().getBookId());
        assertFalse(texts(page).toString(), texts(page).contains("加载失败"));
        tap(back);
        assertTrue(page.isFinishing());
    }

    /**
     * Leaving the page while the book plays: the service (handed the commands sent to it) plays on, the main page shows the
     * mini player's play button. Its cover opens the book again on the playing chapter, whose play button acts on the service,
     * and leaving that page keeps the book playing under the mini player.
     */
    @Test
    public void leavingKeepsPlayingUnderMiniPlayer() throws Exception {
        Activity main = startMain();
        AudioBookPlayService service = playService();
        ARouter.getInstance().build("/voice_book/detail").withString("bookId", "b2001").withInt("bookTargetChapter", 4).navigation();
        leave(Robolectric.buildActivity(AudioBookDetailActivity.class, shadowOf(app()).getNextStartedActivity()).setup(), service);
        View panel = main.findViewById(id("r9_video_left_audiobook_layout"));
        assertTrue("no mini player", panel != null && panel.findViewById(id("play_icon")).isShown());

        View cover = panel.findViewById(id("uni_frame_outside_orange"));
        long now = android.os.SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent reopened = shadowOf(app()).getNextStartedActivity();
        assertEquals(4, reopened.getIntExtra("bookTargetChapter", -1));
        ActivityController<AudioBookDetailActivity> again = Robolectric.buildActivity(AudioBookDetailActivity.class, reopened).setup();
        until(() -> again.get().getCurrentData() != null);
        assertNotNull("no chapter playing", again.get().getCurrentData());
        assertEquals(4, again.get().getCurrentData().getChapterNum());
        again.get().findViewById(id("iv_play_or_pause")).performClick();
        until(() -> !service.isPlaying());
        assertFalse(service.isPlaying());
        again.get().findViewById(id("iv_play_or_pause")).performClick();
        leave(again, service);
        assertTrue(service.isPlaying());
        assertTrue("no mini player", panel.findViewById(id("play_icon")).isShown());
    }

    /** Leaves the page once the book plays and hands the service the commands sent to it. */
    private static void leave(ActivityController<AudioBookDetailActivity> page, AudioBookPlayService service) throws Exception {
        until(() -> service.isPlaying());
        page.pause().stop().destroy();
        idle();
        for (Intent sent = shadowOf(app()).getNextStartedService(); sent != null; sent = shadowOf(app()).getNextStartedService()) {
            service.onStartCommand(sent, 0, 1);
        }
        idle();
    }

    /** Robolectric creates no service on bindService: the page binds to this one. */
    private static AudioBookPlayService playService() {
        AudioBookPlayService service = Robolectric.buildService(AudioBookPlayService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioBookPlayService.class),
                service.onBind(new Intent(app(), AudioBookPlayService.class)));
        return service;
    }
}
