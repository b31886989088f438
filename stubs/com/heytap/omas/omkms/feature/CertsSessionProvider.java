package com.heytap.omas.omkms.feature;

/**
 * Session tickets of apps authenticated by certificates (see OfflineSessionProvider).
 */
public final class CertsSessionProvider extends OfflineSessionProvider {
    private static final CertsSessionProvider INSTANCE = new CertsSessionProvider();

    private CertsSessionProvider() {
        super("CertsSessionProvider");
    }

    public static CertsSessionProvider getInstance() {
        return INSTANCE;
    }
}
