/*
 * A process-wide singleton that records when each eventGroup, eventId and retCode combination was
 * last marked. Callers use it to suppress repeats within obj.reportIntervalTime milliseconds.
 * Objects with a non-positive interval, or with an empty group or id, are never recorded and never
 * reported as in-interval. Entries live in a ConcurrentHashMap and are not removed.
 */
package com.ixtavio.ca.core.utils.obus;

import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportIntervalChecker {
    private static volatile ReportIntervalChecker instance;
    private final Map<String, Long> reportTimes = new ConcurrentHashMap<>();

    private ReportIntervalChecker() {
    }

    public static ReportIntervalChecker getInstance() {
        if (instance == null) {
            synchronized (ReportIntervalChecker.class) {
                if (instance == null) {
                    instance = new ReportIntervalChecker();
                }
            }
        }
        return instance;
    }

    public void markReported(OBusStatObject obj) {
        if (obj != null && obj.reportIntervalTime > 0 && !TextUtils.isEmpty(obj.eventGroup) && !TextUtils.isEmpty(obj.eventId)) {
            String key = buildKey(obj);
            reportTimes.put(key, System.currentTimeMillis());
        }
    }

    public boolean isInReportInterval(OBusStatObject obj) {
        if (obj != null && obj.reportIntervalTime > 0 && !TextUtils.isEmpty(obj.eventGroup) && !TextUtils.isEmpty(obj.eventId)) {
            String key = buildKey(obj);
            Long lastReport = reportTimes.get(key);
            // Example: marked at 1000 ms with an interval of 5000, a check at 4000 gives 3000 <
            // 5000, which is true; a check at 6000 gives 5000, which is false.
            return lastReport != null && (System.currentTimeMillis() - lastReport) < obj.reportIntervalTime;
        }
        return false;
    }


    private String buildKey(OBusStatObject obj) {
        // Example: group "g", id "e" and retCode 3 produce "g_e_3"; the same event with another
        // retCode is timed separately.
        return obj.eventGroup + "_" + obj.eventId + "_" + obj.retCode;
    }
}
