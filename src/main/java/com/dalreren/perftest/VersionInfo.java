/*
 * Exposes the build's version code as a string, logging it on each call, plus a deprecated
 * constant legacy version.
 */
package com.dalreren.perftest;

/**
 * 版本信息模块
 */
public class VersionInfo {

    public static final String TAG = "VersionControl";

    /**
     * 获取版本号
     */
    public static String getVersion() {
        String version = BuildConfigReader.REAL_VERSION_CODE + "";
        Logger3.log(TAG, "getVersion:" + version);
        return version;
    }

    @Deprecated
    public static String getLegacyVersion() {
        return "1";
    }
}
