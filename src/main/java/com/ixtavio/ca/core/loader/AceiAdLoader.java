/*
 * Loads native feed ads from the Acei SDK on an IO thread. Each load turns the AdRequest into a
 * NetRequest and sends it synchronously through an SDK loader. That loader's network engine is an
 * OkHttp adapter when a client is available. Each returned AppEntity is converted into a
 * FeedNativeAdImpl and the outcome is reported to the listener. One StatInfo belongs to this
 * loader: load resets its three timings, and the HTTP adapter and the parser write keyed error
 * entries into it, which appear in the parse-failure message. A grouping mode read from the
 * request's AdFilter decides whether every parsed ad is delivered or only the first one of a
 * group.
 */
package com.ixtavio.ca.core.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.acei.api.AceiSdk;
import com.ixtavio.acei.api.entity.AppEntity;
import com.ixtavio.acei.api.entity.RespEntity;
import com.ixtavio.acei.api.entity.TrackEntity;
import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.utils.OkHttpClientUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AceiAdLoader implements AdLoader {

    private static final String TAG = "AceiLoader";

    private final Context context;

    /**
     * Created once and reused by every load of this loader instead of once per request.
     * getStatInfo hands out this same object.
     */
    private final StatInfo statInfo = new StatInfo("acei");

    /**
     * The client utility is initialised here because createNetEngine later asks it for a client.
     * If it has none, no custom engine is installed.
     */
    public AceiAdLoader(Context context) {
        this.context = context;
        OkHttpClientUtilities.init(context);
    }

    /**
     * Builds one monitor per track entry, using the track's event and URLs. When tracks are null
     * or empty it returns an empty container, not null, so the ad builder always receives an
     * object.
     */
    private static StatisticMonitorsImpl getStaticMonitors(@NonNull AppEntity appEntity) {
        StatisticMonitorsImpl statisticMonitors = new StatisticMonitorsImpl();
        List<TrackEntity> trackEntities = appEntity.getTracks();
        if(trackEntities !=null && !trackEntities.isEmpty()) {
            for (TrackEntity trackEntity : trackEntities) {
                StatisticMonitorImpl statisticMonitor = new StatisticMonitorImpl.Builder(trackEntity.getEvent())
                        .setMonitorUrls(trackEntity.getUrls())
                        .build();
                LogTool.dArray(TAG, "getStaticMonitors: statisticMonitor = " + statisticMonitor, "monitorUrls.detail = ", statisticMonitor.getMonitorUrls());
                statisticMonitors.addStatisticMonitor(statisticMonitor);
            }
            LogTool.dArray(TAG, "getStaticMonitors: statisticMonitors = ", statisticMonitors);
        }
        return statisticMonitors;
    }

    @Override
    public void load(@NonNull AdRequest adRequest, @NonNull IAdLoaderListener listener) {
        // requestSync blocks, so the work runs on the IO pool. load returns at once, and the
        // listener is called from a pool thread.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // The timings are reset to -1 so the finally block can tell which stages finished
                // before a failure.
                statInfo.prepareTime = -1;
                statInfo.requestTime = -1;
                statInfo.parseTime = -1;
                try {
                    NetRequest netRequest = buildNetRequest(context, adRequest);
                    statInfo.prepareTime = (System.currentTimeMillis() - start);
                    RespEntity respEntity = requestSync(context, netRequest);
                    // The request time excludes preparation. For example, if preparation ends at 5
                    // ms and the response arrives at 125 ms after start, prepareTime is 5 and
                    // requestTime is 120. A total of 140 ms then gives a parseTime of 15.
                    statInfo.requestTime = System.currentTimeMillis() - start - statInfo.prepareTime;
                    onAceiLoad(respEntity, adRequest, listener);
                } catch (Throwable throwable) {
                    LogTool.d(TAG, "loadAd: ", throwable);
                    String exceptionMessage = FeedUtilities.getExceptionMessage(throwable);
                    listener.onFailed(10004, "internal error:" + exceptionMessage);
                    setStatInfo("loadAd", exceptionMessage);
                } finally {
                    long totalTime = System.currentTimeMillis() - start;
                    // parseTime is derived only when both earlier stages finished. If requestSync
                    // threw, parseTime stays -1.
                    if (statInfo.prepareTime >= 0 && statInfo.requestTime >= 0) {
                        statInfo.parseTime = totalTime - statInfo.prepareTime - statInfo.requestTime;
                    }
                    LogTool.dArray(TAG, "loadAd: mPrepareTime = ", statInfo.prepareTime, ", mRequestTime = ", statInfo.requestTime, ", mParseTime = ", statInfo.parseTime, ", totalTime = ", totalTime);
                }
            }
        });
    }

    @NonNull
    @Override
    public StatInfo getStatInfo() {
        return statInfo;
    }

    private void setStatInfo(String type, Object values) {
        statInfo.setStatInfo(type, values);
    }

    /**
     * The system id and the requested count are copied as they are. The resource id comes from
     * getResId.
     */
    private NetRequest buildNetRequest(@NonNull Context context, @NonNull AdRequest adRequest) {
        return new NetRequest.Builder()
                .setSystemId(adRequest.getSystemId())
                .setResId(getResId(adRequest))
                .setResCount(adRequest.getRequestCount()).build();
    }

    /**
     * Only the first position id is used, and it must be numeric. For example, {"1203", "9"} gives
     * 1203. A non-numeric id or an empty array throws, and load turns that into failure 10004.
     */
    private int getResId(@NonNull AdRequest adRequest) {
        String posId = adRequest.getPosIds()[0];
        return Integer.parseInt(posId);
    }

    /**
     * Returns null when no OkHttp client is available or getting it throws. The caller then leaves
     * the SDK loader's engine untouched.
     */
    private INetEngine createNetEngine() {
        INetEngine iNetEngine = null;
        try {
            OkHttpClient okHttpClient = OkHttpClientUtilities.getClient();
            if (okHttpClient != null) {
                iNetEngine = new OkHttpNetEngine(okHttpClient, this);
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "getHttpRequest: ", e);
        }
        LogTool.dArray(TAG, "getHttpRequest: httpRequest = ", iNetEngine);
        return iNetEngine;
    }

    @Nullable
    private RespEntity requestSync(Context context, NetRequest netRequest) {
        INetLoader iNetLoader = AceiSdk.newLoader(context);
        INetEngine iNetEngine = createNetEngine();
        if (iNetEngine != null) {
            iNetLoader.setNetEngine(iNetEngine);
        }
        return iNetLoader.reqSync(netRequest);
    }

    /**
     * A null response, or a null or empty app list, fails with 10002. The response's ret is
     * appended to the message when a response exists. Otherwise the ret is recorded and the
     * entities are converted.
     */
    private void onAceiLoad(@Nullable RespEntity respEntity, @NonNull AdRequest adRequest, @NonNull IAdLoaderListener listener) {
        LogTool.iArray(TAG, "onAceiLoad: adRequest = ", adRequest+", listener = ",listener);
        List<AppEntity> appEntities;
        if (respEntity == null || (appEntities = respEntity.getApps()) == null || appEntities.isEmpty()) {
            if (respEntity != null) {
                statInfo.ret = respEntity.getRet();
            }
            listener.onFailed(10002, "ad entity is null" + (respEntity != null ? ": " + respEntity.getRet() : ""));
            return;
        }

        statInfo.ret = respEntity.getRet();
        List<FeedNativeAdImpl> nativeAds = new ArrayList<>();
        AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
        AdFilter adFilter = adViewFactory != null ? adViewFactory.getAdFilter() : null;
        // Without an accepting filter only the first entity is parsed. For example, with three
        // apps count is 1 when acceptOptionAd is false and 3 when it is true.
        boolean acceptOptionAd = adFilter != null && adFilter.acceptOptionAd(context);
        // Group mode 0 (no filter gives 0) delivers every parsed ad on its own. Modes 1 and 2 hand
        // a shared list to each ad and deliver one ad. Any other value delivers nothing and ends
        // in 10003.
        int groupBasic = adFilter != null ? adFilter.getGroupBasic(context) : 0;
        List<FeedNativeAdImpl> group2NativeAds = new ArrayList<>();
        int appEntitiesSize = appEntities.size();
        int count = acceptOptionAd ? appEntitiesSize : 1;
        LogTool.iArray(TAG, "onAceiLoad: appEntities.size = ", appEntitiesSize, ", acceptOptionAd = ", acceptOptionAd, ", count = ", count);
        FeedNativeAdImpl feedNativeAd;
        List<FeedNativeAdImpl> group1NativeAds = new ArrayList<>();
        AppEntity singleAppEntity = null;

        for (int i = 0; i < count; i++) {
            AppEntity appEntity = appEntities.get(i);
            if (singleAppEntity == null) {
                singleAppEntity = appEntity;
            }
            List<FeedNativeAdImpl> groupNativeAds = null;
            // The same list object is given to every ad in the chosen mode and is filled as later
            // ads parse.
            if (groupBasic == 2) {
                groupNativeAds = group2NativeAds;
            } else if (groupBasic == 1) {
                groupNativeAds = group1NativeAds;
            }
            feedNativeAd = parseAppEntity(appEntity, adRequest, String.valueOf(getResId(adRequest)), groupNativeAds);
            if (feedNativeAd != null) {
                if (groupBasic == 0) {
                    nativeAds.add(feedNativeAd);
                }

                // Both lists collect every successfully parsed ad whatever the mode. Only the list
                // matching groupBasic is handed to ads and used for delivery.
                group1NativeAds.add(feedNativeAd);
                group2NativeAds.add(feedNativeAd);
            }
        }

        // In group mode only the first parsed ad goes to the listener. For example, with mode 1
        // and three entities parsed, nativeAds holds one ad while group1NativeAds holds three.
        if (groupBasic == 1 && !group1NativeAds.isEmpty()) {
            nativeAds.add(group1NativeAds.get(0));
        }

        if (groupBasic == 2 && !group2NativeAds.isEmpty()) {
            nativeAds.add(group2NativeAds.get(0));
        }
        // Since appEntities is non-empty here, the loop examines at least one entity. An empty
        // result therefore reports 10003, with the stat JSON holding the recorded parse errors.
        if (nativeAds.isEmpty()) {
            if (singleAppEntity == null) {
                listener.onFailed(10002, "ad entity is null: " + statInfo.ret);
            } else {
                listener.onFailed(10003, "ad parse error:" + statInfo.getStatMsg());
            }
        } else {
            listener.onLoaded(nativeAds);
        }
    }

    // 解析AppEntity 为 NativeAd
    private FeedNativeAdImpl parseAppEntity(@NonNull AppEntity appEntity, @NonNull AdRequest adRequest, String posId, @Nullable List<FeedNativeAdImpl> groupNativeAds) {
        // A failure while building one ad yields null and stores its message under
        // "parseAppEntity". Because the key is fixed, a later failure replaces the earlier one in
        // the JSON.
        try {
            LogTool.dArray(TAG, "parseAppEntity: appEntity = ", appEntity, ", adRequest = ", adRequest);
            AppInfoImpl appInfo = getAppInfo(appEntity);
            // Every ad is built with the same fixed texts, interaction type 2 and image mode 5.
            // Its title is the app name and its position id is the request's first position id.
            FeedNativeAdImpl feedNativeAd = new FeedNativeAdImpl.Builder()
                    .setPosId(posId)
                    .setTitle(appInfo.getName())
                    .setInteractionText("打开")
                    .setAdFlagText("广告")
                    .setInteractionType(2)
                    .setImageMode(5)
                    .setMaterials(getMaterials(appEntity, appInfo))
                    .setAppInfo(appInfo)
                    .setAction(getAction(context, appEntity, adRequest))
                    .setMonitors(getStaticMonitors(appEntity))
                    .setExtraInfo(getExtraInfo(appEntity, adRequest))
                    .setGroupNativeAds(groupNativeAds)
                    .build();
            // The expose stat gets a reference back to the ad. This can only happen after build()
            // has created it.
            feedNativeAd.getMutableInfo().getExposeStat().setFeedNativeAd(feedNativeAd);
            feedNativeAd.getMutableInfo().setRequestSharedData(adRequest.requestSharedData);
            LogTool.iArray(TAG, "parseAppEntity: feedNativeAd = ", feedNativeAd);
            return feedNativeAd;
        } catch (Exception e) {
            LogTool.d(TAG, "parseAppEntity:", e);
            setStatInfo("parseAppEntity", FeedUtilities.getExceptionMessage(e));
        }
        return null;
    }

    @NonNull
    private static ActionImpl getAction(@NonNull Context context, @NonNull AppEntity appEntity, @NonNull AdRequest adRequest) {
        ActionImpl action = new ActionImpl.Builder().setType(4).setWebNecessary(false).build();
        LogTool.dArray(TAG, "getAction: action = ", action);
        return action;
    }

    /**
     * The expose trigger asks for a visible area ratio of 0 held for 1000 ms. The market, request
     * and module ids are copied from the request, and the ad source is set to 1.
     */
    private ExtraInfoImpl getExtraInfo(@NonNull AppEntity appEntity, @NonNull AdRequest adRequest) {
        ExtraInfoImpl.Builder builder = new ExtraInfoImpl.Builder();
        builder.setExposeTriggerCondition(new TriggerConditionImpl.Builder()
                        .setVisibleAreaRatio(0f)
                        .setVisibleDuration(1000)
                        .build()
                )
                .setMarketModule(adRequest.getMarketModule())
                .setMarketCpd(adRequest.getMarketCpd())
                .setRequestId(adRequest.getRequestId())
                .setModuleId(adRequest.getModuleId())
                .setAdSource(1);
        ExtraInfoImpl extraInfo = builder.build();
        LogTool.dArray(TAG, "getExtraInfo: extraInfo = ", extraInfo);
        return extraInfo;
    }

    /**
     * Returns null rather than an empty list when the icon URL is null or empty. Otherwise the
     * list holds a single material built from the icon.
     */
    private List<MaterialImpl> getMaterials(@NonNull AppEntity appEntity, @NonNull AppInfoImpl appInfo) {
        if (TextUtils.isEmpty(appInfo.getIconUrl())) return null;
        List<MaterialImpl> materials = new ArrayList<>();
        materials.add(new MaterialImpl.Builder(appInfo.getIconUrl()).build());
        LogTool.dArray(TAG, "getMaterial: materialList = ", materials);
        return materials;
    }

    /**
     * Copies package name, icon, name and size straight from the entity, with no checks.
     */
    private static AppInfoImpl getAppInfo(@NonNull AppEntity appEntity) {
        AppInfoImpl appInfoEntity = new AppInfoImpl.Builder()
                .setPackageName(appEntity.getPkgName())
                .setIconUrl(appEntity.getIcon())
                .setName(appEntity.getAppName())
                .setSize(appEntity.getPkgSize())
                .build();
        LogTool.dArray(TAG, "getAppInfo: appInfo = ", appInfoEntity);
        return appInfoEntity;
    }

    /**
     * The HTTP adapter the SDK loader calls for its request. Every failure is recorded in the
     * owning loader's StatInfo and reported to the SDK as a null response.
     */
    public static class OkHttpNetEngine implements INetEngine {

        public final OkHttpClient client;
        public final AceiAdLoader aceiLoader;

        public OkHttpNetEngine(OkHttpClient client, AceiAdLoader aceiLoader) {
            this.client = client;
            this.aceiLoader = aceiLoader;
        }

        /**
         * Flattens the headers into a map with one value per name. OkHttp's get returns the last
         * value for a name, so repeated headers keep only their last value. Null headers, or an
         * exception, give null.
         */
        private Map<String, String> getResponseHeaderMap(Headers headers) {

            if (headers == null) {
                return null;
            }

            try {
                Set<String> nameSet = headers.names();
                Iterator<String> sIterator = nameSet.iterator();
                Map<String, String> map = new HashMap<>();
                String key = null;

                while (sIterator.hasNext()) {
                    key = sIterator.next();
                    if (key != null) {
                        map.put(key, headers.get(key));
                    }
                }

                return map;

            } catch (Exception e) {
                aceiLoader.setStatInfo("getResponseHeaderMap", FeedUtilities.getExceptionMessage(e));
            }

            return null;
        }

        @Override
        public NetResponse doRequest(Context context, String url, byte[] bytes, Map<String,String> headers) {
            LogTool.dArray(TAG, "doRequest: url = ", url, ", headers = ", headers);
            try {
                Request.Builder builder = new Request.Builder();
                // 设置请求头
                if (headers != null) {
                    Iterator<String> it = headers.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = headers.get(key);
                        if (value != null) {
                            builder.addHeader(key, value);
                        }
                    }
                }

                // a missing body is sent as an empty one
                byte[] result = bytes == null ? new byte[0] : bytes;
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), result);
                builder.post(body);

                // POST 请求方式
                Request request = builder.url(url).build();

                // 设置默认httpCode
                aceiLoader.setStatInfo("httpCode", -101);
                Call call = client.newCall(request);
                // 记录 request 中耗时
                long start = System.currentTimeMillis();
                // If execute throws, httpCode stays at the preset -101 and no httpRequestTime is
                // recorded. The outer catch stores the message under "doRequest".
                Response response = call.execute();
                long time = System.currentTimeMillis() - start;
                // Only the network call is timed, not building the request.
                aceiLoader.setStatInfo("httpRequestTime", time);
                LogTool.dArray(TAG, "doRequest: response = ", response, ", requestTime = ", time);
                if (response == null) return null;

                // 设置httpCode
                aceiLoader.setStatInfo("httpCode", response.code());

                InputStream inputStream = null;

                try {
                    // A response without a body produces a NetResponse with a null stream, not a
                    // failure.
                    inputStream = response.body() == null ? null : response.body().byteStream();
                } catch (Throwable e) {
                    aceiLoader.setStatInfo("getInputStream", FeedUtilities.getExceptionMessage(e));
                    return null;
                }

                Map<String, String> headerMap = null;

                try {
                    // A failure while reading the headers discards the whole response and returns
                    // null.
                    headerMap = getResponseHeaderMap(response.headers().newBuilder().build());
                } catch (Throwable e) {
                    aceiLoader.setStatInfo("getResponseHeaders", FeedUtilities.getExceptionMessage(e));
                    return null;
                }

                return new NetResponse(inputStream, headerMap, response.code(), response.message());

            } catch (Throwable e) {
                aceiLoader.setStatInfo("doRequest", FeedUtilities.getExceptionMessage(e));
            }

            return null;
        }
    }
}
