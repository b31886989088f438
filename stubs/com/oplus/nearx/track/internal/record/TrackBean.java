package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.EventNetType;
import com.oplus.nearx.track.internal.common.UploadType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the tracking SDK's recorded event (com.oplus.nearx.track, which no registry
 * serves): one tracked event on its way to the event tables, with the fields the event rules and
 * black lists read and set.
 */
public class TrackBean {
    public String event_group = "";
    public String event_id = "";
    public String event_info = "";
    public int head_switch;
    public int track_type;
    public int upload_type = UploadType.TIMING.value();
    public int data_type = DataType.BIZ.value();
    public int event_cache_status;
    public String event_sample_intervals = "";
    public EventNetType event_net_type = EventNetType.NET_TYPE_ALL_NET;

    /** The bean as JSON, as it crosses to the upload process. */
    public static JSONObject f(TrackBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put("event_group", bean.event_group)
                    .put("event_id", bean.event_id)
                    .put("event_info", bean.event_info)
                    .put("head_switch", bean.head_switch)
                    .put("track_type", bean.track_type)
                    .put("upload_type", bean.upload_type)
                    .put("data_type", bean.data_type)
                    .put("event_cache_status", bean.event_cache_status)
                    .put("event_sample_intervals", bean.event_sample_intervals)
                    .put("event_net_type", bean.event_net_type.value());
        } catch (JSONException e) {
            // the values are plain strings and numbers
        }
        return json;
    }

    @Override
    public String toString() {
        return "TrackBean(" + event_group + "_" + event_id + ", info=" + event_info + ", upload_type=" + upload_type
                + ", data_type=" + data_type + ", net=" + event_net_type + ")";
    }
}
