package com.dalreren.perftest;

import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Stores each event in the track SDK's database, as a business event sent with the timed batches:
 * its fields as JSON, at the time it is taken (an end at the time it names).
 */
public class DaoEventCallback implements EventCallback {
    private static final String TAG = "DaoEventCallback";

    private final TrackEventDao trackEventDao;

    public DaoEventCallback(TrackEventDao trackEventDao) {
        this.trackEventDao = trackEventDao;
    }

    /**
     * Returns the number of events stored (1, or less when the database refused it).
     */
    @Override
    public int onEvent(long version, int type, int level, int score) {
        JSONObject data = new JSONObject();
        try {
            data.put("version", version);
            data.put("type", type);
            data.put("level", level);
            data.put("score", score);
        } catch (JSONException e) {
            LoggerFactory.getLogger().warn(TAG, e.toString());
        }
        return store(data, System.currentTimeMillis());
    }

    @Override
    public void onEventEnd(long timestamp, int type, int level) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("level", level);
            data.put("endTime", timestamp);
        } catch (JSONException e) {
            LoggerFactory.getLogger().warn(TAG, e.toString());
        }
        store(data, timestamp);
    }

    private int store(JSONObject data, long eventTime) {
        TrackEventAllNet event = new TrackEventAllNet(0L, data.toString(), eventTime, 0,
            DataType.BIZ.value(), 0);
        return trackEventDao.insertEvents(Collections.<TrackEvent>singletonList(event));
    }
}
