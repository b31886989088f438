package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;

/**
 * Stand-in for the phone maker's app-feature provider helper (com.oplus.coreapp.appfeature, which
 * no registry serves): it asks the ROM's feature provider whether a named feature is on. This
 * device has no such provider, so no maker feature is on.
 */
public class AppFeatureProviderUtils {
    private AppFeatureProviderUtils() {}

    /** Whether the named feature is enabled. */
    public static boolean t(ContentResolver resolver, String feature) {
        return false;
    }
}
