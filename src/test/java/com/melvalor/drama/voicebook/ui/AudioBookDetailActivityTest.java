package com.melvalor.drama.voicebook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.voicebook.play.AudioBookPlayService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AudioBookDetailActivityTest extends AppPageTest {

    /** The detail page opens book b2002 at chapter 2, plays it in the play service; "next" plays chapter 3. */
    @Test
    public void playsTargetChapterThenNext() throws Exception {
        // Robolectric creates no service on bindService: the page binds to this one.
        AudioBookPlayService service = Robolectric.buildService(AudioBookPlayService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioBookPlayService.class),
                service.onBind(new Intent(app(), AudioBookPlayService.class)));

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
}
