package com.melvalor.drama.voicebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.voicebook.play.AudioBookPlayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

        page.getPlayController().nextPlay();
        until(() -> page.getCurrentData().getChapterNum() == 3 && page.getPlayController().isPlaying());
        assertEquals(3, page.getCurrentData().getChapterNum());
        assertTrue(page.getPlayController().isPlaying());
    }

    /** Leaving the page while the book plays: the service (handed the commands sent to it) plays on, the main page shows the mini player's play button. */
    @Test
    public void leavingKeepsPlayingUnderMiniPlayer() throws Exception {
        Activity main = startMain();
        AudioBookPlayService service = playService();
        ARouter.getInstance().build("/voice_book/detail").withString("bookId", "b2001").navigation();
        ActivityController<AudioBookDetailActivity> page = Robolectric.buildActivity(AudioBookDetailActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        until(() -> service.isPlaying());
        page.pause().stop().destroy();
        idle();
        for (Intent sent = shadowOf(app()).getNextStartedService(); sent != null; sent = shadowOf(app()).getNextStartedService()) {
            service.onStartCommand(sent, 0, 1);
        }
        idle();
        assertTrue(service.isPlaying());
        View panel = main.findViewById(id("r9_video_left_audiobook_layout"));
        assertTrue("no mini player", panel != null && panel.findViewById(id("play_icon")).isShown());
    }


    /** Robolectric creates no service on bindService: the page binds to this one. */
    private static AudioBookPlayService playService() {
        AudioBookPlayService service = Robolectric.buildService(AudioBookPlayService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioBookPlayService.class),
                service.onBind(new Intent(app(), AudioBookPlayService.class)));
        return service;
    }
}
