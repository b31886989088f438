/*
 * Keeps a cached OUID-enabled flag for main-thread callers and refreshes it in the background,
 * plus two small helpers for dark mode and package URIs. isOuidEnabled first loads the flag from
 * SpManager, defaulting to true, and then returns the cached value at once. When a refresh is due,
 * it hands refreshOuidStatus to the disk IO executor. That method writes the new flag to memory
 * and to SpManager, so a later process start reads the latest value.
 */
package com.heytap.yoli.component.statistic_api.stat;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.heytap.openid.sdk.HeytapIDSDK;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.yoli.component.sp.SpManager;
import com.dalreren.perftest.ContextListenerHub;

public class AppUtilsVideo {

  public static final byte STATE_OFF = 0x00;
  public static final byte STATE_ON = 0x01;

  public @interface IOpenid {
  }

  private static final String OPEN_ID_KEY = "open_id";
  private static final String OUID_STATUS_KEY = "ouid_status";

  private static volatile Boolean ouidStatus;

  /**
   * 返回缓存的 OUID 状态，距上次刷新超过两分钟时在后台重新获取。
   */
  @MainThread
  public static boolean isOuidEnabled() {
    // The lazy load happens once per process, on the first call.
    if (ouidStatus == null) {
      ouidStatus = SpManager.getBoolean(OPEN_ID_KEY, OUID_STATUS_KEY, true);
    }
    // The two-minute interval is 120000 ms. Because lastRefreshTime starts at 0, the first call
    // refreshes unless the device booted less than two minutes ago. The refreshing flag stops a
    // second task from being queued while one is still pending.
    if (SystemClock.elapsedRealtime() - lastRefreshTime >= 1000 * 60 * 2 && !refreshing) {
      refreshing = true;
      AppExecutors.diskIO().execute(AppUtilsVideo::refreshOuidStatus);
    }
    return ouidStatus;
  }

  private static volatile long lastRefreshTime = 0L;
  private static volatile boolean refreshing = false;

  private static void refreshOuidStatus() {
    boolean status = HeytapIDSDK.getOUIDStatus(ContextListenerHub.getInstance().getContext());
    ouidStatus = status;
    SpManager.putBoolean(OPEN_ID_KEY, OUID_STATUS_KEY, status);
    // The timestamp is stored only after the new status is saved.
    lastRefreshTime = SystemClock.elapsedRealtime();
    refreshing = false;
  }

  public static boolean isDarkMode(Context context) {
    // For example, uiMode 0x21 (night yes plus normal type) masked with 0x30 gives 0x20, which
    // equals UI_MODE_NIGHT_YES, so the result is true.
    int curMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return (curMode == Configuration.UI_MODE_NIGHT_YES);
  }

  public static String getPackageFromUri(Uri uri) {
    String packageName = null;
    if (uri != null) {
      // For example, "package:com.example.app" gives "com.example.app", while any other scheme, or
      // an empty part, returns null.
      if ("package".equals(uri.getScheme())) {
        packageName = uri.getEncodedSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
          packageName = null;
        }
      }
    }
    return packageName;
  }

  private static String cachedKey;
  private static String cachedValue;
}
