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
