// Stand-in for the track SDK's global remote config (com.oplus.nearx.track.internal.remoteconfig
// .RemoteGlobalConfigManager), which no registry serves: the cloud-config keys under which the
// global settings of business (f) and technical (i) events are kept. Nothing is fetched here.
package com.oplus.nearx.track.internal.remoteconfig;

public class RemoteGlobalConfigManager {
    public static final RemoteGlobalConfigManager h = new RemoteGlobalConfigManager();

    private static final String BIZ_CONFIG_KEY = "track_global_config_biz";
    private static final String TECH_CONFIG_KEY = "track_global_config_tech";

    /** The key of the business events' global config. */
    public String f() {
        return BIZ_CONFIG_KEY;
    }

    /** The key of the technical events' global config. */
    public String i() {
        return TECH_CONFIG_KEY;
    }
}
