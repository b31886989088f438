// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameter maps of the requests sent to the market, and wraps their callbacks. */
public class RequestParams {
    private static final String TAG = "oaps_sdk_download";

    private static Map<String, Object> base(String type, DownloadConfig2 config) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (config != null) {
            map.put(ParamsBuilder.KEY_APP_ID, config.getAppId());
            map.put(ParamsBuilder.KEY_CHANNEL, config.getChannel());
        }
        return map;
    }

    public static Map<String, Object> create(String pkg, int requestType, DownloadConfig2 config) {
        Map<String, Object> map = base("query", config);
        map.put("pkg", pkg);
        map.put("requestType", requestType);
        return map;
    }

    public static Map<String, Object> fromRequest(DownloadRequestBuilder request, DownloadConfig2 config) {
        Map<String, Object> map = base("download", config);
        if (request != null) {
            map.putAll(request.getParams());
        }
        return map;
    }

    public static Map<String, Object> legacyAction(String pkg, int action, String md5, DownloadConfig2 config) {
        Map<String, Object> map = base("action", config);
        map.put("pkg", pkg);
        map.put("action", action);
        map.put("md5", md5);
        return map;
    }

    public static Map<String, Object> legacyRequest(String pkg, String url, int flag, String md5, String extra,
                                                    DownloadConfig2 config) {
        Map<String, Object> map = base("download", config);
        map.put("pkg", pkg);
        map.put("url", url);
        map.put("flag", flag);
        map.put("md5", md5);
        map.put("extra", extra);
        return map;
    }

    public static Map<String, Object> redirect(String fromPkg, String toPkg, String downloadId, String appId,
                                               String channel) {
        Map<String, Object> map = base("redirect", null);
        map.put("fromPkg", fromPkg);
        map.put("toPkg", toPkg);
        map.put("downloadId", downloadId);
        map.put(ParamsBuilder.KEY_APP_ID, appId);
        map.put(ParamsBuilder.KEY_CHANNEL, channel);
        return map;
    }

    public static Map<String, Object> forConfig(DownloadConfig2 config) {
        Map<String, Object> map = base("register", config);
        if (config != null) {
            map.put("isolated", config.isIsolatedDownload());
            map.put("authToken", config.isAuthToken());
        }
        return map;
    }

    public static Map<String, Object> supportParams(DownloadConfig2 config) {
        return base("support", config);
    }

    /**
     * The callback the dispatcher answers: it hands the answer to callback on the main thread;
     * with no callback the answer is only logged.
     */
    public static Callback2<Object> forCallback(Context context, Callback2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Callback2<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(final Object result) {
                if (callback == null) {
                    Log.d(TAG, "result: " + result);
                    return;
                }
                main.post(() -> callback.onResult(result));
            }

            @Override
            public void onFailure(final Throwable t) {
                if (callback == null) {
                    Log.d(TAG, "failure: " + t);
                    return;
                }
                main.post(() -> callback.onFailure(t));
            }
        };
    }

    /**
     * The market's download rows as records by package name: each row's pkg, status, errorCode,
     * percent, speed, totalLength and clientTraceId columns; rows without a package are skipped.
     */
    public static Map<String, DownloadInfo2> toDownloadInfoMap(java.util.List<Map<String, Object>> rows) {
        Map<String, DownloadInfo2> map = new HashMap<>();
        if (rows == null) {
            return map;
        }
        for (Map<String, Object> row : rows) {
            Object pkg = row.get("pkg");
            if (pkg == null) {
                continue;
            }
            DownloadTaskInfo info = new DownloadTaskInfo();
            info.setPackageName(String.valueOf(pkg));
            info.setStatus(number(row.get("status")).intValue());
            info.setErrorCode(number(row.get("errorCode")).intValue());
            info.setPercent(number(row.get("percent")).floatValue());
            info.setSpeed(number(row.get("speed")).longValue());
            info.setTotalLength(number(row.get("totalLength")).longValue());
            Object traceId = row.get("clientTraceId");
            info.setClientTraceId(traceId == null ? null : String.valueOf(traceId));
            map.put(info.getPackageName(), info);
        }
        return map;
    }

    private static Number number(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return value == null ? 0 : Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
