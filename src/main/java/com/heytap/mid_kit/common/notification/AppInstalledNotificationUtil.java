/*
 * Posts a heads-up notification for an installed app which, when tapped, opens
 * TranslucentTransferActivity with the package name and an open_app event. showNotification builds
 * the intent and PendingIntent, makes sure the ad channel exists, fills a custom RemoteViews
 * layout and sets the app's icon as the large icon, then posts the notification. Notification ids
 * are kept per package in a static map, so a repeat for the same package replaces its earlier
 * notification instead of stacking.
 */
package com.heytap.mid_kit.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.R;

import com.heytap.mid_kit.common.outjump.TranslucentTransferActivity;
import com.dalreren.perftest.FeatureFlags2;

import java.util.HashMap;

public class AppInstalledNotificationUtil {
    private static final String CHANNEL_ID_DEFAULT = "channel_ad_default";
    /**
     * Maps a package name to its notification id for the life of the process; entries are never
     * removed.
     */
    private static final HashMap<String, Integer> OLD_NOTIFICATION_ID_MAP = new HashMap<>();
    private static final String CHANNEL_NAME_DEFAULT = "channel_ad_name_default";
    private static final int NOTIFICATION_LEVEL = 4;
    /**
     * Next id to hand out: the first package gets 100, the next 101, and so on.
     */
    private static int NOTIFICATION_ID = 100;

    private AppInstalledNotificationUtil() {
    }

    /**
     * On versions with channel support the channel is registered on every call, and Android
     * ignores re-creating an existing channel with the same values; on older versions only the id
     * is returned, and the builder does not use it there.
     */
    private static String createNotificationChannel(Context context) {
        if (FeatureFlags2.supportsNotificationChannel()) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel adChannel = new NotificationChannel(CHANNEL_ID_DEFAULT,
                    CHANNEL_NAME_DEFAULT, NOTIFICATION_LEVEL);
            notificationManager.createNotificationChannel(adChannel);
        }
        return CHANNEL_ID_DEFAULT;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders any Drawable, not only a bitmap one, into a new bitmap at its intrinsic size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Translucent drawables need ARGB_8888 to keep alpha. Opaque drawables use RGB_565, which
        // takes half the memory. A drawable with no intrinsic size reports -1 and is drawn at
        // 1x1.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        //把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    public static void showNotification(Context context, String appName, String appDescription,
            String packageName) throws PackageManager.NameNotFoundException {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getApplicationContext(),
                TranslucentTransferActivity.class));
        intent.putExtra("event_type", "open_app");
        intent.putExtra("package_name", packageName);
        // Reusing the stored id makes notify below replace this package's earlier notification and
        // gives the PendingIntent the same request code.
        Integer oldNotificationId = OLD_NOTIFICATION_ID_MAP.get(packageName);
        if (oldNotificationId == null) {
            oldNotificationId = NOTIFICATION_ID++;
            OLD_NOTIFICATION_ID_MAP.put(packageName, oldNotificationId);
        }
        int flag;
        //判断系统版本是否支持设置FLAG_IMMUTABLE属性
        if (FeatureFlags2.INSTANCE.supportsImmutableFlag()) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                oldNotificationId,
                intent,
                flag);
        String channelId = createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(appName)
                .setContentText(appDescription)
                .setContentIntent(pendingIntent)
                .setSmallIcon(2131232908)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131559112);
        // Only the title view of the custom layout is filled.
        remoteViews.setTextViewText(R.id.title, appName);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(remoteViews);
        // When the flag allows, the same PendingIntent also serves as the full-screen intent, and
        // true asks for high-priority display.
        if (FeatureFlags2.shouldUseFullScreenIntent()) {
            builder.setVisibility(1);
            builder.setFullScreenIntent(pendingIntent, true);
        }
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException for a package that is not installed; the id has already
        // been reserved by then, and no notification is posted.
        Drawable d = pm.getApplicationIcon(packageName);
        Bitmap bitmap = drawableToBitmap(d);
        builder.setLargeIcon(bitmap);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(oldNotificationId, builder.build());
    }
}
