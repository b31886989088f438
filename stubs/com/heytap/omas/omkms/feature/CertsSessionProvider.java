// Stand-in for the key service SDK's session provider for apps authenticated by certificates
// (com.heytap.omas.omkms.feature.CertsSessionProvider), which no registry serves: no key service answers
// here, so it holds no session tickets (see OfflineSessionProvider).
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
