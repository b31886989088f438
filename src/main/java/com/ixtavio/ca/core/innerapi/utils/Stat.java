package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.acs.st.STManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One numbered stat of the ad SDK (e.g. 12/14: a task of an SDK handler threw). Built with
 * newStat, filled with its type, code and message, and sent with fire() as a statistics event
 * named by its number. A null context falls back to the application context.
 */
public final class Stat {
    private static final String TAG = "Stat";

    @Nullable
    private final Context context;
    private final int statId;
    private final Map<String, String> values = new HashMap<>();
    private boolean reportForce;

    private Stat(@Nullable Context context, int statId) {
        this.context = context;
        this.statId = statId;
    }

    public static Stat newStat(@Nullable Context context, int statId) {
        return new Stat(context, statId);
    }

    /**
     * A message builder: the values put in come out as one JSON object string (getStatMsg).
     */
    public static StatMsgObject newStatMsgObject() {
        return new StatMsgObject();
    }

    /** The stat's number. */
    public int getStatisticCode() {
        return statId;
    }

    public Stat putRequestId(String requestId) {
        values.put("requestId", requestId);
        return this;
    }

    public Stat putTraceId(String traceId) {
        values.put("traceId", traceId);
        return this;
    }

    public Stat putPosId(String posId) {
        values.put("posId", posId);
        return this;
    }

    /**
     * Takes the ad's id, ad position, request and trace ids into the stat; a null ad adds nothing.
     */
    public Stat setFeedNativeAd(@Nullable FeedNativeAd nativeAd) {
        if (nativeAd != null) {
            values.put("adId", nativeAd.getId());
            values.put("posId", nativeAd.getPosId());
            if (nativeAd.getExtraInfo() != null) {
                values.put("requestId", nativeAd.getExtraInfo().getRequestId());
                values.put("traceId", nativeAd.getExtraInfo().getTraceId());
            }
        }
        return this;
    }

    public Stat putStatType(String statType) {
        values.put("statType", statType);
        return this;
    }

    public Stat putStatCode(String statCode) {
        values.put("statCode", statCode);
        return this;
    }

    public Stat putStatMsg(String statMsg) {
        values.put("statMsg", statMsg);
        return this;
    }

    public Stat putStatUrl(String statUrl) {
        values.put("statUrl", statUrl);
        return this;
    }

    /**
     * A forced stat is sent at once rather than waiting for the next batch.
     */
    public Stat setReportForce(boolean reportForce) {
        this.reportForce = reportForce;
        return this;
    }

    public void fire() {
        Context target = context != null ? context : AppContext.get();
        Map<String, String> event = new HashMap<>(values);
        event.put("statId", String.valueOf(statId));
        event.put("reportForce", String.valueOf(reportForce));
        LogTool.d(TAG, "fire: " + event);
        if (target == null) {
            LogTool.w(TAG, "fire: no context, stat " + statId + " not sent");
            return;
        }
        STManager.getInstance().onEvent(target, String.valueOf(statId), event);
    }

    public static final class StatMsgObject {
        private final JSONObject json = new JSONObject();

        private StatMsgObject() {
        }

        public StatMsgObject put(String key, Object value) {
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (Exception e) {
                LogTool.w(TAG, "StatMsgObject put: " + key, e);
            }
            return this;
        }

        public StatMsgObject put(@Nullable Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public String getStatMsg() {
            return json.toString();
        }
    }
}
