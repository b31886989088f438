package com.ixtavio.feed.nativead;

/**
 * The app an ad promotes: its package, name, icon, version, size, developer and the pages that
 * describe it (description, permissions, privacy).
 */
public interface AppInfo {

    String getPackageName();

    String getName();

    String getIconUrl();

    String getVersionName();

    long getSize();

    String getDeveloper();

    String getDescUrl();

    String getPermissionUrl();

    String getPrivacyUrl();
}
