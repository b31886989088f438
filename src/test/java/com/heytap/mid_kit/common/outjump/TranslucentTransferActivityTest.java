package com.heytap.mid_kit.common.outjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.heytap.mid_kit.common.notification.AppInstalledNotificationUtil;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class TranslucentTransferActivityTest extends AppPageTest {

    /** Tapping the "app installed" notice passes through the see-through relay, which opens the new app and closes. */
    @Test
    public void installedNoticeOpensTheApp() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.installPackage(game);
        packages.setApplicationIcon(game.packageName, new BitmapDrawable(app().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        ComponentName entry = new ComponentName(game.packageName, "com.example.game.GameActivity");
        packages.addActivityIfNotPresent(entry);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(entry, launcher);

        AppInstalledNotificationUtil.showNotification(app(), "Game", "Installed", game.packageName);
        NotificationManager notices = app().getSystemService(NotificationManager.class);
        Activity relay = launch(shadowOf(notices.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());

        assertTrue(relay.isFinishing());
        assertEquals(entry, shadowOf(app()).getNextStartedActivity().getComponent());
    }
}
