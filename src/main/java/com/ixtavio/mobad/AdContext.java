package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.mobad.cmn.service.install.PkgInstallService;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallChecker;
import com.ixtavio.mobad.model.holder.ContextHolder;
import com.ixtavio.mobad.service.ad.AdService;

/**
 * What an ad request runs in: the host app's ids and token, its context, and the SDK's services.
 */
public interface AdContext {

    String getToken();

    Context getContext();

    /** The same context bound to the application context. */
    AdContext getSelf();

    String getAppId();

    String getAppKey();

    String getAppName();

    AdLoader getAdLoader();

    AdService getAdService();

    AdUtils getAdUtils();

    EventReporter getEventReporter();

    ContextHolder getPkgInstallChecker();

    PkgInstallService getPkgInstallService();

    PkgInstallChecker getCommon();

    NetworkService getNetworkService();

    AdCache getAdCache();

    AppInfo2 getAppInfo();

    AdRouter getAdRouter();

    AdMonitor2 getAdMonitor();

    AdSetting getAdSetting();
}
