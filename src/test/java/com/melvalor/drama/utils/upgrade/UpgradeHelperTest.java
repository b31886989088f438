package com.melvalor.drama.utils.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dalreren.perftest.AppSpStore;
import com.heytap.yoli.maintabact.MainActivity;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.settings.SettingEntranceActivity;
import com.melvalor.drama.mine.ui.settings.about.AboutActivity;
import com.melvalor.drama.utils.download.DownloadNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpgradeHelperTest extends AppPageTest {

    /** FileProvider keeps the roots it read first (one JVM runs every test): this test's cache directory is another. */
    @Before
    public void freshFileRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Settings -> About, as the user gets there; About asks the server for its update config. */
    private static AboutActivity openAbout(int installedVersion) throws Exception {
        install(installedVersion);
        SettingEntranceActivity settings = (SettingEntranceActivity) launch(new Intent(app(), SettingEntranceActivity.class));
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity about = (AboutActivity) launch(shadowOf(app()).getNextStartedActivity());
        TextView tip = about.findViewById(R.id.app_version_tip);
        until(() -> tip.getText().length() > 0);
        return about;
    }

    /** The server offers version 1 to an installed 0: About says so; its dialog downloads the APK and hands it to the installer. */
    @Test
    public void newerVersionShowsDialogAndInstalls() throws Exception {
        AboutActivity about = openAbout(0);
        assertEquals("有新版本", ((TextView) about.findViewById(R.id.app_version_tip)).getText().toString());
        about.findViewById(R.id.layout_app_version).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).containsAll(java.util.List.of("Drama", "Fixes and a faster player.", "立即修复")));

        click(dialog.getWindow().getDecorView(), "立即修复");
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(DownloadNotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    /** Offline, the dialog's download fails at once: "update failed", the button stays and nothing is installed. */
    @Test
    public void offlineDownloadFails() throws Exception {
        AboutActivity about = openAbout(0);
        about.findViewById(R.id.layout_app_version).performClick();
        idle();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即修复");
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Downloaded, then offline: "install now" hands the kept APK to the installer, as installing needs no network. */
    @Test
    public void downloadedApkInstallsOffline() throws Exception {
        AboutActivity about = openAbout(0);
        about.findViewById(R.id.layout_app_version).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即修复");
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        shadowOf(app()).getNextStartedActivity();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        about.findViewById(R.id.layout_app_version).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即安装");
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install == null ? null : install.getAction());
    }

    /** Installed in place of the manifest's version. */
    private static void install(int version) {
        PackageInfo installed = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        installed.versionCode = version;
        installed.setLongVersionCode(version);
    }

    /** On start the main page prompts for the server's newer version, once a day (the daily limit's default is 1). */
    @Test
    public void startPromptsOncePerDay() throws Exception {
        install(0);
        AppSpStore.setPrivacyAgree(PrivacyPassUtils.PRIVACY_AGREE_KEY);
        Activity main = launch(new Intent(app(), MainActivity.class));
        until(() -> upgradeDialogs() == 1);
        assertEquals(1, upgradeDialogs());
        main.finish();
        Activity again = launch(new Intent(app(), MainActivity.class));
        until(() -> texts(again).contains("Me"));
        idle();
        assertEquals(1, upgradeDialogs());
    }

    private static long upgradeDialogs() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> texts(d.getWindow().getDecorView()).contains("Fixes and a faster player.")).count();
    }

    /** The installed version is the server's: "latest", and the version row takes no tap. */
    @Test
    public void sameVersionIsLatest() throws Exception {
        AboutActivity about = openAbout(1);
        assertEquals("已是最新版本", ((TextView) about.findViewById(R.id.app_version_tip)).getText().toString());
        assertFalse(about.findViewById(R.id.layout_app_version).isEnabled());
    }
}
