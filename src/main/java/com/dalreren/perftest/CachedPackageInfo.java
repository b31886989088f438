package com.dalreren.perftest;

/**
 * What PackageUtils3 last learned about a package: whether it is installed and enabled, its version
 * code and when it was looked up (epoch milliseconds).
 */
public class CachedPackageInfo {
    private String packageName;
    private boolean enabled;
    private int versionCode;
    private long timestamp;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
