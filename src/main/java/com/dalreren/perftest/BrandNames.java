package com.dalreren.perftest;

/**
 * The device brands DeviceInfoUtil tells devices apart by (lower case). Their names are not part of
 * the sources: each reads the setting {@code platform.<name>} (a system property) and is empty when
 * that is unset, so every device counts as of an unknown brand.
 */
public final class BrandNames {

    private BrandNames() {
    }

    private static String setting(String name) {
        return System.getProperty("platform." + name, "");
    }

    /** The brand a device reports as it is rather than by its maker. */
    public static String getDefaultBrand() {
        return setting("default_brand");
    }

    public static String getMainBrand() {
        return setting("main_brand");
    }

    public static String getKnownBrand() {
        return setting("known_brand");
    }
}
