package com.heytap.yoli.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class VideoPushServiceTest extends AppPageTest {

    /** A push as the push SDK hands it to the app: an intent to its message service. */
    static void deliver(String messageId, String globalId, String content) throws Exception {
        Intent intent = new Intent(app(), VideoPushService.class)
                .putExtra("messageID", messageId)
                .putExtra("globalId", globalId)
                .putExtra("taskID", "task-" + globalId)
                .putExtra("content", content);
        Robolectric.buildService(VideoPushService.class, intent).create().startCommand(0, 1);
        idle();
    }

    static List<String> titles() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return out;
    }

    /** An important plain push (rule video_rule_view_activity) is posted as a notification with its title and text. */
    @Test
    public void pushIsPostedAsNotification() throws Exception {
        deliver("101", "g101", "{\"msgBizType\":\"video_rule_view_activity\",\"title\":\"New episodes\",\"content\":\"Episode 12 is out\",\"level\":1}");
        until(() -> titles().contains("New episodes"));
        assertTrue(titles().toString(), titles().contains("New episodes"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification("g101", 0);
        assertEquals("g101", n.extras.getString("push_key_extra_pushid"));
        // The notification shows the message's own text, not the pushed JSON.
        assertEquals("Episode 12 is out", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** A recall push names the pushes it takes back in its content ("id1,id2"): their notifications are removed. */
    @Test
    public void recallPushRemovesNotification() throws Exception {
        deliver("201", "g201", "{\"msgBizType\":\"video_rule_view_activity\",\"title\":\"Tonight only\",\"content\":\"Free episodes\",\"level\":1}");
        until(() -> titles().contains("Tonight only"));
        deliver("202", "g202", "{\"msgBizType\":\"video_rule_recall_msg\",\"content\":\"g201\"}");
        until(() -> !titles().contains("Tonight only"));
        assertFalse(titles().toString(), titles().contains("Tonight only"));
    }
}
