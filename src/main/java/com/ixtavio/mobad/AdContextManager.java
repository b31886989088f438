/*
 * Process-wide singleton that creates AdContext instances. init must run first to build the
 * ServiceHub, and the ad configuration must be initialized, before createAdContext returns a
 * context; otherwise it logs and returns null.
 */
package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.mobad.config.AdConfig;
import com.ixtavio.mobad.config.AdConfigs2;
import com.ixtavio.mobad.hub.ServiceHubImpl;

public class AdContextManager {

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile AdContextManager instance;

  private ServiceHub serviceHub;

  public static final AdContextManager getInstance() {
    if (instance != null) {
      return instance;
    } else {
      synchronized (AdContextManager.class) {
        if (instance == null) {
          instance = new AdContextManager();
        }

        return instance;
      }
    }
  }

  public void init(Context context) {
    // Each call replaces the hub; contexts created earlier keep the hub they were given.
    this.serviceHub = new ServiceHubImpl(context);

  }

  public AdContext createAdContext(Context context) {
    AdConfig adConfig = AdConfigs2.getAdConfig();

    // The config is checked before the hub, so an uninitialized config logs "ad creator no init"
    // even when init was never called.
    if (adConfig != null && adConfig.isInitialized()) {

      if (serviceHub == null) {
        LogTool.d("", "context service no init");
        return null;
      }

      return new AdContextImpl(context, adConfig.getAppId(), adConfig.getAppKey(),
          adConfig.getAppType(), adConfig.getAppName(), adConfig.getToken(), serviceHub);

    } else {
      LogTool.d("", "ad creator no init");
      return null;
    }
  }

}
