/*
 * Static bridge over a platform package-manager wrapper. It covers cache and package deletion, for
 * the current user or a given one, plus icon lookup, cached icon clearing, home activity queries,
 * runtime permission grants, installing an existing package for a user and moving a package.
 * Results come back as Object, so callers must cast them. A few getters return fixed integer flags
 * and a user id, boxed the same way. Wherever a deletion callback is null, null is passed to the
 * wrapper in place of an observer.
 */
package com.dalreren.perftest;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.color.inner.content.pm.PackageManagerWrapper;
import com.color.inner.os.storage.VolumeInfoWrapper;

import java.util.List;
import java.util.function.BiConsumer;

public class PackageManagerHelper {
    /**
     * userId is passed through unchanged to pick the user whose cache is targeted.
     */
    public static void deleteAppCacheAsUser(Context context, String packageName, int userId, BiConsumer<String, Boolean> deleteCallback) {
        PackageManagerWrapper.deleteApplicationCacheFilesAsUser(context, packageName, userId,
                deleteCallback == null ? null :
                        new PackageManagerWrapper.IPackageDataObserverWrapper() {} );
    }

    public static void deleteAppCache(Context context, String packageName, BiConsumer<String, Boolean> deleteCallback) {
        PackageManagerWrapper.deleteApplicationCacheFiles(context, packageName,
                deleteCallback == null ? null :
                        new PackageManagerWrapper.IPackageDataObserverWrapper() {} );
    }

    /**
     * flag and user are forwarded in that order after the observer.
     */
    public static void deletePackageAsUser(Context context, @NonNull String packageName, @NonNull BiConsumer<String, Integer> callback, int flag, int user) {
        PackageManagerWrapper.deletePackageAsUser(context, packageName,
                callback == null ? null :
                        new PackageManagerWrapper.IPackageDeleteObserverWrapper() {} , flag, user);
    }

    public static void deletePackage(Context context, @NonNull String packageName, @Nullable BiConsumer<String, Integer> callback, int flag) {
        PackageManagerWrapper.deletePackage(context, packageName,
                callback == null ? null :
                        new PackageManagerWrapper.IPackageDeleteObserverWrapper() {} , flag);
    }

    public static void clearCachedIcon(PackageManager packageManager, ComponentName componentName) {
        PackageManagerWrapper.clearCachedIconForActivity(packageManager, componentName);
    }

    /**
     * The out list is handed straight to the wrapper, and its return value comes back unconverted.
     */
    public static Object getHomeActivities(PackageManager packageManager, List<ResolveInfo> out) {
        return PackageManagerWrapper.getHomeActivities(packageManager, out);
    }

    public static Object getUxIconDrawable(PackageManager packageManager, Drawable appIcon, boolean needIconMask) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, appIcon, needIconMask);
    }

    /**
     * Same as getUxIconDrawable, but it also passes the package name to the wrapper's overload.
     */
    public static Object getUxIconDrawableByPackage(PackageManager packageManager, String packageName, Drawable appIcon, boolean needIconMask) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, packageName, appIcon, needIconMask);
    }

    public static void grantRuntimePermission(PackageManager packageManager, String packageName, String permissionName, UserHandle user) {
        PackageManagerWrapper.grantRuntimePermission(packageManager, packageName, permissionName, user);
    }

    /**
     * Each of these flag getters returns a boxed Integer, so callers must unbox it before passing
     * it as an int flag.
     */
    public static Object getFlagDefault() {
        return 64;
    }

    /**
     * Returns -3 boxed, for use where a user id is expected.
     */
    public static Object getUserAllId() {
        return -3;
    }

    public static Object getFlagPrimary() {
        return 2;
    }

    public static Object getFlagSecondary() {
        return 2;
    }

    public static Object getFlagOne() {
        return 1;
    }

    /**
     * Throws NameNotFoundException if the wrapper does, and returns its result as Object.
     */
    public static Object installExistingPackageAsUser(String packageName, int userId, int flag) throws PackageManager.NameNotFoundException {
        return PackageManagerWrapper.installExistingPackageAsUser(packageName, userId, flag);
    }

    /**
     * volumeInfo must be a VolumeInfoWrapper; any other type throws ClassCastException.
     */
    public static Object movePackage(PackageManager packageManager, String packageName, Object volumeInfo) {
        return PackageManagerWrapper.movePackage(packageManager, packageName, (VolumeInfoWrapper) volumeInfo);
    }
}
