/*
 * Stand-in for the mob ad SDK's global config store: the SDK is never initialised in this build
 * (its ads answer "no ad"), so there is no config and no ad context is made.
 */
package com.ixtavio.mobad.config;

public final class AdConfigs2 {

    private AdConfigs2() {
    }

    /** The initialised config, or null: none here. */
    public static AdConfig getAdConfig() {
        return null;
    }
}
