package com.dalreren.perftest;

/**
 * The system properties, system feature and class DeviceInfoUtil reads the device's facts from.
 * Their names are not part of the sources: each reads the setting {@code platform.<name>} (a system
 * property) and is empty when that is unset, so the facts read as unknown.
 */
public final class DeviceInfoKeys {

    private DeviceInfoKeys() {
    }

    private static String setting(String name) {
        return System.getProperty("platform." + name, "");
    }

    /** The property read for the region when the region property is unset. */
    public static String getRegionFallbackKey() {
        return setting("region_fallback_prop");
    }

    /** The property of the system's OS version name (OS version code 22 and later). */
    public static String getOsVersionKey() {
        return setting("os_version_prop");
    }

    /** The property of the OS version name before OS version code 22. */
    public static String getLegacyOsVersionKey() {
        return setting("legacy_os_version_prop");
    }

    /** The class whose static getDeviceName(Context) names the device. */
    public static String getDeviceNameClass() {
        return setting("device_name_class");
    }

    public static String getRomVersionKey() {
        return setting("rom_version_prop");
    }

    public static String getFallbackRomVersionKey() {
        return setting("fallback_rom_version_prop");
    }

    /** The property of the region the user set. */
    public static String getRegionKey() {
        return setting("region_prop");
    }

    /** The system feature a device of the known brand declares. */
    public static String getBrandFeature() {
        return setting("brand_feature");
    }

    public static String getVendorVersionKey() {
        return setting("vendor_version_prop");
    }

    public static String getProductVersionKey() {
        return setting("product_version_prop");
    }
}
