/*
 * Stand-in for the mob ad SDK's service hub (its loaders, trackers, cache, router and install
 * services are not in the sources): no service runs here, so every service is absent (null).
 */
package com.ixtavio.mobad.hub;

import android.content.Context;

import com.ixtavio.mobad.AdCache;
import com.ixtavio.mobad.AdLoader;
import com.ixtavio.mobad.AdMonitor2;
import com.ixtavio.mobad.AdRouter;
import com.ixtavio.mobad.AdSetting;
import com.ixtavio.mobad.AdUtils;
import com.ixtavio.mobad.AppInfo2;
import com.ixtavio.mobad.EventReporter;
import com.ixtavio.mobad.NetworkService;
import com.ixtavio.mobad.ServiceHub;
import com.ixtavio.mobad.cmn.service.install.PkgInstallService;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallChecker;
import com.ixtavio.mobad.model.holder.ContextHolder;
import com.ixtavio.mobad.service.ad.AdService;

public class ServiceHubImpl implements ServiceHub {
    private final Context context;

    public ServiceHubImpl(Context context) {
        this.context = context;
    }

    @Override
    public AdLoader getAdLoader() {
        return null;
    }

    @Override
    public AdService getAdService() {
        return null;
    }

    @Override
    public AdUtils getAdUtils() {
        return null;
    }

    @Override
    public EventReporter getEventReporter() {
        return null;
    }

    @Override
    public ContextHolder getPkgInstallChecker() {
        return null;
    }

    @Override
    public PkgInstallService getPkgInstallService() {
        return null;
    }

    @Override
    public PkgInstallChecker getCommon() {
        return null;
    }

    @Override
    public NetworkService getNetworkService() {
        return null;
    }

    @Override
    public AdCache getAdCache() {
        return null;
    }

    @Override
    public AppInfo2 getAppInfo() {
        return null;
    }

    @Override
    public AdRouter getAdRouter() {
        return null;
    }

    @Override
    public AdMonitor2 getAdMonitor() {
        return null;
    }

    @Override
    public AdSetting getAdSetting() {
        return null;
    }
}
