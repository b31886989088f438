/*
 * Bundles an ad host's identity (app id, key, name, type, version code, token) with an Android
 * Context and forwards every service getter to a shared ServiceHub. Each public construction also
 * builds a second instance bound to the application context, which getSelf returns, so code that
 * must outlive the caller's Context can hold that copy instead. The copy and the original share
 * the same hub, so both reach the same services.
 */
package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.mobad.cmn.service.install.PkgInstallService;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallChecker;
import com.ixtavio.mobad.model.holder.ContextHolder;
import com.ixtavio.mobad.service.ad.AdService;

public class AdContextImpl implements AdContext {

  private Context context;
  private String appId;
  private String appKey;
  private String appName;
  private int appType;
  private int versionCode;
  private String token;
  private ServiceHub serviceHub;
  /**
   * For an instance built publicly this is the application-context copy; for the copy it is the
   * copy itself.
   */
  private AdContext self;

  public AdContextImpl(Context context, String appId, String appKey, int appType, String appName,
      int vreionCode, String token, ServiceHub serviceHub) {

    this.context = context;
    this.appId = appId;
    this.appKey = appKey;
    this.appType = appType;
    this.appName = appName;
    this.versionCode = vreionCode;
    this.token = token;
    this.serviceHub = serviceHub;
    // Runs after all fields are assigned because the private constructor copies them from this
    // instance.
    this.self = new AdContextImpl(this);
  }

  /**
   * Delegates with a fixed version code when the caller supplies none.
   */
  public AdContextImpl(Context context, String appId, String appKey, int appType, String appName,
      String token, ServiceHub serviceHub) {
    this(context, appId, appKey, appType, appName, 761010, token, serviceHub);
  }

  // Copy bound to the application context, returned by getSelf()
  private AdContextImpl(AdContextImpl context) {
    // getApplicationContext is called on the caller's context, so a null context fails here at
    // construction time.
    this.context = context.context.getApplicationContext();
    this.appId = context.appId;
    this.appKey = context.appKey;
    this.appName = context.appName;
    this.appType = context.appType;
    this.versionCode = context.versionCode;
    this.token = context.token;
    this.serviceHub = context.serviceHub;
    // Pointing to itself ends the chain; creating another copy here would make the constructors
    // recurse without end.
    this.self = this;
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public AdContext getSelf() {
    return self;
  }

  @Override
  public String getAppId() {
    return appId;
  }

  @Override
  public String getAppKey() {
    return appKey;
  }

  @Override
  public String getAppName() {
    return appName;
  }

  @Override
  public AdLoader getAdLoader() {
    // Each service getter reads the hub on every call and caches nothing, so a null hub fails only
    // when a service is requested.
    return serviceHub.getAdLoader();
  }

  @Override
  public AdService getAdService() {
    return serviceHub.getAdService();
  }

  @Override
  public AdUtils getAdUtils() {
    return serviceHub.getAdUtils();
  }

  @Override
  public EventReporter getEventReporter() {
    return serviceHub.getEventReporter();
  }

  @Override
  public ContextHolder getPkgInstallChecker() {
    return serviceHub.getPkgInstallChecker();
  }

  @Override
  public PkgInstallService getPkgInstallService() {
    return serviceHub.getPkgInstallService();
  }

  @Override
  public PkgInstallChecker getCommon() {
    return serviceHub.getCommon();
  }

  @Override
  public NetworkService getNetworkService() {
    return serviceHub.getNetworkService();
  }

  @Override
  public AdCache getAdCache() {
    return serviceHub.getAdCache();
  }

  @Override
  public AppInfo2 getAppInfo() {
    return serviceHub.getAppInfo();
  }

  @Override
  public AdRouter getAdRouter() {
    return serviceHub.getAdRouter();
  }

  @Override
  public AdMonitor2 getAdMonitor() {
    return serviceHub.getAdMonitor();
  }

  @Override
  public AdSetting getAdSetting() {
    return serviceHub.getAdSetting();
  }

}
