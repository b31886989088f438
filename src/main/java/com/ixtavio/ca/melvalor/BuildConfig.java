package com.ixtavio.ca.melvalor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ixtavio.ca.melvalor";
    /**
     * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use
     * LIBRARY_PACKAGE_NAME
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.ixtavio.ca.melvalor";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pub";
    public static final int VERSION_CODE = 4008000;
    public static final String VERSION_NAME = "4.8.0";
}
