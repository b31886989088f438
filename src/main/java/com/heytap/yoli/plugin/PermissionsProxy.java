/*
 * Mirrors the PackageManager queries for installed applications and packages, but each overload
 * ignores its flags and returns a new, empty, mutable list, so callers always see nothing
 * installed.
 */
package com.heytap.yoli.plugin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

//用于隐藏权限场景
public class PermissionsProxy {

    public static List<ApplicationInfo> getInstalledApplications(int flags) {
        return new ArrayList<>();
    }

    public static List<PackageInfo> getInstalledPackages(int flags) {
        return new ArrayList<>();
    }

    /**
     * The overloads that take a flags object behave exactly like the int-flag overloads above.
     */
    public static List<ApplicationInfo> getInstalledApplications( @NonNull PackageManager.ApplicationInfoFlags flags) {
        return new ArrayList<>();
    }

    public static List<PackageInfo> getInstalledPackages(@NonNull PackageManager.PackageInfoFlags flags) {
        return new ArrayList<>();
    }
}
