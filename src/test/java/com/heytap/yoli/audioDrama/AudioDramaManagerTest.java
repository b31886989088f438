package com.heytap.yoli.audioDrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity;
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AudioDramaManagerTest extends AppPageTest {

    /** With "listen" on, the playing episode goes on as audio: leaving the app starts the play service with it. */
    @Test
    public void listenModeHandsPlayingEpisodeToService() throws Exception {
        ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1004").withString("source", "melvalor")
                .withString("index", "2").navigation();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<ShortDramaDetailActivity> controller = Robolectric.buildActivity(ShortDramaDetailActivity.class, intent).setup();
        until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("short_drama_detail") != null);
        ((ShortDramaDetailFragment) controller.get().getSupportFragmentManager().findFragmentByTag("short_drama_detail")).toggleAudioDrama();
        idle();
        controller.pause();
        controller.stop();
        idle();
        Intent service = shadowOf(app()).getNextStartedService();
        assertNotNull(service);
        assertEquals(AudioDramaPlayService.class.getName(), service.getComponent().getClassName());
        UnifiedShortDramaDetailEntity drama = (UnifiedShortDramaDetailEntity) service.getSerializableExtra("current_drama");
        assertEquals("Second Chance CEO 2", drama.getEpisode().getTitle());
    }
}
