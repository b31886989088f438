package com.heytap.browser.common.log;

import android.os.FileObserver;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Watches a log folder; when a log file is written or created there, keeps the folder's log files
 * (names containing the postfix) within maxFileCount files and maxFileSizeMb megabytes by deleting
 * the oldest ones.
 */
public class XLogFileObserver extends FileObserver {
    private static final String TAG = "XLogFileObserver";
    private static final Map<String, XLogFileObserver> WATCHING = new HashMap<>();

    private final String mDir;
    private final String mNamePostfix;
    private final long mMaxFileCount;
    private final long mMaxBytes;

    private XLogFileObserver(String dir, String namePostfix, long maxFileCount, long maxFileSizeMb) {
        super(dir, CREATE | CLOSE_WRITE | MOVED_TO);
        mDir = dir;
        mNamePostfix = namePostfix == null ? "" : namePostfix;
        mMaxFileCount = maxFileCount;
        mMaxBytes = maxFileSizeMb * 1024L * 1024L;
    }

    public static synchronized void addWatching(String dir, String namePostfix, long maxFileCount, long maxFileSizeMb) {
        if (dir == null || WATCHING.containsKey(dir)) {
            return;
        }
        XLogFileObserver observer = new XLogFileObserver(dir, namePostfix, maxFileCount, maxFileSizeMb);
        WATCHING.put(dir, observer);
        observer.trim();
        observer.startWatching();
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null && path.contains(mNamePostfix)) {
            trim();
        }
    }

    private synchronized void trim() {
        File[] files = new File(mDir).listFiles((d, name) -> name.contains(mNamePostfix));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long total = 0;
        for (int i = 0; i < files.length; i++) {
            total += files[i].length();
            boolean tooMany = mMaxFileCount > 0 && i >= mMaxFileCount;
            boolean tooBig = mMaxBytes > 0 && total > mMaxBytes && i > 0;
            if ((tooMany || tooBig) && files[i].delete()) {
                Log.i(TAG, "deleted old log file %s", files[i].getName());
            }
        }
    }
}
