/*
 * Creates the app's default notification channel on Android O and later, on AppExecutor rather
 * than the calling thread. The outcome is stored in PushPreferences, and a stored created flag
 * makes later calls return early. createChannelFor is a static way in to the private
 * createChannel.
 */
package com.dalreren.perftest;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class NotificationChannelHelper {

    public static final String DEFAULT_CHANNEL_ID = "Heytap PUSH";

    private static final int DEFAULT_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;

    private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";

    @TargetApi(Build.VERSION_CODES.O)
    private boolean createChannel(Context context, String channel, String channelName, int importance) {
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }

        NotificationChannel notifyChannel = new NotificationChannel(channel, channelName, importance);
        notificationManager.createNotificationChannel(notifyChannel);
        return true;
    }

    public static boolean createChannelFor(NotificationChannelHelper helper, Context context, String channel, String channelName, int importance) {
        return helper.createChannel(context, channel, channelName, importance);
    }

    public void createDefaultChannel(final Context context) {
        // Notification channels exist only from API 26, so older devices do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)  {
            return;
        }
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PushPreferences.getInstance().isDefaultChannelCreated()) {
                    return;
                }
                // Falls back to DEFAULT_CHANNEL_NAME when the string resource is empty.
                String channelName = context.getString(R.string.default_channel_name);
                if (TextUtils.isEmpty(channelName)) {
                    channelName = DEFAULT_CHANNEL_NAME;
                }
                boolean success = createChannelFor(NotificationChannelHelper.this, context, DEFAULT_CHANNEL_ID, channelName, DEFAULT_IMPORTANCE);
                // Stores the actual outcome rather than true, so a failed attempt is not marked as
                // created.
                PushPreferences.getInstance().setDefaultChannelCreated(success);
            }
        });
    }
}
