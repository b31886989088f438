/*
 * Process-wide singleton that assembles query parameters for channel feed requests and keeps
 * per-channel paging state between them. Callers store a paging offset with setChannelOffset and
 * count refreshes with recordRefresh. buildRequestParams later reads both, together with the
 * shared timeline, to fill the offset, refresh flag and refreshTimes fields. The two maps are
 * concurrent, and timeline is read and written under the instance lock, so these calls may come
 * from different threads. buildAdTransBody separately wraps an ad payload in a JSON request body.
 */
package com.dalreren.perftest;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.common.utils.NumberExtendsKt;
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo;
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.ChannelRefreshTimes;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRequestHelper {
    private static final String TAG = "u61";
    public static final String REQUEST_TIME_KEY = "requestTime";
    /**
     * Created lazily in getInstance; volatile so the double-checked locking there publishes a
     * fully constructed object.
     */
    private static volatile ChannelRequestHelper instance;

    // 时间线
    private volatile long timeline = 0;
    /**
     * Last stored paging offset per channel id, written by setChannelOffset and read only for
     * load-more requests.
     */
    private final Map<String, Integer> channelOffsets = new ConcurrentHashMap<>();
    /**
     * Refresh counters per channel id; an entry is created on the first recordRefresh for that
     * channel.
     */
    private final Map<String, ChannelRefreshTimes> channelRefreshTimes = new ConcurrentHashMap<>();

    /**
     * Shared by all channels rather than kept per channel; buildRequestParams sets it and then
     * reuses it on later requests.
     */
    private String firstRefreshTime;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ChannelRequestHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelRequestHelper.class) {
                if (instance == null) {
                    instance = new ChannelRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an empty JSON object when adTrans is null or empty, otherwise {"adSdkTrans": adTrans};
     * a JSONException is only logged, so a body is still returned.
     */
    public RequestBody buildAdTransBody(String adTrans, String prefixUrl) {
        RequestBody body;
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(adTrans)) {
                jsonObject.put("adSdkTrans", adTrans);
            }
        } catch (JSONException e) {
            Logger3.d(TAG, "generateRequestBody error:", e);
        }
        body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        if (BuildConfigReader.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("adTrans is: ").append(adTrans);
        }
        return body;
    }

    /**
     * Each call stamps __t and requestTime with the current wall-clock time, and count is fixed at
     * 10 per page. The offset comes from getChannelOffset and is then passed to getRefreshFlag, so
     * both follow the same isRefresh/isPreload choice.
     */
    public Map<String, String> buildRequestParams(@NonNull ChannelInfo channelInfo, boolean isRefresh, boolean isPreload, long topTime, long bottomTime) {
        Map<String, String> params = new HashMap<>();
        params.put("__t", String.valueOf(System.currentTimeMillis()));
        params.put("timeline", String.valueOf(getTimeline()));
        params.put("toptime", String.valueOf(topTime));
        params.put("bottomtime", String.valueOf(bottomTime));
        params.put("count", "10");
        params.put("isPullDown", String.valueOf(isRefresh));
        params.put("channel", channelInfo.getChannelId());

        // Example: a load-more (isRefresh and isPreload both false) on a channel with stored
        // offset 20 sends offset 20 and refresh "1"; a preload sends offset 0 and refresh "0".
        int channelOffset = getChannelOffset(channelInfo.getChannelId(), isRefresh, isPreload);
        params.put("offset", String.valueOf(channelOffset));

        params.put("refresh", getRefreshFlag(channelOffset, isPreload));
        int refreshTimes = getRefreshTimes(channelInfo.getChannelId());
        params.put("refreshTimes", String.valueOf(refreshTimes));

        // Restamped whenever the requested channel has no recorded refreshes or no value exists
        // yet, so it marks when the current count began.
        if (refreshTimes == 0 || TextUtils.isEmpty(firstRefreshTime)) {
            firstRefreshTime = String.valueOf(TimeProvider.getInstance().getCurrentTime());
        }

        params.put("firstRefreshTime", firstRefreshTime);

        params.put("channelSource", channelInfo.getSource());
        params.put("preAdNumber", "0");

        params.put("enterId", "1");
        params.put("isPullDown", String.valueOf(isRefresh));
        params.put("visitFrom", AppSession.INSTANCE.getLaunchSource());

        params.put(REQUEST_TIME_KEY, String.valueOf(System.currentTimeMillis()));
        params.put("phoneBrand", Build.BRAND);
        params.put("ouIdStatus", NumberExtendsKt.toIntString(AppUtilsVideo.isOuidEnabled()));
        params.put("transparent", "");
        params.put("openFrom", AppSession.INSTANCE.getLaunchSource());

        return params;
    }

    /**
     * Refresh and preload requests start from offset 0. Only a plain load-more reuses the stored
     * value, and a channel with nothing stored also gets 0.
     */
    public int getChannelOffset(String channelId, boolean isRefresh, boolean isPreload) {
        int offset = 0;
        if (!isRefresh && !isPreload) {
            Integer savedOffset = channelOffsets.get(channelId);
            offset = savedOffset != null ? savedOffset : 0;
        }
        return offset;
    }

    /**
     * Returns 0 for a null id or for a channel never recorded; otherwise returns the total kept by
     * its ChannelRefreshTimes.
     */
    public int getRefreshTimes(String channelId) {
        if (channelId == null) {
            return 0;
        }
        ChannelRefreshTimes refreshTimes = channelRefreshTimes.get(channelId);
        if (refreshTimes == null) {
            return 0;
        }
        return refreshTimes.getTotalRefreshTimes();
    }

    /**
     * Does nothing for an empty id or an unseen channel. The counter object stays in the map after
     * reset.
     */
    public void resetRefreshTimes(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        ChannelRefreshTimes refreshTimes = channelRefreshTimes.get(channelId);
        if (refreshTimes == null) {
            return;
        }
        refreshTimes.reset();
    }

    public synchronized void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    /**
     * A hidden refresh counts as pullDown and any other refresh as pullUp on the channel's
     * counter. A null id is ignored.
     */
    public void recordRefresh(String channelId, boolean isHiddenRefresh) {
        if (channelId == null) {
            return;
        }
        ChannelRefreshTimes refreshTimes = channelRefreshTimes.get(channelId);
        if (refreshTimes == null) {
            refreshTimes = new ChannelRefreshTimes();
            channelRefreshTimes.put(channelId, refreshTimes);
        }
        if (isHiddenRefresh) {
            refreshTimes.pullDown();
        } else {
            refreshTimes.pullUp();
        }
    }

    public synchronized long getTimeline() {
        return timeline;
    }

    /**
     * Only a preload at offset 0 yields "0"; every other combination yields "1".
     */
    public String getRefreshFlag(int offset, boolean isPreloadRequest) {
        return offset == 0 && isPreloadRequest ? "0" : "1";
    }

    public void setChannelOffset(String channelId, int offset) {
        channelOffsets.put(channelId, offset);
    }

}
