package com.heytap.yoli.shortDrama.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShortDramaNotificationManagerTest extends AppPageTest {

    /** A drama watched past half an episode (as the player hands it over) is offered to continue once the app goes to background. */
    @Test
    public void continueWatchingIsPostedInBackground() throws Exception {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        ShortDramaInfo drama = new ShortDramaInfo();
        drama.setId("d1001");
        drama.setTitle("Second Chance CEO");
        drama.setTotal(40);
        drama.getCurrentEpisode().setVideoDuration(60f);
        drama.getCurrentEpisode().setPlayPosition(45000L);
        ShortDramaNotificationManager.INSTANCE.setShortDrama(drama, 2);
        idle();

        page.pause().stop();
        idle();

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(ShortDramaNotificationManager.CHANNEL_ID, n.getChannelId());
        assertTrue(n.contentView != null || n.extras.getCharSequence(Notification.EXTRA_TITLE) != null);

        page.start().resume();
        idle();
        assertEquals(0, shadowOf(nm).size());
    }
}
