package com.color.inner.content.pm;

import android.app.AppGlobals;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.color.inner.os.storage.VolumeInfoWrapper;

import java.util.List;

/**
 * Stand-in for the phone maker's system-framework wrapper over PackageManager's internal calls
 * (present only on its own ROM): each call hands on to the framework's PackageManager, the
 * observers hearing its answers. The maker's own icon styling and icon cache are not on this
 * device: an icon comes back as given and there is no styled icon to clear.
 */
public class PackageManagerWrapper {
    private PackageManagerWrapper() {}

    /** Hears that an app's cache was cleared; one that overrides nothing ignores it. */
    public interface IPackageDataObserverWrapper {
        default void onRemoveCompleted(String packageName, boolean succeeded) {
        }
    }

    /** Hears that a package was deleted, with the result code; one that overrides nothing ignores it. */
    public interface IPackageDeleteObserverWrapper {
        default void packageDeleted(String packageName, int returnCode) {
        }
    }

    private static IPackageDataObserver dataObserver(IPackageDataObserverWrapper observer) {
        return observer == null ? null : new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                observer.onRemoveCompleted(packageName, succeeded);
            }
        };
    }

    private static IPackageDeleteObserver deleteObserver(IPackageDeleteObserverWrapper observer) {
        return observer == null ? null : new IPackageDeleteObserver.Stub() {
            @Override
            public void packageDeleted(String packageName, int returnCode) {
                observer.packageDeleted(packageName, returnCode);
            }
        };
    }

    public static void deleteApplicationCacheFilesAsUser(Context context, String packageName, int userId,
            IPackageDataObserverWrapper observer) {
        context.getPackageManager().deleteApplicationCacheFilesAsUser(packageName, userId, dataObserver(observer));
    }

    public static void deleteApplicationCacheFiles(Context context, String packageName,
            IPackageDataObserverWrapper observer) {
        context.getPackageManager().deleteApplicationCacheFiles(packageName, dataObserver(observer));
    }

    public static void deletePackageAsUser(Context context, String packageName, IPackageDeleteObserverWrapper observer,
            int flags, int userId) {
        context.getPackageManager().deletePackageAsUser(packageName, deleteObserver(observer), flags, userId);
    }

    public static void deletePackage(Context context, String packageName, IPackageDeleteObserverWrapper observer,
            int flags) {
        context.getPackageManager().deletePackage(packageName, deleteObserver(observer), flags);
    }

    /** No maker-styled icon is cached on this device, so there is none to clear. */
    public static void clearCachedIconForActivity(PackageManager packageManager, ComponentName componentName) {
    }

    public static ComponentName getHomeActivities(PackageManager packageManager, List<ResolveInfo> out) {
        return packageManager.getHomeActivities(out);
    }

    /** No maker icon styling on this device: the app's icon as given. */
    public static Drawable getUxIconDrawable(PackageManager packageManager, Drawable appIcon, boolean needIconMask) {
        return appIcon;
    }

    /** No maker icon styling on this device: the app's icon as given. */
    public static Drawable getUxIconDrawable(PackageManager packageManager, String packageName, Drawable appIcon,
            boolean needIconMask) {
        return appIcon;
    }

    public static void grantRuntimePermission(PackageManager packageManager, String packageName, String permissionName,
            UserHandle user) {
        packageManager.grantRuntimePermission(packageName, permissionName, user);
    }

    /** The install flags are the maker's; the framework installs the existing package for the user. */
    public static int installExistingPackageAsUser(String packageName, int userId, int flags)
            throws PackageManager.NameNotFoundException {
        return AppGlobals.getInitialApplication().getPackageManager().installExistingPackageAsUser(packageName, userId);
    }

    public static int movePackage(PackageManager packageManager, String packageName, VolumeInfoWrapper volume) {
        return packageManager.movePackage(packageName, volume.getVolumeInfo());
    }
}
