package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;

import com.ixtavio.feed.nativead.StatisticMonitors;

import java.util.List;
import java.util.Map;

/**
 * One track event's monitor as the loaders build it: its links with the SDK type of each link,
 * the macros to fill, when it expires, the least interval between two reports, and whether it was
 * already tracked (markTrack, at each attempt) and sent (markSent, once the links went out).
 */
public class StatisticMonitorImpl implements StatisticMonitors.StatisticMonitor {

    private final int type;
    private final List<String> monitorUrls;
    private final List<Integer> monitorSdkTypes;
    private final boolean visibleTrackMonitor;
    private final boolean duplicateRemoval;
    private final Map<String, String> replaceMap;
    private final Map<String, String> statisticMap;
    private final Map<String, String> statisticTransparent;
    private final Map<String, String> trackTransparent;
    private final long endTime;
    private final long timeInterval;
    private volatile long trackTime;
    private volatile long sentTime;
    private volatile boolean sent;

    private StatisticMonitorImpl(Builder builder) {
        type = builder.type;
        monitorUrls = builder.monitorUrls;
        monitorSdkTypes = builder.monitorSdkTypes;
        visibleTrackMonitor = builder.visibleTrackMonitor;
        duplicateRemoval = builder.duplicateRemoval;
        replaceMap = builder.replaceMap;
        statisticMap = builder.statisticMap;
        statisticTransparent = builder.statisticTransparent;
        trackTransparent = builder.trackTransparent;
        endTime = builder.endTime;
        timeInterval = builder.timeInterval;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public List<String> getMonitorUrls() {
        return monitorUrls;
    }

    public List<Integer> getMonitorSdkTypes() {
        return monitorSdkTypes;
    }

    public boolean isVisibleTrackMonitor() {
        return visibleTrackMonitor;
    }

    public boolean duplicateRemoval() {
        return duplicateRemoval;
    }

    public Map<String, String> getReplaceMap() {
        return replaceMap;
    }

    public Map<String, String> getStatisticMap() {
        return statisticMap;
    }

    public Map<String, String> getStatisticTransparent() {
        return statisticTransparent;
    }

    /** Transparent values the track hands to the monitor SDK. */
    public Map<String, String> getTrackTransparent() {
        return trackTransparent;
    }

    /** Time (ms) after which the links are no longer sent; 0 for none. */
    public long getEndTime() {
        return endTime;
    }

    /** Least time between two reports of this monitor. */
    @Override
    public long getTimeInterval() {
        return timeInterval;
    }

    /** Time of the last report attempt (markTrack), 0 before any. */
    public long getTrackTime() {
        return trackTime;
    }

    public void markTrack() {
        trackTime = System.currentTimeMillis();
    }

    /** Time the links last went out (markSent), 0 before. */
    public long getSentTime() {
        return sentTime;
    }

    public boolean isSent() {
        return sent;
    }

    public void markSent() {
        sentTime = System.currentTimeMillis();
        sent = true;
    }

    @NonNull
    public String toShortString() {
        return "StatisticMonitor{type=" + type + ", urls=" + (monitorUrls != null ? monitorUrls.size() : 0)
                + ", sent=" + sent + ", trackTime=" + trackTime + ", sentTime=" + sentTime + "}";
    }

    @NonNull
    @Override
    public String toString() {
        return "StatisticMonitorImpl{type=" + type + ", monitorUrls=" + monitorUrls + ", monitorSdkTypes="
                + monitorSdkTypes + ", visibleTrack=" + visibleTrackMonitor + ", duplicateRemoval=" + duplicateRemoval
                + ", endTime=" + endTime + ", timeInterval=" + timeInterval + ", sent=" + sent + "}";
    }

    /** The ad part as JSON, as StatisticMonitorImpl.createFromJson reads it back. */
    public org.json.JSONObject toJSONObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("type", type);
            json.put("monitorUrls", monitorUrls != null ? new org.json.JSONArray(monitorUrls) : null);
            json.put("monitorSdkTypes", monitorSdkTypes != null ? new org.json.JSONArray(monitorSdkTypes) : null);
            json.put("visibleTrackMonitor", visibleTrackMonitor);
            json.put("duplicateRemoval", duplicateRemoval);
            json.put("replaceMap", replaceMap != null ? new org.json.JSONObject(replaceMap) : null);
            json.put("statisticMap", statisticMap != null ? new org.json.JSONObject(statisticMap) : null);
            json.put("statisticTransparent", statisticTransparent != null ? new org.json.JSONObject(statisticTransparent) : null);
            json.put("trackTransparent", trackTransparent != null ? new org.json.JSONObject(trackTransparent) : null);
            json.put("endTime", endTime);
            json.put("timeInterval", timeInterval);
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("StatisticMonitorImpl", "toJSONObject", e);
        }
        return json;
    }

    /** The ad part toJSONObject wrote; null for empty or unreadable text. */
    @androidx.annotation.Nullable
    public static StatisticMonitorImpl createFromJson(String jsonStr) {
        if (android.text.TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(jsonStr);
            Builder builder = new Builder(json.optInt("type"));
            org.json.JSONArray monitorUrlsArray = json.optJSONArray("monitorUrls");
            if (monitorUrlsArray != null) {
                java.util.List<String> monitorUrlsList = new java.util.ArrayList<>();
                for (int i = 0; i < monitorUrlsArray.length(); i++) {
                    monitorUrlsList.add(monitorUrlsArray.optString(i));
                }
                builder.monitorUrls = monitorUrlsList;
            }
            org.json.JSONArray monitorSdkTypesArray = json.optJSONArray("monitorSdkTypes");
            if (monitorSdkTypesArray != null) {
                java.util.List<Integer> monitorSdkTypesList = new java.util.ArrayList<>();
                for (int i = 0; i < monitorSdkTypesArray.length(); i++) {
                    monitorSdkTypesList.add(monitorSdkTypesArray.optInt(i));
                }
                builder.monitorSdkTypes = monitorSdkTypesList;
            }
            builder.visibleTrackMonitor = json.optBoolean("visibleTrackMonitor");
            builder.duplicateRemoval = json.optBoolean("duplicateRemoval");
            builder.replaceMap = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("replaceMap", null));
            builder.statisticMap = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("statisticMap", null));
            builder.statisticTransparent = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("statisticTransparent", null));
            builder.trackTransparent = com.ixtavio.feed.nativead.impl.NativeAdUtilities.jsonToMap(json.optString("trackTransparent", null));
            builder.endTime = json.optLong("endTime");
            builder.timeInterval = json.optLong("timeInterval");
            return builder.build();
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("StatisticMonitorImpl", "createFromJson", e);
            return null;
        }
    }

    public static class Builder {
        private final int type;
        private List<String> monitorUrls;
        private List<Integer> monitorSdkTypes;
        private boolean visibleTrackMonitor;
        private boolean duplicateRemoval;
        private Map<String, String> replaceMap;
        private Map<String, String> statisticMap;
        private Map<String, String> statisticTransparent;
        private Map<String, String> trackTransparent;
        private long endTime;
        private long timeInterval;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setMonitorUrls(List<String> monitorUrls) {
            this.monitorUrls = monitorUrls;
            return this;
        }

        public Builder setMonitorSdkTypes(List<Integer> monitorSdkTypes) {
            this.monitorSdkTypes = monitorSdkTypes;
            return this;
        }

        public Builder setVisibleTrackMonitor(boolean visibleTrackMonitor) {
            this.visibleTrackMonitor = visibleTrackMonitor;
            return this;
        }

        public Builder setDuplicateRemoval(boolean duplicateRemoval) {
            this.duplicateRemoval = duplicateRemoval;
            return this;
        }

        public Builder setReplaceMap(Map<String, String> replaceMap) {
            this.replaceMap = replaceMap;
            return this;
        }

        public Builder setStatisticMap(Map<String, String> statisticMap) {
            this.statisticMap = statisticMap;
            return this;
        }

        public Builder setStatisticTransparent(Map<String, String> statisticTransparent) {
            this.statisticTransparent = statisticTransparent;
            return this;
        }

        public Builder setTrackSdkTransparent(Map<String, String> trackTransparent) {
            this.trackTransparent = trackTransparent;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }

        public StatisticMonitorImpl build() {
            return new StatisticMonitorImpl(this);
        }
    }
}
