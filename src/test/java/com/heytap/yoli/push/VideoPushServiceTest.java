package com.heytap.yoli.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import com.heytap.yoli.App;
import com.heytap.yoli.push.apppush.AppPushReceiver;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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

    /** A push that comes without a message id is still posted (its id counts as 0). */
    @Test
    public void pushWithoutMessageIdIsPosted() throws Exception {
        deliver("", "g111", "{\"msgBizType\":\"video_rule_view_activity\",\"title\":\"No id\",\"content\":\"Still shown\",\"level\":1}");
        until(() -> titles().contains("No id"));
        assertTrue(titles().toString(), titles().contains("No id"));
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

    /**
     * A drama message for the in-app push path while the main page shows: its broadcast reaches AppPushReceiver
     * parcelled, as on a device. The dialog shows the message's title, and 去看看 opens its drama.
     */
    @Test
    public void appPushDialogOpensDrama() throws Exception {
        Activity main = startMain();
        // As on a device, only the page in front stays resumed: the splash the app finished (and earlier tests' pages) pause.
        Field tracked = App.class.getDeclaredField("activities");
        tracked.setAccessible(true);
        for (Object page : new ArrayList<>((List<?>) tracked.get(null))) {
            if (page != main) {
                new Instrumentation().callActivityOnPause((Activity) page);
            }
        }
        // Robolectric hands a broadcast's extras to the receiver as they are; a device parcels them, as below.
        for (ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof AppPushReceiver) {
                receiver.context.unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        deliver("301", "g301", "{\"msgBizType\":\"video_rule_app_push\",\"title\":\"New drama\",\"content\":\"Watch it now\","
                + "\"appPushStyle\":2,\"url\":\"melvalor://melvalor.com/shortDrama/detail?dramaId=d1002\"}");
        Intent sent = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            sent = "app_push_received".equals(i.getAction()) ? i : sent;
        }
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        new AppPushReceiver().onReceive(app(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).contains("New drama"));
        click(dialog.getWindow().getDecorView(), "去看看");
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShortDramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1002", Uri.parse(detail.getStringExtra("uri_data")).getQueryParameter("dramaId"));
    }
}
