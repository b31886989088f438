package com.dalreren.perftest;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Where the internal, external SD and OTG storage of this device are, and their states
 * ("mounted", "removed", ...).
 */
public abstract class StorageDetector {
    /** Debug traces of the detectors; off. */
    protected static boolean DEBUG = false;

    public abstract File getExternalSdDirectory(Context context);

    public abstract String getExternalSdPath(Context context);

    public abstract String getExternalSdState(Context context);

    public abstract File getInternalSdDirectory(Context context);

    public abstract String getInternalSdPath(Context context);

    public abstract String getInternalSdState(Context context);

    public abstract List<String> getOtgPaths(Context context);

    public abstract boolean isExternalSdMounted(Context context);

    public abstract boolean isExternalSdRemoved(Context context);

    public abstract boolean isInternalSdMounted(Context context);
}
