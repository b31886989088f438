package com.dalreren.perftest;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class LaunchTimer {
    /**
     * Timing runs in release builds, and in debug builds only when the launch-test flag is set.
     */
    private static final boolean ENABLED = !BuildConfig.DEBUG || BuildConfig.BUILD_LAUNCH_TEST_VER;

    private static TimingState stat = new TimingState();
    /**
     * Once true, every mark method becomes a no-op for the rest of the process.
     */
    private static boolean isFinalized = false;
    private static Map<String, Long> startTimeList = new HashMap<String, Long>();
    private static Map<String, Long> endTimeList = new HashMap<String, Long>();

    private static long getTimeBetweenEntityPoints(Map<String, Long> pointsMap, String key) {
        // Falls back to the setup time, or to the start time when setup was never marked. A
        // missing start gives 0.
        long startTime = stat.setupTime == 0 ? stat.startTime : stat.setupTime;
        Long t = pointsMap.get(key);
        return t != null ? t : startTime;
    }

    public static void markStart() {
        if (isDisabled()) {
            return;
        }
        if (stat.startTime == 0) {
            stat.startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Setup, finish and resume overwrite on every call. The other marks keep only the first value.
     */
    public static void markSetup() {
        if (isDisabled()) {
            return;
        }
        stat.setupTime = SystemClock.elapsedRealtime();
    }

    public static void markInit() {
        if (isDisabled()) {
            return;
        }
        if (stat.initTime == 0) {
            stat.initTime = SystemClock.elapsedRealtime();
        }
    }

    public static void markFinish() {
        if (isDisabled()) {
            return;
        }
        stat.finishTime = SystemClock.elapsedRealtime();
    }

    public static void markResume() {
        if (isDisabled()) {
            return;
        }
        stat.resumeTime = SystemClock.elapsedRealtime();
    }

    public static void recordPending(Object object) {
        if (isDisabled()) {
            return;
        }
        String key;
        if (object != null) {
            // Keys are identity hex hashes, so distinct objects with equal hashes share a slot; a
            // null object uses "null".
            key = Integer.toHexString(object.hashCode());
        } else {
            key = "null";
        }
        endTimeList.put(key, SystemClock.elapsedRealtime());
    }

    public static void finalizeRecord(Object object) {
        if (isDisabled()) {
            return;
        }
        // Only the first finalize records anything; it then clears both maps and disables the
        // timer.
        if (stat.finalizedTime == 0) {
            String key;
            if (object != null) {
                key = Integer.toHexString(object.hashCode());
            } else {
                key = "null";
            }

            stat.finalizedTime = SystemClock.elapsedRealtime();
            stat.name = key;
            stat.key = key;
            stat.pendingStartTime = getTimeBetweenEntityPoints(startTimeList,key);
            stat.pendingEndTime = getTimeBetweenEntityPoints(endTimeList,key);
            markFinalized();
            startTimeList.clear();
            endTimeList.clear();
        }
    }

    public static void recordStartPoint(Object object) {
        if (isDisabled()) {
            return;
        }
        String key;
        if (object != null) {
            key = Integer.toHexString(object.hashCode());
        } else {
            key = "null";
        }
        startTimeList.put(key, SystemClock.elapsedRealtime());
    }

    public static void markReady() {
        if (isDisabled()) {
            return;
        }
        if (stat.readyTime == 0) {
            stat.readyTime = SystemClock.elapsedRealtime();
        }
    }

    public static void markLoad() {
        if (isDisabled()) {
            return;
        }
        if (stat.loadTime == 0) {
            stat.loadTime = SystemClock.elapsedRealtime();
        }
    }

    public static void markFirstDraw() {
        if (isDisabled()) {
            return;
        }
        if (stat.firstDrawTime == 0) {
            stat.firstDrawTime = SystemClock.elapsedRealtime();
        }
    }

    public static void markLaunchEnd() {
        if (isDisabled()) {
            return;
        }
        if (stat.launchEndTime == 0) {
            stat.launchEndTime = SystemClock.elapsedRealtime();
            stat.launchEnded = true;
        }
    }

    public static void markDataReady() {
        if (isDisabled()) {
            return;
        }
        if (stat.dataReadyTime == 0) {
            stat.dataReadyTime = SystemClock.elapsedRealtime();
        }
    }

    public static void markWindowShown() {
        if (isDisabled()) {
            return;
        }
        if (stat.windowShownTime == 0) {
            stat.windowShownTime = SystemClock.elapsedRealtime();
        }
    }

    private static void markFinalized() {
        if (isDisabled()) {
            return;
        }
        isFinalized = true;//标记一个计时循环完成
    }

    private static boolean isDisabled() {
        return !ENABLED || isFinalized;
    }
}
