/*
 * Sets up the TrackApi analytics SDK once and registers business apps with it. init configures the
 * region and logger, then registers the default business and replays app registrations queued by
 * registerOrQueue. It then sets the initialized flag that ModelStatBuilder checks, reapplies any
 * stored common params and triggers upload of stats cached before init. The methods init,
 * registerOrQueue and flushPending share one class lock, which keeps the pending list and the flag
 * consistent.
 */
package com.heytap.yoli.component.statistic_api.stat;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.component.api.IBaseUserPrivacyService;
import com.heytap.yoli.component.utils.DeviceUtil;
import com.dalreren.perftest.AppInfo2;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.PendingRegistration;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.RegionProvider;
import com.dalreren.perftest.TrackAppConfig;
import com.dalreren.perftest.TrackLogger;
import com.oplus.nearx.track.TrackApi;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class StatProxy {

  private static final String LOG_TAG = "StatProxy";
  private static final String PKG_COLOROS = "com.coloros.yoli";
  private static final String PKG_HEYTAP = "com.heytap.yoli";
  /**
   * debug also gates the local stat records in ModelStatBuilder.recordLocal.
   */
  public static boolean debug = false;
  /**
   * ModelStatBuilder.dispatch reads this flag without the lock to decide whether to queue events
   * or report them directly.
   */
  public static boolean initialized = false;

  /**
   * The common params are kept so that init can reapply them after SDK setup when setCommonParams
   * ran earlier.
   */
  private static JSONObject commonParams;
  private static final ArrayList<PendingRegistration> pendingRegistrations = new ArrayList<>();
  /**
   * Every level forwards to Logger3 only in debug mode, or when the tag contains "Track.Core". An
   * attached error is logged separately by its message, and each method returns true.
   */
  private static TrackLogger trackLogger = new TrackLogger() {

    @Override
    public boolean v(@NonNull String tag, @NonNull String message, @Nullable Throwable error, @NonNull Object... args) {
      if (debug || tag.contains("Track.Core")) {
        Logger3.v(tag, message, args);
        if (error != null) {
          Logger3.e(tag, "[TAG] error: " + error.getMessage());
        }
      }
      return true;
    }

    @Override
    public boolean d(@NonNull String tag, @NonNull String message, @Nullable Throwable error,
        @NonNull Object... args) {
      if (debug || tag.contains("Track.Core")) {
        // Debug messages from upload tags are raised to info level, so they show when debug logs
        // are filtered.
        if (tag.contains("Track.Core.TrackUpload")) {
          Logger3.i(tag, message, args);
        } else {
          Logger3.d(tag, message, args);
        }
        if (error != null) {
          Logger3.e(tag, "[TAG] error: " + error.getMessage());
        }
      }
      return true;
    }

    @Override
    public boolean i(@NonNull String tag, @NonNull String message, @Nullable Throwable error,
        @NonNull Object... args) {
      if (debug || tag.contains("Track.Core")) {
        Logger3.i(tag, message, args);
        if (error != null) {
          Logger3.e(tag, "[TAG] error: " + error.getMessage());
        }
      }
      return true;
    }

    @Override
    public boolean w(@NonNull String tag, @NonNull String message, @Nullable Throwable error,
        @NonNull Object... args) {
      if (debug || tag.contains("Track.Core")) {
        Logger3.w(tag, message, args);
        if (error != null) {
          Logger3.e(tag, "[TAG] error: " + error.getMessage());
        }
      }
      return true;
    }

    @Override
    public boolean e(@NonNull String tag, @NonNull String message, @Nullable Throwable error,
        @NonNull Object... args) {
      if (debug || tag.contains("Track.Core")) {
        Logger3.e(tag, message, args);
        if (error != null) {
          Logger3.e(tag, "[TAG] error: " + error.getMessage());
        }
      }
      return true;
    }
  };

  /**
   * The app is registered with its key and secret first. App info is added only on non-overseas
   * devices, and only after the user has agreed to the privacy terms.
   */
  private static void registerApp(long businessId, String appKey, String secretKey) {
    TrackApi.b account = new TrackApi.b.a_2(appKey, secretKey)
        .a();
    TrackApi.z(businessId).M(account);

    if (!DeviceUtil.isOverseas()) {
      boolean agree = ProviderRegistry.getProvider(IBaseUserPrivacyService.class).isPrivacyAgreed();
      if (agree) {
        TrackApi.z(businessId).R(AppInfo2.instance.getAppInfo());
      }
    }
  }

  /**
   * context must be an Application, because it is cast below. Calls after the first successful one
   * return immediately.
   */
  public synchronized static void init(Context context, boolean intDebug) {
    if (initialized) {
      return;
    }

    debug = intDebug;

    // Builders that send without a business id fall back to the short-drama business set here.
    TrackAppConfig.setDefaultAppId(Track.BusinessID.SHORT_DRAMA.getId());

    String region = RegionProvider.instance.getRegion();

    // Non-overseas devices always use region "CN", whatever RegionProvider reports.
    if (!DeviceUtil.isOverseas()) {
      region = "CN";
    }
    TrackApi.c config = new TrackApi.c.a_2(region)
        .e(true)
        .d(true)
        .t(trackLogger)
        .a();
    // The SDK must be set up before any app is registered, which is why registerBusiness and
    // flushPending run after this call.
    TrackApi.Y((Application) context, config);
    registerBusiness(Track.Business.SHORT_DRAMA);
    flushPending();
    // The flag is set only after the default and queued apps are registered, so events are not
    // dispatched directly before then.
    initialized = true;

    if (commonParams != null) {
      setCommonParams(commonParams);
    }
    // This runs last, so cached events are handled once SDK setup and registration are complete.
    StageModelState.INSTANCE.upload();
  }

  public synchronized static void registerOrQueue(long appId, String appKey, String secretKey) {
    if (initialized) {
      registerApp(appId, appKey, secretKey);
    } else {
      // Queued entries wait for init, which registers them in the order they were added.
      pendingRegistrations.add(new PendingRegistration(appId, appKey, secretKey));
      Logger3.i(LOG_TAG, String.format(Locale.US, "3.0 later init! AppId = %1$d;", appId));
    }

    // This sets app info only after the user agreed to the privacy terms, as in registerApp, and
    // does so even before init.
    if (!DeviceUtil.isOverseas()
        && ProviderRegistry.getProvider(IBaseUserPrivacyService.class).isPrivacyAgreed()) {
      TrackApi.z(appId).R(AppInfo2.instance.getAppInfo());
    }
  }

  /**
   * Clearing the list afterwards means each queued app is registered only once.
   */
  private synchronized static void flushPending() {
    for (PendingRegistration pendingOne : pendingRegistrations) {
      registerApp(pendingOne.getAppId(), pendingOne.getAppKey(), pendingOne.getSecretKey());
    }
    pendingRegistrations.clear();
  }

  /**
   * The params are stored even when this is called before init, so init can apply them again.
   */
  public static void setCommonParams(JSONObject commonParam) {
    commonParams = commonParam;
    TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId()).S(commonParams);
  }

  public static void setUserId(String userId) {
    Logger3.d(LOG_TAG, "set userID : " + userId);
    setUserIdFor(Track.BusinessID.SHORT_DRAMA.getId(), userId);
  }

  public static void registerBusiness(Track.Business business) {
    registerApp(business.getId(), business.getKey(), business.getSecret());
  }

  private static void setUserIdFor(long appId, String userId) {
    TrackApi.z(appId).W(userId);
  }
}
