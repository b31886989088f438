package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.StatisticMonitors;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ad's monitors keyed by track event type; a later monitor of the same type replaces the
 * earlier one. The named getters read the event types below.
 */
public class StatisticMonitorsImpl extends StatisticMonitors {
    public static final int TYPE_EXPOSE_START = 1;
    public static final int TYPE_CLICK = 2;
    public static final int TYPE_DOWNLOAD_START = 3;
    public static final int TYPE_DOWNLOAD_COMPLETE = 4;
    public static final int TYPE_EXPOSE_END = 5;
    public static final int TYPE_INSTALL_START = 31;
    public static final int TYPE_INSTALL_COMPLETE = 32;
    public static final int TYPE_APPOINTMENT_SUCCESS = 41;
    public static final int TYPE_APPOINTMENT_FAIL = 42;
    public static final int TYPE_APPOINTMENT_CANCEL = 43;
    public static final int TYPE_FEEDBACK_EXPOSE = 51;
    public static final int TYPE_FEEDBACK_CLICK = 52;
    public static final int TYPE_EXTERNAL_EXPOSE = 61;
    public static final int TYPE_VIDEO_PLAY_START = 101;
    public static final int TYPE_VIDEO_PLAY_PAUSE_OR_STOP = 102;
    public static final int TYPE_VIDEO_PLAY_END = 103;
    public static final int TYPE_VIDEO_PLAY_25_PERCENT = 104;
    public static final int TYPE_VIDEO_PLAY_50_PERCENT = 105;
    public static final int TYPE_VIDEO_PLAY_75_PERCENT = 109;

    private final Map<Integer, StatisticMonitorImpl> monitors = new LinkedHashMap<>();

    /** The monitors as JSON ("monitors": each monitor's JSON), as createFromJson reads them back. */
    public synchronized org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            org.json.JSONArray array = new org.json.JSONArray();
            for (StatisticMonitorImpl monitor : monitors.values()) {
                array.put(monitor.toJSONObject());
            }
            json.put("monitors", array);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("StatisticMonitorsImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The monitors toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static StatisticMonitorsImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONArray array = new org.json.JSONObject(jsonStr).optJSONArray("monitors");
            StatisticMonitorsImpl monitors = new StatisticMonitorsImpl();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    monitors.addStatisticMonitor(StatisticMonitorImpl.createFromJson(array.optString(i)));
                }
            }
            return monitors;
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("StatisticMonitorsImpl", "createFromJson", e);
            return null;
        }
    }

    public synchronized void addStatisticMonitor(StatisticMonitorImpl monitor) {
        if (monitor != null) {
            monitors.put(monitor.getType(), monitor);
        }
    }

    @Override
    public synchronized StatisticMonitorImpl getStatisticMonitor(int type) {
        return monitors.get(type);
    }

    @Override
    public StatisticMonitorImpl getExposeStart() {
        return getStatisticMonitor(TYPE_EXPOSE_START);
    }

    @Override
    public StatisticMonitorImpl getExposeEnd() {
        return getStatisticMonitor(TYPE_EXPOSE_END);
    }

    @Override
    public StatisticMonitorImpl getClick() {
        return getStatisticMonitor(TYPE_CLICK);
    }

    public StatisticMonitorImpl getExternalExpose() {
        return getStatisticMonitor(TYPE_EXTERNAL_EXPOSE);
    }

    public StatisticMonitorImpl getDownloadStart() {
        return getStatisticMonitor(TYPE_DOWNLOAD_START);
    }

    public StatisticMonitorImpl getDownloadComplete() {
        return getStatisticMonitor(TYPE_DOWNLOAD_COMPLETE);
    }

    public StatisticMonitorImpl getInstallStart() {
        return getStatisticMonitor(TYPE_INSTALL_START);
    }

    public StatisticMonitorImpl getInstallComplete() {
        return getStatisticMonitor(TYPE_INSTALL_COMPLETE);
    }

    public StatisticMonitorImpl getAppointmentSuccess() {
        return getStatisticMonitor(TYPE_APPOINTMENT_SUCCESS);
    }

    public StatisticMonitorImpl getAppointmentFail() {
        return getStatisticMonitor(TYPE_APPOINTMENT_FAIL);
    }

    public StatisticMonitorImpl getAppointmentCancel() {
        return getStatisticMonitor(TYPE_APPOINTMENT_CANCEL);
    }

    public StatisticMonitorImpl getFeedbackExpose() {
        return getStatisticMonitor(TYPE_FEEDBACK_EXPOSE);
    }

    public StatisticMonitorImpl getFeedbackClick() {
        return getStatisticMonitor(TYPE_FEEDBACK_CLICK);
    }

    public StatisticMonitorImpl getVideoPlayStart() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_START);
    }

    public StatisticMonitorImpl getVideoPlayPauseOrStop() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_PAUSE_OR_STOP);
    }

    public StatisticMonitorImpl getVideoPlayEnd() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_END);
    }

    public StatisticMonitorImpl getVideoPlay25Percent() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_25_PERCENT);
    }

    public StatisticMonitorImpl getVideoPlay50Percent() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_50_PERCENT);
    }

    public StatisticMonitorImpl getVideoPlay75Percent() {
        return getStatisticMonitor(TYPE_VIDEO_PLAY_75_PERCENT);
    }

    @NonNull
    @Override
    public synchronized String toString() {
        return "StatisticMonitors" + monitors.values();
    }
}
