// Stand-in for the TapHttp SDK's call statistics helper (com.heytap.nearx.taphttp.statitics), which
// no registry serves: it belongs to one center and collects call statistics by its config (on/off,
// sample ratio, the app's statistics callback), keeping its state in the center's preferences.
// A sampled call gets a CallStat its event listener fills; each finished phase (the call up to its
// response headers, the body, the QUIC attempt and its body) goes to the app's statistics callback
// as one event of its values.
package com.heytap.nearx.taphttp.statitics;

import android.content.SharedPreferences;

import com.heytap.common.bean.DnsType;
import com.heytap.common.bean.NetworkType;
import com.heytap.common.util.MathUtils;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.heytap.common.manager.DeviceInfo;
import com.heytap.nearx.taphttp.core.HeyCenter;

public class HttpStatHelper {
    /** The statistics app code the network parts record their events under. */
    public static final int APP_CODE = 20214;
    private static final String CATEGORY = "net_stat";

    private final HeyCenter heyCenter;
    private final HttpStatConfig statConfig;
    private final SharedPreferences sp;
    private final DeviceInfo deviceInfo;

    public HttpStatHelper(HeyCenter heyCenter, HttpStatConfig statConfig, SharedPreferences sp, DeviceInfo deviceInfo) {
        this.heyCenter = heyCenter;
        this.statConfig = statConfig;
        this.sp = sp;
        this.deviceInfo = deviceInfo;
    }

    /**
     * The record of a new call, or null when statistics are off or the call is not sampled: the
     * sample ratio is the percentage of calls recorded (100 or more: every call).
     */
    public CallStat callStart(String host, String path, NetworkType networkType) {
        if (statConfig == null || !statConfig.getEnable()) {
            return null;
        }
        int ratio = statConfig.getSampleRatio();
        if (ratio <= 0 || (ratio < 100 && MathUtils.random(100) >= ratio)) {
            return null;
        }
        return new CallStat(host, path, networkType == null ? "" : networkType.name());
    }

    public void callResponseHeadersEnd(CallStat callStat, int code) {
        callStat.getCommonStat().setResponseCode(code);
    }

    /** A connection was got: where it goes, how its address was found; its protocol is one tried. */
    public void connAcquire(CallStat callStat, String ip, DnsType dnsType, NetworkType network) {
        recordConnection(callStat, ip, dnsType);
    }

    public void connFailed(CallStat callStat, String ip, DnsType dnsType, Exception e) {
        recordConnection(callStat, ip, dnsType);
        appendError(callStat.getHttpStat().getErrorMessage(), e);
    }

    public void callException(CallStat callStat, Exception e) {
        appendError(callStat.getHttpStat().getErrorMessage(), e);
    }

    public void handleQuicMessage(CallStat callStat, Exception e) {
        appendError(callStat.getQuicStat().getQuicErrorMessage(), e);
    }

    /** The call up to its response headers (or its failure) ended. */
    public void callEnd(CallStat callStat, boolean success) {
        callStat.getCommonStat().setSuccess(success);
        Map<String, String> map = commonValues(callStat);
        map.put("dnsTimes", join(callStat.getHttpStat().getDnsTimes()));
        map.put("connectTimes", join(callStat.getHttpStat().getConnectTimes()));
        map.put("tlsTimes", join(callStat.getHttpStat().getTlsTimes()));
        map.put("requestTimes", join(callStat.getHttpStat().getRequestTimes()));
        map.put("responseHeaderTimes", join(callStat.getHttpStat().getResponseHeaderTimes()));
        map.put("extraTimes", join(callStat.getHttpStat().getExtraTimes()));
        map.put("errorMessage", callStat.getHttpStat().getErrorMessage().toString());
        record("http_call", map);
    }

    public void callHttpBody(CallStat callStat, boolean success) {
        callStat.getHttpStat().setBodySuccess(success);
        Map<String, String> map = commonValues(callStat);
        map.put("bodySuccess", String.valueOf(success));
        map.put("bodyTime", String.valueOf(callStat.getHttpStat().getBodyTime()));
        map.put("bodyException", String.valueOf(callStat.getBodyException()));
        record("http_body", map);
    }

    public void callQuicEnd(CallStat callStat, boolean success) {
        callStat.getQuicStat().setQuicSuccess(success);
        record("quic_call", quicValues(callStat, success));
    }

    public void callQuicBody(CallStat callStat, boolean success) {
        Map<String, String> map = quicValues(callStat, success);
        map.put("quicBodyTime", String.valueOf(callStat.getQuicStat().getQuicBodyTime()));
        record("quic_body", map);
    }

    /** The steps of one call (CallTrackHelper's track), when statistics are on. */
    public void callTrack(String host, String path, String steps, boolean success) {
        if (statConfig == null || !statConfig.getEnable()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("path", path);
        map.put("steps", steps);
        map.put("success", String.valueOf(success));
        record("call_track", map);
    }

    private void recordConnection(CallStat callStat, String ip, DnsType dnsType) {
        callStat.getCommonStat().setTargetIp(ip == null ? "" : ip);
        callStat.getCommonStat().setDnsType(dnsType == null ? "" : dnsType.name());
        callStat.getCommonStat().getProtocols().add(callStat.getCommonStat().getProtocol());
    }

    private static void appendError(StringBuilder sb, Exception e) {
        if (sb.length() > 0) {
            sb.append(";");
        }
        sb.append(e.getClass().getName()).append(":").append(e.getMessage());
    }

    private static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    private Map<String, String> commonValues(CallStat callStat) {
        Map<String, String> map = new HashMap<>();
        map.put("host", callStat.getCommonStat().getHost());
        map.put("path", callStat.getCommonStat().getPath());
        map.put("networkType", callStat.getCommonStat().getNetworkType());
        map.put("protocol", callStat.getCommonStat().getProtocol());
        map.put("protocols", join(callStat.getCommonStat().getProtocols()));
        map.put("targetIp", callStat.getCommonStat().getTargetIp());
        map.put("dnsType", callStat.getCommonStat().getDnsType());
        map.put("responseCode", String.valueOf(callStat.getCommonStat().getResponseCode()));
        map.put("success", String.valueOf(callStat.getCommonStat().isSuccess()));
        return map;
    }

    private Map<String, String> quicValues(CallStat callStat, boolean success) {
        Map<String, String> map = commonValues(callStat);
        map.put("quicSuccess", String.valueOf(success));
        map.put("quicDomain", callStat.getQuicStat().getQuicDomain());
        map.put("quicStartTime", String.valueOf(callStat.getQuicStat().getQuicStartTime()));
        map.put("quicDnsTime", String.valueOf(callStat.getQuicStat().getQuicDnsTime()));
        map.put("quicConnectTime", String.valueOf(callStat.getQuicStat().getQuicConnectTime()));
        map.put("quicHeaderTime", String.valueOf(callStat.getQuicStat().getQuicHeaderTime()));
        map.put("quicRtt", String.valueOf(callStat.getQuicStat().getQuicRtt()));
        map.put("quicErrorMessage", callStat.getQuicStat().getQuicErrorMessage().toString());
        return map;
    }

    /** Hands one event to the app's statistics callback, when it gave one. */
    private void record(String eventId, Map<String, String> map) {
        Object callback = statConfig.getStatisticCallback();
        if (callback instanceof StatisticCallback) {
            ((StatisticCallback) callback).recordCustomEvent(heyCenter.getContext(), APP_CODE, CATEGORY, eventId, map);
        }
    }
}
