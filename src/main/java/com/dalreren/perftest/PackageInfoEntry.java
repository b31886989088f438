package com.dalreren.perftest;

/**
 * What PackageInfoUtils last learned about a package: whether it is installed and enabled, its
 * version code and when it was looked up (epoch milliseconds).
 */
public class PackageInfoEntry {
    private String packageName;
    private boolean exists;
    private int versionCode;
    private long updateTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean exists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
