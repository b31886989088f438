package com.heytap.yoli.audioDrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.player.PlayerStore;
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.home.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class AudioDramaManagerTest extends AppPageTest {
    private static ActivityController<ShortDramaDetailActivity> page;

    /** The user comes back to the app: the page takes the episode back and the background session ends (the manager is process-wide). */
    @After
    public void backToApp() throws Exception {
        if (page != null) {
            page.start().resume();
            idle();
            page = null;
        }
    }

    /** With "listen" on, the playing episode goes on as audio: leaving the app starts the play service with it. */
    @Test
    public void listenModeHandsPlayingEpisodeToService() throws Exception {
        Intent service = listenInBackground();
        assertEquals(AudioDramaPlayService.class.getName(), service.getComponent().getClassName());
        UnifiedShortDramaDetailEntity drama = (UnifiedShortDramaDetailEntity) service.getSerializableExtra("current_drama");
        assertEquals("Second Chance CEO 2", drama.getEpisode().getTitle());
    }

    /** The notification's play/pause button reaches the manager: the audio pauses and the notification offers play. */
    @Test
    public void notificationPauseStopsTheAudio() throws Exception {
        ServiceController<AudioDramaPlayService> service = Robolectric.buildService(AudioDramaPlayService.class, listenInBackground()).create().startCommand(0, 1);
        idle();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Second Chance CEO", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ic_playback_pause", app().getResources().getResourceEntryName(shown.actions[1].icon));

        service.withIntent(shadowOf(shown.actions[1].actionIntent).getSavedIntent()).startCommand(0, 2);
        idle();
        // The manager tells the service each new play state; the last one is "paused" (2).
        Intent state = lastStartedService();
        assertEquals(2, state.getIntExtra("audioState", -1));
        service.withIntent(state).startCommand(0, 3);
        assertEquals("ic_player_play", app().getResources().getResourceEntryName(notification().actions[1].icon));
    }

    /** Back in the app the page takes over: the service is told to stop, ends itself and takes its notification away. */
    @Test
    public void returningToAppEndsBackgroundAudio() throws Exception {
        ServiceController<AudioDramaPlayService> service = Robolectric.buildService(AudioDramaPlayService.class, listenInBackground()).create().startCommand(0, 1);
        idle();
        assertNotNull(notification());
        backToApp();
        Intent stop = lastStartedService();
        assertEquals(4, stop.getIntExtra("key_voice_service_command", -1));
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notification());
    }

    /** With listen mode off (the default) leaving the app pauses the episode and starts no audio service. */
    @Test
    public void listenModeOffKeepsAppSilentInBackground() throws Exception {
        page = Robolectric.buildActivity(ShortDramaDetailActivity.class, detailIntent()).setup();
        until(() -> PlayerStore.INSTANCE.getPlayer().isPlaying());
        page.pause().stop();
        idle();
        assertNull(shadowOf(app()).getNextStartedService());
        assertFalse(PlayerStore.INSTANCE.getPlayer().isPlaying());
    }

    /** With listen mode on, back in the app the video plays on from where the background audio stopped. */
    @Test
    public void returningToAppPlaysVideoOnFromAudio() throws Exception {
        listenInBackground();
        until(() -> AudioDramaManager.INSTANCE.isPlaying());
        long video = PlayerStore.INSTANCE.getPlayer().getCurrentPosition();
        for (int i = 0; i < 6; i++) {
            idle();
        }
        backToApp();
        long audio = AudioDramaManager.INSTANCE.getCurrentDetailEntity().getEpisode().getPlayPosition();
        assertTrue("the audio played on past the video", audio > video + 2000);
        assertTrue(PlayerStore.INSTANCE.getPlayer().isPlaying());
        assertTrue(PlayerStore.INSTANCE.getPlayer().getCurrentPosition() >= audio);
    }

    /** With listen mode off, back in the app the page paused by leaving it plays on from where it paused. */
    @Test
    public void returningToAppPlaysOnFromPause() throws Exception {
        page = Robolectric.buildActivity(ShortDramaDetailActivity.class, detailIntent()).setup();
        until(() -> PlayerStore.INSTANCE.getPlayer().isPlaying() && PlayerStore.INSTANCE.getPlayer().getCurrentPosition() > 2000);
        page.pause().stop();
        idle();
        long paused = PlayerStore.INSTANCE.getPlayer().getCurrentPosition();
        backToApp();
        assertTrue(PlayerStore.INSTANCE.getPlayer().isPlaying());
        assertTrue(PlayerStore.INSTANCE.getPlayer().getCurrentPosition() >= paused);
    }

    /** When the episode ends in the background the audio goes on to the next one, and the notification names it. */
    @Test
    public void backgroundAudioGoesOnToNextEpisode() throws Exception {
        for (int i = 2; i <= 3; i++) {
            ShadowMediaMetadataRetriever.addMetadata(server.url().replaceAll("/$", "") + "/media/video/d1004/" + i + ".mp4",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        ServiceController<AudioDramaPlayService> service = Robolectric.buildService(AudioDramaPlayService.class, listenInBackground()).create().startCommand(0, 1);
        // The service hears of each new play state from the manager.
        until(() -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
                service.withIntent(next).startCommand(0, 2);
            }
            return "第3集".equals(String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        assertEquals("第3集", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(AudioDramaManager.INSTANCE.isPlaying());
    }

    /** A call takes the audio focus: the background audio pauses, and plays on when the focus comes back. */
    @Test
    public void focusLossPausesBackgroundAudio() throws Exception {
        listenInBackground();
        until(() -> AudioDramaManager.INSTANCE.isPlaying());
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(AudioDramaManager.INSTANCE.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(AudioDramaManager.INSTANCE.isPlaying());
    }

    private static Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    private static Notification notification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static Intent detailIntent() {
        ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1004").withString("source", "melvalor")
                .withString("index", "2").navigation();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens episode 2 in the detail player as the router does, turns listen mode on and leaves the app; the service the app starts. */
    private static Intent listenInBackground() throws Exception {
        ActivityController<ShortDramaDetailActivity> controller = page = Robolectric.buildActivity(ShortDramaDetailActivity.class, detailIntent()).setup();
        // The panel bar's "more" opens the more-function panel; its "listen" row turns listen mode on.
        until(() -> controller.get().findViewById(R.id.panel_bar_more) != null);
        controller.get().findViewById(R.id.panel_bar_more).performClick();
        idle();
        DialogFragment panel = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("share_panel");
        panel.getDialog().findViewById(R.id.audio_drama).performClick();
        idle();
        controller.pause();
        controller.stop();
        idle();
        Intent service = shadowOf(app()).getNextStartedService();
        assertNotNull(service);
        return service;
    }
}
