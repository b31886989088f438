/*
 * Reports ad download and app-restore events to statistics. Every public method hands its work to
 * the IO thread pool and returns at once. The task builds a Stat with a fixed number for that
 * method, fills a JSON message from the FeedNativeAd or a RestoreAppStateInfo, passes the
 * serialized JSON through FeedUtilities.replaceComma and fires it. The two restore methods then
 * also send a RestoreAppOBusStatObject to TecOBusStat. Any Throwable inside a task, including one
 * from a null context or argument, is caught and logged as a warning, so callers never see a
 * failure and the event is simply not sent.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.RestoreAppOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

public class StatUtils {

    private static final String TAG = "StatUtils";
    /**
     * Values for the scenes argument of the download methods; they reach the Stat through
     * putStatType.
     */
    public static final String DOWNLOAD_ACTION_SCENES_INTERACTION_BUTTON = "1";
    public static final String DOWNLOAD_ACTION_SCENES_H5 = "2";

    /**
     * Values for the statCode argument of statDownloadAction, sent through putStatCode; each is a
     * distinct decimal string from "1" to "7".
     */
    public static final String DOWNLOAD_ACTION_STAT_CODE_DIRECT_DOWN = "1";
    public static final String DOWNLOAD_ACTION_STAT_CODE_SHOW_MOBILE_DIALOG = "2";
    public static final String DOWNLOAD_ACTION_STAT_CODE_RESERVE_DOWN = "3";
    public static final String DOWNLOAD_ACTION_STAT_CODE_DIRECT_DOWN_IN_MOBILE_DIALOG = "4";
    public static final String DOWNLOAD_ACTION_STAT_CODE_RESERVE_DOWN_IN_MOBILE_DIALOG = "5";
    public static final String DOWNLOAD_ACTION_STAT_CODE_DISMISS_MOBILE_DIALOG = "6";
    public static final String DOWNLOAD_ACTION_STAT_CODE_RESTORE_APP = "7";

    /**
     * Reports one download action with the given code and scenes. With a non-null ad, the message
     * carries the ad's action type, interaction fields, package name, download token, quick-open
     * flag and server type code, plus costBytes, mobileConfirmSize and result "success". With a
     * null ad, it carries only result "fail" and failMsg, the Stat gets no request id, and the two
     * size arguments are dropped.
     */
    public static void statDownloadAction(final Context context, final FeedNativeAd nativeAd, final String statCode,
                                          final String scenes, final long costBytes, final long mobileConfirmSize) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The application context is taken inside the task, so a null context fails
                    // here and nothing is reported.
                    Stat stat = Stat.newStat(context.getApplicationContext(), 211)
                            .setReportForce(true)
                            .putStatCode(statCode)
                            .putStatType(scenes);
                    JSONObject jsonObject = new JSONObject();
                    if (nativeAd != null) {
                        // getExtraInfo() must return non-null here and again below; a null value
                        // throws, the catch logs it, and no event is fired even though the ad
                        // exists.
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        jsonObject.put("actionTypeCode", nativeAd.getAction().getType());
                        jsonObject.put("interactionType", nativeAd.getInteractionType());
                        jsonObject.put("interactionText", nativeAd.getInteractionText());
                        jsonObject.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        jsonObject.put("downloadToken", extraInfo.getDownloadToken());
                        jsonObject.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        jsonObject.put("serverTypeCode", extraInfo.getServerTypeCode());

                        // Stored as strings, not JSON numbers; for example, costBytes 1048576
                        // becomes "1048576".
                        jsonObject.put("costBytes", String.valueOf(costBytes));
                        jsonObject.put("mobileConfirmSize", String.valueOf(mobileConfirmSize));

                        jsonObject.put("result", "success");
                    } else {
                        jsonObject.put("result", "fail");
                        jsonObject.put("failMsg", "nativeAd is null");
                    }
                    // setFeedNativeAd receives the ad even when it is null; fire() is the last
                    // call, so any earlier exception means nothing is sent.
                    stat.putStatMsg(FeedUtilities.replaceComma(jsonObject.toString()))
                            .setFeedNativeAd(nativeAd)
                            .fire();
                } catch (Throwable throwable) {
                    LogTool.w(TAG, "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Builds the same ad fields as statDownloadAction, but with no statCode, no size values and no
     * success result; the reserve and restoreApp flags are added as JSON booleans instead. The
     * null-ad branch still writes result "fail".
     */
    public static void statRealDownload(final Context context, final FeedNativeAd nativeAd, final String scenes,
                                        final boolean reserve, final boolean restoreApp) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 212)
                            .setReportForce(true)
                            .putStatType(scenes);
                    JSONObject jsonObject = new JSONObject();
                    if (nativeAd != null) {
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        jsonObject.put("actionTypeCode", nativeAd.getAction().getType());
                        jsonObject.put("interactionType", nativeAd.getInteractionType());
                        jsonObject.put("interactionText", nativeAd.getInteractionText());
                        jsonObject.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        jsonObject.put("downloadToken", extraInfo.getDownloadToken());
                        jsonObject.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        jsonObject.put("serverTypeCode", extraInfo.getServerTypeCode());

                        jsonObject.put("reserve", reserve);
                        jsonObject.put("restoreApp", restoreApp);
                    } else {
                        jsonObject.put("result", "fail");
                        jsonObject.put("failMsg", "nativeAd is null");
                    }
                    stat.putStatMsg(FeedUtilities.replaceComma(jsonObject.toString()))
                            .setFeedNativeAd(nativeAd)
                            .fire();
                } catch (Throwable throwable) {
                    LogTool.w(TAG, "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Like statRealDownload without the restoreApp flag. isReportMonitor becomes the stat code as
     * the string "true" or "false".
     */
    public static void statReportDownload(final Context context, final FeedNativeAd nativeAd, final String scenes,
                                          final boolean reserve, final boolean isReportMonitor) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 213)
                            .setReportForce(true)
                            .putStatCode(String.valueOf(isReportMonitor))
                            .putStatType(scenes);

                    JSONObject jsonObject = new JSONObject();
                    if (nativeAd != null) {
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        jsonObject.put("actionTypeCode", nativeAd.getAction().getType());
                        jsonObject.put("interactionType", nativeAd.getInteractionType());
                        jsonObject.put("interactionText", nativeAd.getInteractionText());
                        jsonObject.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        jsonObject.put("downloadToken", extraInfo.getDownloadToken());
                        jsonObject.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        jsonObject.put("serverTypeCode", extraInfo.getServerTypeCode());

                        jsonObject.put("reserve", reserve);
                    } else {
                        jsonObject.put("result", "fail");
                        jsonObject.put("failMsg", "nativeAd is null");
                    }
                    stat.putStatMsg(FeedUtilities.replaceComma(jsonObject.toString()))
                            .setFeedNativeAd(nativeAd)
                            .fire();
                } catch (Throwable throwable) {
                    LogTool.w(TAG, "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Reports the outcome of an app restore, then tracks the same data on TecOBusStat with retCode
     * 1001. restoreAppStateInfo must be non-null; its package name goes into the Stat's url field,
     * and msg and costTime go into the JSON message. feedNativeAd may be null, since it is only
     * forwarded.
     */
    public static void statRestoreAppResult(final Context context, final FeedNativeAd feedNativeAd,
                                            final RestoreAppStateInfo restoreAppStateInfo) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 143).setReportForce(true);
                    stat.putStatCode(String.valueOf(restoreAppStateInfo.code));
                    stat.putStatUrl(restoreAppStateInfo.pkgName);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", restoreAppStateInfo.msg);
                    jsonObject.put("costTime", restoreAppStateInfo.costTime);
                    stat.putStatMsg(FeedUtilities.replaceComma(jsonObject.toString()))
                            .setFeedNativeAd(feedNativeAd).fire();

                    // Runs after fire() in the same try block, so if the Stat step throws, this
                    // tracking is skipped too.
                    TecOBusStat.getInstance(null).track(new RestoreAppOBusStatObject.Builder()
                            .setErrorCode(restoreAppStateInfo.code)
                            .setPkgName(restoreAppStateInfo.pkgName)
                            .setErrorMsg(restoreAppStateInfo.msg)
                            .setCostTime(restoreAppStateInfo.costTime)
                            .setFeedNativeAd(feedNativeAd)
                            .setRetCode(1001)
                            .build());
                } catch (Throwable e) {
                    LogTool.w(TAG, "statRestoreAppResult", e);
                }
            }
        });
    }

    /**
     * Differs from statRestoreAppResult only in the Stat number 144, the extra scenes value in
     * both the JSON and the tracked object, and retCode 1002.
     */
    public static void statNoUseRestoreAppReason(final Context context, final FeedNativeAd feedNativeAd,
                                                 final RestoreAppStateInfo restoreAppStateInfo) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 144).setReportForce(true);
                    stat.putStatCode(String.valueOf(restoreAppStateInfo.code));
                    stat.putStatUrl(restoreAppStateInfo.pkgName);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", restoreAppStateInfo.msg);
                    jsonObject.put("costTime", restoreAppStateInfo.costTime);
                    jsonObject.put("scenes", restoreAppStateInfo.scenes);
                    stat.putStatMsg(FeedUtilities.replaceComma(jsonObject.toString()))
                            .setFeedNativeAd(feedNativeAd).fire();
                    TecOBusStat.getInstance(null).track(new RestoreAppOBusStatObject.Builder()
                            .setErrorCode(restoreAppStateInfo.code)
                            .setPkgName(restoreAppStateInfo.pkgName)
                            .setErrorMsg(restoreAppStateInfo.msg)
                            .setCostTime(restoreAppStateInfo.costTime)
                            .setScenes(restoreAppStateInfo.scenes)
                            .setFeedNativeAd(feedNativeAd)
                            .setRetCode(1002)
                            .build());
                } catch (Throwable e) {
                    LogTool.w(TAG, "statRestoreAppResult", e);
                }
            }
        });
    }

    /**
     * Immutable value passed to the restore reports. Fields are copied once from a Builder, so
     * later setter calls on that Builder do not change an instance already built. Fields never set
     * stay 0 or null; for example, a Builder with only setCode(3) yields costTime 0, and org.json
     * drops keys put with null, so msg and scenes are left out of the message.
     */
    public static class RestoreAppStateInfo {
        public final int code;
        public final String msg;
        public final String pkgName;
        public final long costTime;
        public final String scenes;

        public RestoreAppStateInfo(Builder builder) {
            code = builder.code;
            msg = builder.msg;
            pkgName = builder.pkgName;
            this.costTime = builder.costTime;
            this.scenes = builder.scenes;
        }

        /**
         * Each setter returns this and may be called in any order or repeatedly, with the last
         * value winning. build() may be called more than once, giving separate instances with the
         * current values.
         */
        public static final class Builder {
            private int code;
            private String msg;
            private String pkgName;
            private long costTime;
            private String scenes;

            public Builder() {
            }

            public Builder setCode(int code) {
                this.code = code;
                return this;
            }

            public Builder setMsg(String msg) {
                this.msg = msg;
                return this;
            }

            public Builder setPkgName(String pkgName) {
                this.pkgName = pkgName;
                return this;
            }

            public Builder setCostTime(long costTime) {
                this.costTime = costTime;
                return this;
            }

            public Builder setScenes(String scenes) {
                this.scenes = scenes;
                return this;
            }

            public RestoreAppStateInfo build() {
                return new RestoreAppStateInfo(this);
            }
        }
    }

}
