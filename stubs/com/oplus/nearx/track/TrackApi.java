// Stand-in for the track SDK's entry point (com.oplus.nearx.track.TrackApi), which no registry
// serves. One instance per app id keeps the app's key, common header, app info and user id, and
// records each tracked event in memory and in logcat; once the SDK is started, each event goes on to
// the SDK's own uploader (TrackUploadManager), real-time events at once, the others in its batches.
// There is one process here, so it is the one that uploads. Member names are the ones the app calls.
package com.oplus.nearx.track;

import android.app.Application;
import android.util.Log;

import com.dalreren.perftest.TrackEventDaoImpl;
import com.dalreren.perftest.TrackFlusher;
import com.dalreren.perftest.TrackSdk;
import com.dalreren.perftest.TrackUploadManager;
import com.heytap.baselib.database.TapDatabase;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.record.TrackBean;
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackApi {

    private static final String TAG = "Track.Core";
    private static final Map<Long, TrackApi> INSTANCES = new HashMap<>();
    private static volatile c sConfig;
    private static volatile Application sApplication;

    /** One tracked event as it was handed over. */
    public static final class Event {
        public final long appId;
        public final String eventGroup;
        public final String eventId;
        public final Map<String, Object> data;
        public final boolean realtime;

        Event(long appId, String eventGroup, String eventId, Map<String, Object> data, boolean realtime) {
            this.appId = appId;
            this.eventGroup = eventGroup;
            this.eventId = eventId;
            this.data = data;
            this.realtime = realtime;
        }
    }

    /** The instances by app id, under the name the SDK's own classes use. */
    public static final Registry y = new Registry();

    public static final class Registry {
        /** The instance of an app id, as {@link #z(long)}. */
        public TrackApi i(long appId) {
            return z(appId);
        }
    }

    private final long mAppId;
    private final RemoteAppConfigManager mRemoteConfig;
    private TrackFlusher mUploader;
    private b mAppConfig;
    private final JSONObject mHeader = new JSONObject();
    private String mUserId;
    private final List<Event> mEvents = new ArrayList<>();

    private TrackApi(long appId) {
        mAppId = appId;
        mRemoteConfig = new RemoteAppConfigManager(appId);
    }

    /** The instance of an app id, made on first use. */
    public static TrackApi z(long appId) {
        synchronized (INSTANCES) {
            TrackApi api = INSTANCES.get(appId);
            if (api == null) {
                api = new TrackApi(appId);
                INSTANCES.put(appId, api);
            }
            return api;
        }
    }

    /**
     * The size (bytes) at which this app id's event database counts as full: SQLite's largest
     * file less 64 KB, the limit AppConstants.RuntimeConfig.maxStorageBytes names.
     */
    public long B() {
        return 4L * 1024 * 1024 * 1024 - 64 * 1024;
    }

    /** This app id's remote config (event rules and black list). */
    public RemoteAppConfigManager E() {
        return mRemoteConfig;
    }

    /** Initialises the SDK with the app and its region/debug configuration. */
    public static void Y(Application application, c config) {
        sApplication = application;
        sConfig = config;
        TrackSdk.init(application, getRegion(), true);
        log("init region=" + (config == null ? null : config.region));
    }

    /** Initialisation under the name the ad SDK calls. */
    public static void Z(Application application, c config) {
        Y(application, config);
    }

    /** The region the SDK was started with; empty before it starts. */
    public static String getRegion() {
        c config = sConfig;
        return config == null || config.region == null ? "" : config.region;
    }

    public static boolean isInitialized() {
        return sApplication != null;
    }

    /** Registers the app's key and secret for this app id; a registration without a key is refused. */
    public synchronized void M(b appConfig) {
        if (appConfig == null || appConfig.appKey == null || appConfig.appKey.isEmpty()) {
            log("register appId=" + mAppId + " refused: no app key");
            return;
        }
        mAppConfig = appConfig;
        log("register appId=" + mAppId + " key=" + (appConfig == null ? null : appConfig.appKey));
    }

    /** The app's key, empty before it registers (the name the SDK's upload classes read). */
    public String s() {
        String key = getAppKey();
        return key == null ? "" : key;
    }

    /** The region the SDK was started with (the name the SDK's upload classes read). */
    public String r() {
        return getRegion();
    }

    public synchronized String getAppKey() {
        return mAppConfig == null ? null : mAppConfig.appKey;
    }

    /** Sets the app info sent with every event: its fields join the common header. */
    public synchronized void R(Object appInfo) {
        if (appInfo instanceof JSONObject) {
            merge((JSONObject) appInfo);
        } else if (appInfo instanceof Map) {
            merge(new JSONObject((Map<?, ?>) appInfo));
        } else if (appInfo != null) {
            put("appInfo", appInfo.toString());
        }
    }

    /** Sets the common header sent with every event. */
    public synchronized void S(JSONObject header) {
        if (header != null) {
            merge(header);
        }
    }

    public synchronized void W(String userId) {
        mUserId = userId;
        put("userId", userId);
    }

    /** The public parameters (common header, app info, user id) of this app id, as a copy. */
    public synchronized JSONObject x() {
        try {
            return new JSONObject(mHeader.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Tracks an event. */
    public void c0(String eventGroup, String eventId, Map<String, ?> data) {
        record(eventGroup, eventId, data, false);
    }

    /** Tracks an event that is meant to be sent at once. */
    public void e0(String eventGroup, String eventId, Map<String, ?> data) {
        record(eventGroup, eventId, data, true);
    }

    /** Tracks an event given as JSON (its top-level keys become the data) that is meant to be sent at once. */
    public void e0(String eventGroup, String eventId, JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, data.opt(key));
            }
        }
        record(eventGroup, eventId, map, true);
    }

    /** The events tracked for this app id so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    private void record(String eventGroup, String eventId, Map<String, ?> data, boolean realtime) {
        Map<String, Object> copy = new HashMap<>();
        if (data != null) {
            copy.putAll(data);
        }
        synchronized (this) {
            mEvents.add(new Event(mAppId, eventGroup, eventId, copy, realtime));
        }
        log("track appId=" + mAppId + " " + eventGroup + "/" + eventId + " " + copy);
        if (isInitialized()) {
            TrackBean bean = new TrackBean();
            bean.event_group = eventGroup;
            bean.event_id = eventId;
            bean.event_info = new JSONObject(copy).toString();
            bean.upload_type = realtime ? UploadType.REALTIME.value() : UploadType.TIMING.value();
            uploader().insertChecked(bean);
        }
    }

    /** This app id's uploader, over its event database (track_<appId>.db), made on first use. */
    private synchronized TrackFlusher uploader() {
        if (mUploader == null) {
            String name = "track_" + mAppId + ".db";
            mUploader = new TrackUploadManager(mAppId, new TrackEventDaoImpl(mAppId, new TapDatabase(sApplication, name),
                    sApplication.getDatabasePath(name)), mRemoteConfig);
        }
        return mUploader;
    }

    private void merge(JSONObject from) {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(key, from.opt(key));
        }
    }

    private void put(String key, Object value) {
        try {
            mHeader.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad header value for " + key);
        }
    }

    /** Writes through the configured log hook when it has a d(tag, msg, error, args) method. */
    private static void log(String message) {
        c config = sConfig;
        Object hook = config == null ? null : config.logHook;
        if (hook != null) {
            try {
                Method d = hook.getClass().getMethod("d", String.class, String.class, Throwable.class, Object[].class);
                d.setAccessible(true);
                d.invoke(hook, TAG, message, null, new Object[0]);
                return;
            } catch (ReflectiveOperationException ignored) {
                // a hook of another shape: logcat below
            }
        }
        if (config == null || config.debug) {
            Log.d(TAG, message);
        }
    }

    /** An app's key and secret. */
    public static class b {
        public final String appKey;
        public final String appSecret;

        b(String appKey, String appSecret) {
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        public static class a_2 {
            private final String appKey;
            private final String appSecret;

            public a_2(String appKey, String appSecret) {
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            public b a() {
                return new b(appKey, appSecret);
            }
        }
    }

    /** The SDK configuration: region, debug output, and the app's log hook. */
    public static class c {
        public final String region;
        public final boolean debug;
        public final boolean enableLog;
        public final Object logHook;

        c(String region, boolean debug, boolean enableLog, Object logHook) {
            this.region = region;
            this.debug = debug;
            this.enableLog = enableLog;
            this.logHook = logHook;
        }

        public static class a_2 {
            private final String region;
            private boolean debug;
            private boolean enableLog;
            private Object logHook;

            public a_2(String region) {
                this.region = region;
            }

            /** Debug mode. */
            public a_2 d(boolean debug) {
                this.debug = debug;
                return this;
            }

            /** Log output on or off. */
            public a_2 e(boolean enableLog) {
                this.enableLog = enableLog;
                return this;
            }

            /** The app's log hook. */
            public a_2 t(Object logHook) {
                this.logHook = logHook;
                return this;
            }

            public c a() {
                return new c(region, debug, enableLog, logHook);
            }
        }
    }
}
