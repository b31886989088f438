/*
 * Sends analytics events to a lazily configured TrackApi instance, using the app id, key and
 * secret given to the constructor. Each public track method hands its work to the io thread pool.
 * There it checks the event group and id, runs initIfNeed, and forwards the event only if
 * mInitSuccess is set. The two volatile flags are shared across pool threads. mOBusInitialized
 * marks that one setup attempt has finished, successful or not, so a failed setup is not attempted
 * again. The OBusStatObject overload also asks ReportIntervalChecker to drop repeats, and sends a
 * copy that carries a call-trace string.
 */
package com.ixtavio.ca.core.utils.obus;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.obus.IOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdManager;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractOBusStat implements IOBusStat {
    private static final String TAG = "OBusStat";

    /**
     * Holds the application context, or AppContext.get() when the constructor receives null;
     * initIfNeed only logs a warning if this is still null.
     */
    public final Context mContext;
    private long mAppId;
    private String mAppKey;
    private String mAppSecret;
    private TrackApi mTrackApi;
    /**
     * Set in initIfNeed's finally block once the first attempt ends, even when it failed; it stays
     * true for the life of the instance.
     */
    private volatile boolean mOBusInitialized = false;
    /**
     * Only true when the whole TrackApi setup ran without throwing; every track path checks it
     * before sending.
     */
    private volatile boolean mInitSuccess = false;

    private final Object INIT_LOCK = new Object();
    /**
     * Makes the interval check and the mark for one OBusStatObject a single step, so two
     * concurrent calls for the same key cannot both pass the check before either marks it.
     */
    private final Object CHECK_REPORT_INTERVAL_LOCK = new Object();

    public AbstractOBusStat(Context context, long appId, String appKey, String appSecret) {
        mContext = (context != null ? context.getApplicationContext() : AppContext.get());
        mAppId = appId;
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    /**
     * 延迟初始化
     */
    private void initIfNeed() {
        // Threads that call this while another thread is setting up wait on the lock, then see
        // mOBusInitialized already true and return.
        synchronized (INIT_LOCK) {
            if (!mOBusInitialized) {
                try {
                    if (mContext != null) {
                        TrackApi.c configBuilder = new TrackApi.c.a_2
                                ("CN")
                                .d(
                                        Providers.getInstance(mContext).isEnableDebug()
                                )
                                .a();
                        // The cast to Application throws if the application context is of another
                        // type; the catch below logs it, and mInitSuccess stays false.
                        TrackApi.Z((Application) mContext.getApplicationContext(), configBuilder);
                        TrackApi.b appConfigBuilder = new TrackApi.b.a_2(mAppKey, mAppSecret).a();
                        mTrackApi = TrackApi.z(mAppId);
                        mTrackApi.M(appConfigBuilder);
                        // Set before setCommonHead, which catches its own errors, so a failure
                        // while building the header leaves tracking enabled.
                        mInitSuccess = true;
                        setCommonHead();
                        LogTool.i(TAG, "OBus init success");
                    } else {
                        LogTool.w(TAG, "initIfNeed failed, context is null!");
                    }
                } catch (Throwable throwable) {
                    LogTool.e(TAG, "OBus init error:", throwable);
                } finally {
                    // Runs on the null-context path and after exceptions too, so any failed
                    // attempt disables tracking for this instance.
                    mOBusInitialized = true;
                    LogTool.d(TAG, "mInitSuccess: " + mInitSuccess);
                }
            }
        }
    }

    private void setCommonHead() {
        try {
            JSONObject header = new JSONObject();
            // The empty-string concatenation turns the version into a String, giving "null" if it
            // is null.
            header.put("sdkVerName", "" + FeedAdManager.getInstance(mContext).getSDKVersion());
            header.put("sdkVerCode", FeedAdManager.getInstance(mContext).getSDKVersionCode());
            mTrackApi.S(header);
        } catch (Throwable throwable) {
            LogTool.e(TAG, "OBus setCustomHead error:", throwable);
        }
    }

    @Override
    public void track(final String eventGroup, final String eventId, final Map<String, Object> data) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Validation happens inside the task, so null or empty identifiers are only
                    // dropped and logged on the pool thread.
                    if (TextUtils.isEmpty(eventGroup) || TextUtils.isEmpty(eventId)) {
                        LogTool.w(TAG, "OBus track error, eventGroup or eventId cannot be null");
                        return;
                    }
                    initIfNeed();
                    // Events that arrive when setup has failed are discarded; nothing queues them
                    // for later.
                    if (mInitSuccess) {
                        mTrackApi.c0(eventGroup, eventId, data);
                        LogTool.dArray(TAG, "appId", mAppId,
                                "eventGroup", eventGroup, "eventId", eventId, "data", data);
                    }
                } catch (Throwable throwable) {
                    LogTool.e(TAG, "OBus track error:", throwable);
                }
            }
        });
    }

    @Override
    public void track(final String eventGroup, final String eventId, final JSONObject data) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(eventGroup) || TextUtils.isEmpty(eventId)) {
                        LogTool.w(TAG, "OBus track error, eventGroup or eventId cannot be null");
                        return;
                    }
                    initIfNeed();
                    if (mInitSuccess) {
                        mTrackApi.e0(eventGroup, eventId, data);
                        LogTool.dArray(TAG, "appId", mAppId,
                                "eventGroup", eventGroup, "eventId", eventId, "data", data);
                    }
                } catch (Throwable throwable) {
                    LogTool.e(TAG, "OBus track error:", throwable);
                }
            }
        });
    }

    @Override
    public void track(final OBusStatObject statObject) {
        // A null object is rejected on the caller's thread, before any task is scheduled.
        if (statObject == null) {
            LogTool.w(TAG, "OBus track error, obusStatObject cannot be null");
            return;
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(statObject.eventGroup) || TextUtils.isEmpty(statObject.eventId)) {
                        LogTool.w(TAG, "OBus track error, eventGroup or eventId cannot be null");
                        return;
                    }
                    initIfNeed();
                    if (mInitSuccess) {
                        synchronized (CHECK_REPORT_INTERVAL_LOCK) {
                            // 校验是否满足上报间隔
                            if (ReportIntervalChecker.getInstance().isInReportInterval(statObject)) {
                                LogTool.dArray(TAG, "do not report, in report interval", "appId", mAppId,
                                        "eventGroup", statObject.eventGroup, "eventId", statObject.eventId,
                                        "retCode", statObject.retCode);
                                return;
                            }
                            // The mark is recorded before the copy is built and sent, so the
                            // interval counts from this call.
                            ReportIntervalChecker.getInstance().markReported(statObject);
                        }
                        // The callTrace entry is put into the map of the object built from
                        // deepCopy, and that object's map is what gets sent.
                        OBusStatObject newObj = new OBusStatObject.Builder().deepCopy(statObject).build();
                        Throwable throwable = newObj.callTrace;
                        if (throwable != null) {
                            newObj.map.put("callTrace", FeedUtilities.getSubStackTraceString(throwable));
                        }
                        mTrackApi.c0(newObj.eventGroup, newObj.eventId, newObj.map);
                        LogTool.dArray(TAG, "appId", mAppId,
                                "eventGroup", newObj.eventGroup, "eventId", newObj.eventId, "data", newObj.map);
                    }
                } catch (Throwable throwable) {
                    LogTool.e(TAG, "OBus track error:", throwable);
                }
            }
        });
    }

    @Override
    public void init() {
        // Lets callers start setup early on the io pool, so the first track call does not have to
        // pay for it.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initIfNeed();
            }
        });
    }
}
