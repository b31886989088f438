// Stand-in for the key service SDK's session provider for white-box authenticated apps
// (com.heytap.omas.omkms.feature.WbSessionProvider), which no registry serves: no key service answers
// here, so it holds no session tickets (see OfflineSessionProvider).
package com.heytap.omas.omkms.feature;

/**
 * Session tickets of white-box authenticated apps (see OfflineSessionProvider).
 */
public final class WbSessionProvider extends OfflineSessionProvider {
    private static final WbSessionProvider INSTANCE = new WbSessionProvider();

    private WbSessionProvider() {
        super("WbSessionProvider");
    }

    public static WbSessionProvider getInstance() {
        return INSTANCE;
    }
}
