package com.ixtavio.mobad;

import com.ixtavio.mobad.cmn.service.install.PkgInstallService;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallChecker;
import com.ixtavio.mobad.model.holder.ContextHolder;
import com.ixtavio.mobad.service.ad.AdService;

/**
 * The ad SDK's services, shared by every AdContext built on the hub.
 */
public interface ServiceHub {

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
