/*
 * Builds OBusStatObject records for each stage of an ad's life and sends them through TecOBusStat.
 * The stages are request launch, response and parse, mixed-sort parse, parse detail, render,
 * expose or no-expose, click and effect. Every public report method fills an
 * OBusStatObject.Builder and ends in trackEvent, which sets the group, the event id, the message
 * and a retCode offset by that group's flag: ca_sdk_req 1000000, ca_sdk_render 2000000,
 * ca_sdk_expose 3000000, ca_sdk_click 4000000 and ca_sdk_effect 5000000. Some methods first move
 * to the biz thread pool, while others run on the caller's thread.
 */
package com.ixtavio.ca.core.utils.obus.corelink;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.ca.core.loader.AdLoader;
import com.ixtavio.ca.core.loader.StatInfo;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * obus上报拆分
 */
public class AdOBusTrackUtils {

    /**
     * 上报请求发起、请求、解析结果等
     *
     * @param actionId 事件id
     * @param actionResult 结果码
     * @param message 事件信息
     * @param builder 自定义参数
     */
    public static void reportRequestEvent(String actionId, int actionResult, String message,
                                          OBusStatObject.Builder builder) {
        // Delegates to trackRequestEvent, so the event is sent in the ca_sdk_req group.
        trackRequestEvent(actionId, actionResult, message, builder);
    }

    public static void reportAdNoExpose(int noExposeAdResult, @NonNull String message,
                                        @NonNull OBusStatObject.Builder builder, @Nullable FeedNativeAd feedNativeAd,
                                        @Nullable StatisticMonitorImpl statisticMonitor, @Nullable Map<String, String> exposeExtra) {
        // Shares trackAdExpose with reportAdExpose; only the ad_no_expose id adds the
        // trigger-condition fields.
        trackAdExpose("ad_no_expose", noExposeAdResult, message, builder, feedNativeAd,
                statisticMonitor, exposeExtra);
    }

    public static void reportEvent(String eventGroup, int eventResultCodeFlag, String eventId, int eventResultCode, String message,
                                   OBusStatObject.Builder builder) {
        trackEvent(eventGroup, eventResultCodeFlag, eventId, eventResultCode, message, builder);
    }

    private static void trackRequestEvent(String actionId, int actionResult, @NonNull String message,
                                          @NonNull OBusStatObject.Builder builder) {
        // Example: actionResult 1003 becomes retCode 1001003, while 0 stays 0.
        trackEvent("ca_sdk_req", 1000000, actionId,
                actionResult, message, builder);
    }

    public static void reportAdRequestResult(final int requestSubResponseResultCode,
                                             final boolean requestOnlyConfigAd,
                                             final int loadAdCount, final String loadAdIds,
                                             final long totalCostTime,
                                             @NonNull final AdRequest adRequest,
                                             @NonNull final AdLoader adLoader) {
        // StatInfo is read inside the task, so the event reflects the loader's values when the
        // task runs, not when this method is called.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                StatInfo statInfo = adLoader.getStatInfo();
                // Each of the three stages starts at 0 and "success"; a later stage is only
                // reported if the earlier stages stayed 0.
                int launchResultCode = 0, requestResponseResultCode = 0, requestSubLaunchResultCode = 0;
                String launchMessage = "success", requestResponseMessage = "success", requestSubLaunchMessage = "success";
                int requestResultCode = statInfo.ret;
                // A sub-response code of 10000 sets the launch stage to 1001 and skips the mapping
                // of statInfo.ret.
                if (requestSubResponseResultCode == 10000) {
                    launchResultCode = 1001;
                    launchMessage = "sdk uninitialized";
                } else {
                    // Codes 10001-10004 fail the launch stage (1002-1005), codes 10005-10008 fail
                    // the response stage (2001-2004), and -1 fails both. Any other value, 0
                    // included, leaves both stages at success.
                    switch (requestResultCode) {
                        case 0:
                            //ignore
                            break;
                        case -1:
                            // 1000000 equals the ca_sdk_req flag, so trackEvent sends it unchanged
                            // instead of adding the flag to it.
                            launchResultCode = 1000000;
                            launchMessage = "unknown error: mixResponseCode = " + requestResultCode + ", statMsg = " + statInfo.getStatMsg();
                            requestResponseResultCode = 1000000;
                            requestResponseMessage = "unknown error: mixResponseCode = " + requestResultCode + ", statMsg = " + statInfo.getStatMsg();
                            break;
                        case 10001:
                            launchResultCode = 1002;
                            launchMessage = "request data is null";
                            break;
                        case 10002:
                            launchResultCode = 1003;
                            launchMessage = "network is unavailable";
                            break;
                        case 10003:
                            launchResultCode = 1004;
                            launchMessage = "prepare request data error";
                            break;
                        case 10004:
                            launchResultCode = 1005;
                            launchMessage = "request net error";
                            break;
                        case 10005:
                            requestResponseResultCode = 2001;
                            requestResponseMessage = "net response is null";
                            break;
                        case 10006:
                            requestResponseResultCode = 2002;
                            requestResponseMessage = "server response data is null";
                            break;
                        case 10008:
                            requestResponseResultCode = 2003;
                            requestResponseMessage = "response input stream is null";
                            break;
                        case 10007:
                            requestResponseResultCode = 2004;
                            requestResponseMessage = "decode pb data error";
                            break;
                        default:
                            break;
                    }
                }

                // Maps the sub-response code to the parse stage (3001-3004). The default gives 0
                // only for a config-only request whose code is 0 and that loaded at least one ad;
                // otherwise it gives 3000.
                switch (requestSubResponseResultCode) {
                    case 10002:
                        requestSubLaunchResultCode = 3001;
                        requestSubLaunchMessage = "ad entity is null";
                        // When the mix response also failed, its ret is added to the message and
                        // to statInfo under mixResponseRet.
                        if (requestResultCode != 0){
                            requestSubLaunchMessage = "ad entity is null, mix response ret: " + requestResultCode;
                            statInfo.setStatInfo("mixResponseRet", requestResultCode);
                        }
                        break;
                    case 10003:
                        requestSubLaunchResultCode = 3002;
                        requestSubLaunchMessage = "all ad parsed error";
                        break;
                    case 10005:
                        requestSubLaunchResultCode = 3003;
                        requestSubLaunchMessage = "all ad filtered";
                        break;
                    case 10001:
                        requestSubLaunchResultCode = 3004;
                        requestSubLaunchMessage = "request ad timeout";
                        break;
                    default:
                        if (requestOnlyConfigAd && requestSubResponseResultCode == 0 && loadAdCount > 0){
                            requestSubLaunchResultCode = 0;
                            requestSubLaunchMessage = "success";
                        } else {
                            requestSubLaunchResultCode = 3000;
                            requestSubLaunchMessage = "unknown error";
                        }
                        break;
                }

                String[] posIds = adRequest.getPosIds();
                long prepareTime = statInfo.prepareTime;
                long requestTime = statInfo.requestTime;
                long parseTime = statInfo.parseTime;

                // Fields shared by all three stage events. Each stage puts its own keys on the
                // builder returned by deepCopy, not on mBuilder itself.
                OBusStatObject.Builder mBuilder = new OBusStatObject.Builder()
                        .setScenesId(String.valueOf(adRequest.getScenesId()))
                        .setReqId(adRequest.getRequestId())
                        .setModuleId(adRequest.getModuleId())
                        .setStatMsg(statInfo.getStatJson())
                        .put("posIds", Arrays.toString(posIds));

                reportRequestEvent("ad_req_sdk_launch", launchResultCode,
                        launchMessage, mBuilder.deepCopy().put("reqPrepareTime", prepareTime));
                // Example: ret 10002 gives launch code 1003, sent as 1001003, and stops here, so
                // no response or parse event is sent.
                if (launchResultCode != 0) return;
                reportRequestEvent("ad_req_sdk_response", requestResponseResultCode,
                        requestResponseMessage, mBuilder.deepCopy().put("reqResponseTime", requestTime)
                                .put("readInputStreamTime", statInfo.loadStartTime)
                                .put("inputStreamDataLength", statInfo.loadEndTime));
                if (requestResponseResultCode != 0) return;

                // originalAdCount is the sum of every value in tagJson read with optInt, where a
                // non-numeric value counts as 0. Example: {"a":2,"b":3} gives 5, and
                // originalAdCountList is that JSON text.
                String originalAdCountList = "";
                int originalAdCount = 0;
                // If an error occurs, it is logged and whatever sum was reached so far is kept, so
                // the parse event is still sent.
                try {
                    JSONObject jsonObject = statInfo.tagJson;
                    if (jsonObject != null) {
                        originalAdCountList = jsonObject.toString();
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            originalAdCount += jsonObject.optInt(iterator.next());
                        }
                    }
                } catch (Throwable e) {
                    LogTool.w("OBusTrackUtils", "parse originalAdCount", e);
                }
                try {
                    JSONObject jsonObject = statInfo.detailJson;
                    if (jsonObject != null) {
                        // Stores detailJson and payloadJson in statInfo as JSON strings under
                        // these keys.
                        statInfo.setStatInfo("serverAdSubItemCountList", jsonObject.toString());
                    }
                } catch (Throwable e) {
                    LogTool.w("OBusTrackUtils", "parse serverAdSubItemCountList", e);
                }
                try {
                    JSONObject jsonObject = statInfo.payloadJson;
                    if (jsonObject != null) {
                        statInfo.setStatInfo("loadedAdSubItemCountList", jsonObject.toString());
                    }
                } catch (Throwable e) {
                    LogTool.w("OBusTrackUtils", "parse loadedAdSubItemCountList", e);
                }
                // Runs only when both launch and response succeeded; isMixRequest false marks it
                // apart from reportMixSortParse.
                reportRequestEvent("ad_req_sdk_parse", requestSubLaunchResultCode,
                        requestSubLaunchMessage, mBuilder.deepCopy().put("reqResultParseTime", parseTime)
                                .put("totalTime", totalCostTime)
                                .put("acceptOptionAd", statInfo.reported)
                                .put("originalAdCount", originalAdCount)
                                .put("loadedAdCount", loadAdCount)
                                .put("originalAdCountList", originalAdCountList)
                                .put("loadedAdList", loadAdIds)
                                .put("isMixRequest", false)
                );
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike reportAdRequestResult.
     */
    public static void reportMixSortParse(int resultCode, String message,
                                          @NonNull BaseRequest request,
                                          @NonNull AdLoader loader,
                                          FeedAdNative.AdInfo adInfo,
                                          UniqueAd loadAd,
                                          int originalAdCount, int loadAdCount, String loadAdIds,
                                          long parseTime, long totalCostTime) {
        StatInfo statInfo = loader.getStatInfo();
        int parseResultCode = 0;
        // 10002, 10003 and 10005 map to 3001-3003. 0 with a loaded ad gives 0 and replaces the
        // message with "success". Every other case, 10001 included, gives 3000 and keeps the
        // caller's message.
        switch (resultCode) {
            case 10002:
                parseResultCode = 3001;
                break;
            case 10003:
                parseResultCode = 3002;
                break;
            case 10005:
                parseResultCode = 3003;
                break;
            default:
                if (resultCode == 0 && loadAd != null) {
                    message = "success";
                } else {
                    parseResultCode = 3000;
                }
                break;
        }
        // With a null adInfo, posIds becomes Arrays.toString of a single empty string, which is
        // "[]".
        String posId = "";
        if (adInfo != null) {
            posId = adInfo.posId;
        }

        OBusStatObject.Builder builder = new OBusStatObject.Builder()
                .setReqId(request.getRequestId())
                .setStatMsg(statInfo.getStatJson())
                .put("posIds", Arrays.toString(new String[]{posId}));
        try {
            JSONObject jsonObject = statInfo.detailJson;
            if (jsonObject != null) {
                statInfo.setStatInfo("serverAdSubItemCountList", jsonObject.toString());
            }
        } catch (Throwable e) {
            LogTool.w("OBusTrackUtils", "parse serverAdSubItemCountList", e);
        }
        try {
            JSONObject jsonObject = statInfo.payloadJson;
            if (jsonObject != null) {
                statInfo.setStatInfo("loadedAdSubItemCountList", jsonObject.toString());
            }
        } catch (Throwable e) {
            LogTool.w("OBusTrackUtils", "parse loadedAdSubItemCountList", e);
        }
        // Goes straight to trackRequestEvent; example: 3002 is sent as 1003002.
        trackRequestEvent("ad_req_mix_sort_parse", parseResultCode, message,
                builder.put("reqResultParseTime", parseTime)
                        .put("totalTime", totalCostTime)
                        .put("acceptOptionAd", statInfo.reported)
                        .put("originalAdCount", originalAdCount)
                        .put("loadedAdCount", loadAdCount)
                        .put("loadedAdList", loadAdIds)
                        .put("isMixRequest", true));
    }

    public static void reportAdParseDetail(final int adParseResultCode, @NonNull final String message,
                                           final boolean isMixRequest, final FeedNativeAd nativeAd) {

        // With a null ad, the event carries only the group, id, code and message; statMsg is set
        // only when the filter-reason ext exists.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                OBusStatObject.Builder builder = new OBusStatObject.Builder();
                if (nativeAd != null) {
                    builder.setFeedNativeAd(nativeAd);
                    JSONObject ext = nativeAd.getMutableInfo().getAdFilterReasonExt();
                    if (ext != null) {
                        builder.setStatMsg(ext);
                    }
                    builder.put("isMixRequest", isMixRequest)
                            .put("posIndex", nativeAd.getExtraInfo().getPosIndex());
                }
                reportRequestEvent("ad_parse_detail", adParseResultCode, message, builder);
            }
        });
    }

    public static void reportRenderFailure(final int renderResultCode,
                                           @NonNull final OBusStatObject.Builder builder,
                                           final FeedNativeAd nativeAd) {
        // Maps render codes 3, 5 and 2 to 1001-1003, and anything else to 1000. reportRender then
        // schedules a second task; example: code 5 becomes 1002, which is sent as 2001002.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                int resultCode = 0;
                String message = "";
                switch (renderResultCode) {
                    case 3:
                        resultCode = 1001;
                        message = "illegal ad view";
                        break;
                    case 5:
                        resultCode = 1002;
                        message = "bind ad view error";
                        break;
                    case 2:
                        resultCode = 1003;
                        message = "ad is closed";
                        break;
                    default:
                        resultCode = 1000;
                        message = "unknown error";
                        break;
                }
                reportRender(resultCode, message, builder, nativeAd);
            }
        });
    }

    public static void reportRender(final int resultCode, @NonNull final String message,
                                    @NonNull final OBusStatObject.Builder builder,
                                    final @Nullable FeedNativeAd nativeAd) {
        // The caller's builder is changed on the pool thread, so once it is passed in it belongs
        // to this call.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                builder.setFeedNativeAd(nativeAd);
                reportEvent("ca_sdk_render", 2000000, "ad_render", resultCode, message, builder);
            }
        });
    }

    public static void reportAdExpose(final int adExposeResultCode, @NonNull final String message,
                                      @NonNull final OBusStatObject.Builder builder,
                                      @Nullable final FeedNativeAd nativeAd, @Nullable final StatisticMonitorImpl statisticMonitor,
                                      @Nullable final Map<String, String> adExposeStatInfo) {
        // Runs trackAdExpose on the caller's thread, unlike click and effect.
        trackAdExpose("ad_expose", adExposeResultCode, message, builder,
                nativeAd, statisticMonitor, adExposeStatInfo);
    }

    public static void reportAdClick(final int adClickResultCode, @NonNull final String message,
                                     @NonNull final String clickPosition,
                                     @NonNull final String clickType,
                                     final boolean isExternalClick,
                                     @Nullable final JSONObject adClickExtStatInfo,
                                     @Nullable final FeedNativeAd nativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                OBusStatObject.Builder builder = new OBusStatObject.Builder();
                builder.put("clickPosition", clickPosition)
                        .put("interactiveMode", clickType)
                        .put("isExternalClick", isExternalClick)
                        .put("statMsg", adClickExtStatInfo);
                builder.setFeedNativeAd(nativeAd);
                reportEvent("ca_sdk_click", 4000000, "ad_click", adClickResultCode, message, builder);
            }
        });
    }

    public static void reportAdEffect(final int adEffectResultCode, @NonNull final String message,
                                      @NonNull final String adEffectResultMessage,
                                      @Nullable final JSONObject adEffectExtStatInfo,
                                      @Nullable final FeedNativeAd nativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                // Both intervals stay 0 when there is no ad or no click monitor.
                long reportInterval = 0;
                long effectReportInterval = 0;
                OBusStatObject.Builder builder = new OBusStatObject.Builder();
                // Starts from the ad action's type, or "" without an ad; an advertorial ad
                // overrides it with "1".
                String actionType = nativeAd != null ? String.valueOf(nativeAd.getAction().getType()) : "";
                if (nativeAd != null) {
                    if (nativeAd.getExtraInfo().isAdvertorial()) {
                        actionType = String.valueOf(1);
                    }
                    StatisticMonitors.StatisticMonitor statisticMonitor = nativeAd.getMonitors().getClick();
                    if (statisticMonitor != null) {
                        reportInterval = statisticMonitor.getTimeInterval();
                    }
                    effectReportInterval = nativeAd.getExtraInfo().getClickReportInterval();
                    builder.setFeedNativeAd(nativeAd);
                }
                builder.put("actionType", actionType);
                builder.put("actionResult", adEffectResultMessage);
                builder.put("statMsg", adEffectExtStatInfo);
                builder.put("reportInterval", reportInterval);
                builder.put("effectReportInterval", effectReportInterval);
                reportEvent("ca_sdk_effect", 5000000, "ad_effect", adEffectResultCode, message, builder);
            }
        });
    }

    // 上报曝光或者无曝光
    private static void trackAdExpose(String exposeActionId, int adExposeResultCode, @NonNull String message,
                                      @NonNull OBusStatObject.Builder builder,
                                      @Nullable FeedNativeAd nativeAd, @Nullable StatisticMonitorImpl statisticMonitor,
                                      @Nullable Map<String, String> adExposeStatInfo) {
        if (nativeAd != null) {
            builder.setFeedNativeAd(nativeAd);
            ExtraInfo.TriggerCondition condition = nativeAd.getExtraInfo().getExposeTriggerCondition();
            // This is true only when the map holds exactly the string "true"; a null map gives
            // false.
            builder.put("isExternalExpose", adExposeStatInfo != null && TextUtils.equals(adExposeStatInfo.get("isExternalExpose"), "true"));
            // Only no-expose events record the visibility, area and interval conditions;
            // monitorDuplicationTime is 0 when there is no monitor.
            if (TextUtils.equals(exposeActionId, "ad_no_expose")) {
                builder.put("exposeTimeCondition", condition.getVisibleDuration())
                        .put("exposeAreaCondition", condition.getVisibleAreaRatio())
                        .put("exposeDuplicationTime", condition.getReportInterval())
                        .put("monitorDuplicationTime", statisticMonitor != null ? statisticMonitor.getTimeInterval() : 0L);
            }
        }
        // Without a native ad, only the group, id, code and message are sent.
        trackEvent("ca_sdk_expose", 3000000, exposeActionId, adExposeResultCode, message, builder);
    }

    private static void trackEvent(String actionGroup, int resultCodeFlag, String actionId, int resultCode, @NonNull String message,
                                   @NonNull OBusStatObject.Builder builder) {
        // Every report path passes through here, so these fields always come from the arguments
        // and override anything set on the builder earlier.
        builder.setEventGroup(actionGroup);
        builder.setEventId(actionId);
        // a non-zero code that is not the flag itself is offset by the flag
        if (resultCode == 0 || resultCode == resultCodeFlag) {
            builder.setRetCode(resultCode);
        } else {
            // Example: flag 3000000 and code 5 give 3000005; a code equal to the flag, such as
            // 1000000, is kept as it is.
            builder.setRetCode(resultCodeFlag + resultCode);
        }
        builder.setRetMsg(message);
        // Builds the object and hands it to TecOBusStat.getInstance(AppContext.get()).track.
        TecOBusStat.getInstance(AppContext.get()).track(builder.build());
    }

}
