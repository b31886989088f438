/*
 * Reports ad statistics events through TrackApi, keeping one configured OBusTrack per appId in a
 * concurrent map. Registration happens through init, the first onEvent call or registerOBusParams.
 * It checks the key and secret, then sets up a TrackApi for the appId unless equal params are
 * already stored. onEvent adds a clientMode field, copies the event map and reports it on the
 * network thread pool. It picks the track from the map's oposOBusAppId value and falls back to
 * appId 134200, and it attaches a common header once before each track's first report.
 */
package com.ixtavio.acs.obus.apiimpl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.acs.cmn.CommonUtils;
import com.ixtavio.acs.cmn.IStatReport;
import com.ixtavio.acs.cmn.LogUtil;
import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.cmn.STListener;
import com.ixtavio.acs.st.InitParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OBusStatReportImpl implements IStatReport {
    private static final String TAG = "OBusStatReportImpl";
    /**
     * Held in a volatile field so the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile OBusStatReportImpl sOBusStatReportImpl;
    private static final byte[] LOCK = new byte[0];
    private Context mContext;
    /**
     * Read only when initOBusIfNeed builds the TrackApi init config, so enableDebugLog affects
     * only appIds registered after it is called.
     */
    private boolean mEnableDebug = false;
    // 关联appId和OBusTrack信息
    private ConcurrentHashMap<Long, OBusTrack> oBusTrackMap;
    private static final String EVENT_GROUP = "ad_event";
    public static final String KEY_OPOS_OBUS_APPID = "oposOBusAppId";

    private OBusStatReportImpl() {
        oBusTrackMap = new ConcurrentHashMap<>();
    }

    /**
     * Puts clientMode "1" when LogTool reports the tourist mode switch on and "0" otherwise; if
     * that lookup throws, the map comes back empty and the event goes out without clientMode.
     */
    private Map<String, String> getEventInfo() {
        Map<String, String> info = new HashMap<>();
        try {
            String clientMode = LogTool.getTouristModeSwitch(mContext) ? "1" : "0";
            info.put("clientMode", clientMode);
        } catch (Throwable e) {
            LogUtil.e(TAG, "OBus getEventInfo error:", e);
        }
        return info;
    }

    public static OBusStatReportImpl getInstance() {
        if (sOBusStatReportImpl == null) {
            synchronized (LOCK) {
                if (sOBusStatReportImpl == null) {
                    sOBusStatReportImpl = new OBusStatReportImpl();
                }
            }
        }
        return sOBusStatReportImpl;
    }

    /**
     * Example: oposOBusAppId "200" uses appId 200 if it is stored with a non-null TrackApi; a
     * missing or empty value, an unparsable one such as "abc", or an unregistered id such as "300"
     * all fall back to 134200.
     */
    private OBusTrack getOBusTrack(Map<String, String> eventMap) {
        long defaultOBusAppId = 134200L;
        String appIdString = eventMap.get(KEY_OPOS_OBUS_APPID);
        long appId;
        try {
            if (!TextUtils.isEmpty(appIdString)) {
                appId = Long.parseLong(appIdString);
            } else {
                appId = defaultOBusAppId;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseLong error: appIdString = " + appIdString);
            appId = defaultOBusAppId;
        }
        if (oBusTrackMap.containsKey(appId) && oBusTrackMap.get(appId).getTrackApi() != null) {
            LogUtil.i(TAG, "report appId = " + appId);
            return oBusTrackMap.get(appId);
        } else {
            // 默认上报
            LogUtil.i(TAG, "report appId = " + defaultOBusAppId);
            return oBusTrackMap.get(defaultOBusAppId);
        }
    }

    /**
     * A stored entry whose params equal the new ones ends the call early. Otherwise a non-empty
     * key and secret lead to a new OBusTrack that replaces any entry for the appId, with a fresh
     * header flag so the common header is sent again.
     */
    private void initOBusIfNeed(OBusParams oBusParams) {
        if (oBusParams == null) {
            LogUtil.e(TAG,"initOBusIfNeed, oBusParams = NULL");
            return;
        }
        Long appId = oBusParams.getAppId();
        String appKey = oBusParams.getAppKey();
        String appSecret = oBusParams.getAppSecret();
        if (oBusTrackMap.get(appId) != null) {
            // 查看是否已经注册过相同的appKey和appSecret,避免重复注册
            OBusParams registeredParams = oBusTrackMap.get(appId).getOBusParams();
            if (registeredParams.equals(oBusParams)) {
                LogUtil.i(TAG,"initOBusIfNeed, already init");
                return;
            }
        }
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            LogUtil.i(TAG,"OBus init fail: oBusParams = " + oBusParams);
            return;
        }
        try {
            // The init config carries the current mEnableDebug and is applied with the application
            // context, so mContext must already be set when this runs.
            TrackApi.c initConfig = new TrackApi.c.a_2("CN").d(mEnableDebug).a();
            TrackApi.Z((Application) mContext.getApplicationContext(), initConfig);
            TrackApi.b trackConfig = new TrackApi.b.a_2(appKey, appSecret).a();
            // The TrackApi returned for this appId is configured with the key and secret before it
            // is stored; any Throwable here leaves the map entry for the appId as it was.
            TrackApi trackApi = TrackApi.z(appId);
            OBusTrack oBusTrack;
            trackApi.M(trackConfig);
            oBusTrack = new OBusTrack.Builder().setTrackApi(trackApi).setOBusParams(oBusParams).build();
            oBusTrackMap.put(appId, oBusTrack);
            LogUtil.i(TAG,"OBus init success, appId = " + appId);
        } catch (Throwable e) {
            LogUtil.e(TAG,"OBus init error:",e);
        }
    }

    /**
     * Goes through registerOBusParams so the default appId passes the same context, key and secret
     * checks as caller-supplied params.
     */
    private void registerDefaultOBusParams() {
        // 默认的appId、appKey、appSecret
        OBusParams oBusParams = new OBusParams.Builder()
                .setOBusParams(134200L,"YOUR_APP_KEY","YOUR_APP_SECRET")
                .build();
        registerOBusParams(mContext,oBusParams);
    }

    private void setOBusCustomHeadIfNeed(OBusTrack oBusTrack) {
        try {
            // compareAndSet lets exactly one caller per OBusTrack build and send the header, even
            // when several reports for it run at once on the thread pool.
            if (oBusTrack.getIsSetCustomHead().compareAndSet(false,true)) {
                JSONObject jsonObject = new JSONObject();
                // 上报版本号
                jsonObject.put("statSdkVer", CommonUtils.getSDKVersion());
                // ua
                jsonObject.put("ua", CommonUtils.getUserAgent());
                // Business header entries are put after statSdkVer and ua, so a key with either
                // name replaces that value; an error here is logged and the header is still sent
                // with what was added so far.
                try {
                    OBusParams oBusParams = oBusTrack.getOBusParams();
                    if (oBusParams != null) {
                        // 添加业务接入方的公共头字段
                        Map<String, Object> bizCustomHead = oBusParams.getCustomHeader();
                        if (bizCustomHead != null) {
                            for (Map.Entry<String, Object> entry : bizCustomHead.entrySet()) {
                                jsonObject.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "OBus setBizCustomHead error:", e);
                }
                oBusTrack.getTrackApi().S(jsonObject);
                LogUtil.i(TAG, "setCustomHead: " + jsonObject);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "OBus setCustomHead error:", e);
        }
    }

    @Override
    public void enableDebugLog() {
        this.mEnableDebug = true;
    }

    @Override
    public void init(Context context, String appId, String channel, InitParams initParams) {
        // The application context is stored first because registerDefaultOBusParams passes
        // mContext on to registration.
        mContext = context.getApplicationContext();
        // 默认注册广告相关的平台侧的appId、appKey、appSecret
        registerDefaultOBusParams();
    }

    @Override
    public void onEvent(Context context, Map<String, String> transmit, STListener.EventListener listener, String eventId, String appId) {
        // Lazy setup for callers that skip init; if registerOBusParams already set mContext, the
        // default params are not registered here.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            // 默认注册广告相关的平台侧的appId、appKey、appSecret
            registerDefaultOBusParams();
        }
        if (transmit == null) {
            return;
        }
        // clientMode is written into the caller's map, and the copy keeps the background task
        // independent of later changes to transmit.
        transmit.putAll(getEventInfo());
        final Map finalEventMap = new HashMap<>(transmit);
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String dataType = (String) finalEventMap.get("dataType");
                    // Only events with a non-empty dataType are reported; its dashes become
                    // underscores to form the event id, so "ad-click" becomes "ad_click".
                    if (!TextUtils.isEmpty(dataType)) {
                        String eventId = dataType.replace("-","_");
                        OBusTrack oBusTrack = getOBusTrack(finalEventMap);
                        // 仅首次上报设置 oBusCustomHead
                        setOBusCustomHeadIfNeed(oBusTrack);
                        // Sent under the fixed EVENT_GROUP with the whole copied map, so
                        // oposOBusAppId and clientMode travel with the event.
                        oBusTrack.getTrackApi().c0(EVENT_GROUP, eventId, finalEventMap);
                    }
                    LogUtil.i(TAG,"Report OBus success ,eventInfo = " + finalEventMap);
                } catch (Throwable e) {
                    LogUtil.e(TAG,"OBus track error, eventInfo = " + finalEventMap, e);
                }
            }
        });
    }

    public void registerOBusParams(Context context, OBusParams oBusParams) {
        // Null context or params and an empty key or secret are rejected before any state changes.
        if (context == null || oBusParams == null || TextUtils.isEmpty(oBusParams.getAppKey())
                || TextUtils.isEmpty(oBusParams.getAppSecret())) {
            LogUtil.e(TAG,"registerOBusParams error, context or appKey or appSecret is null");
            return;
        }
        if (mContext == null) {
            this.mContext = context.getApplicationContext();
        }
        LogUtil.i(TAG,"registerOBusParams： appId = " + oBusParams.getAppId() + ", appKey = " + oBusParams.getAppKey());
        initOBusIfNeed(oBusParams);
    }

    public void unRegisterOBusParams(long appId) {
        // The default appId is kept so getOBusTrack keeps its fallback once registered; other ids
        // are removed, and later events naming them use the default track.
        if (appId == 134200L) {
            return;
        }
        oBusTrackMap.remove(appId);
        LogUtil.i(TAG,"unRegisterOBusParams： appId = " + appId);
    }
}
