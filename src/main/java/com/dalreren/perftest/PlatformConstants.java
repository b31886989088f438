package com.dalreren.perftest;

/**
 * The device brands, system properties and features the device utilities tell platforms apart
 * by. Their values are not part of the sources: each reads the setting {@code platform.<name>} (a
 * system property) and is empty when that is unset, so every device counts as an unknown brand
 * with its own build brand and no region property.
 */
public final class PlatformConstants {

    private PlatformConstants() {
    }

    private static String setting(String name) {
        return System.getProperty("platform." + name, "");
    }

    public static final String OPS_BRAND = setting("ops_brand");
    public static final String RM_BRAND = setting("rm_brand");
    public static final String OP_BRAND = setting("op_brand");
    /** The system property holding the sub-brand. */
    public static final String SUB_BRAND_PROP = setting("sub_brand_prop");
    /** The system feature an OPS device declares. */
    public static final String OPS_FEATURE = setting("ops_feature");
    public static final String OPS_REGION_PROP = setting("ops_region_prop");
    public static final String SECONDARY_REGION_PROP = setting("secondary_region_prop");
    public static final String REGION_PROP = setting("region_prop");
    /** The system feature that keeps an "oc" region as it is. */
    public static final String REGION_FEATURE = setting("region_feature");
    /** The telephony class read for the IMEI below API 30, and its IMEI method. */
    public static final String FALLBACK_TELEPHONY_CLASS = setting("fallback_telephony_class");
    public static final String GET_IMEI_METHOD = setting("get_imei_method");
}
