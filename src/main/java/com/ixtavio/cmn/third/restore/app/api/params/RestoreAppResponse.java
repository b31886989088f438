package com.ixtavio.cmn.third.restore.app.api.params;

/**
 * Outcome of one restore: the package and how long the restore took, in milliseconds.
 */
public class RestoreAppResponse {
    public final String packageName;
    public final long costTime;

    public RestoreAppResponse(String packageName, long costTime) {
        this.packageName = packageName;
        this.costTime = costTime;
    }

    @Override
    public String toString() {
        return "RestoreAppResponse{packageName='" + packageName + "', costTime=" + costTime + '}';
    }
}
