/*
 * OkHttp interceptor that rebuilds each outgoing request with device, system, locale and app
 * headers plus an HMAC-SHA1 signature. buildSignature joins the sign algorithm, the MD5 of the
 * serialised body and the request time into a key-sorted query string. For the HMAC1_SK algorithm
 * it appends signKey, then signs the result with signSecret and returns Base64. signKey,
 * signSecret and overseaClient are static, so every instance reads whatever the static setters
 * last stored, and reads it again on each request.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignedHeaderInterceptor extends BaseInterceptor {
    /**
     * Compared case-insensitively in buildSignature to decide whether signKey is appended to the
     * signed text.
     */
    public static final String SIGN_ALGORITHM_HMAC = "HMAC1_SK";
    private static final String TAG = "AcIntercept.AcHeader";
    private static String appPackage = "";
    public static String HEADER_APP_PACKAGE = "X-App-AppPackage";
    public static String HEADER_APP_VERSION = "X-App-AppVersion";
    /**
     * Assigned only by setSignKey and setSignSecret below, and null until then.
     */
    private static String signKey;
    private static String signSecret;
    private static boolean overseaClient;
    private Context context;

    public SignedHeaderInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Writes the body into an Okio Buffer and hashes those bytes; a null body or an IOException
     * while writing both give an empty string, so signing still goes ahead.
     */
    private static String calculateBodyMd5(RequestBody body) {
        byte[] bytes = null;
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                bytes = buffer.getBuffer().readByteArray();
                buffer.close();
            } catch (IOException e) {
                new StringBuilder().append("calculateBodyMd5 Exception ").append(e.getMessage());
            }
        }
        if (bytes != null) {
            String md5 = Md5Util.INSTANCE.md5(bytes);
            new StringBuilder().append("calculate  bytes.length:").append(bytes.length).append(", md5:").append(md5);
            return md5;
        }
        return "";
    }

    /**
     * Key and text are encoded as UTF-8; any exception, including a NullPointerException from a
     * null key, is caught and turns into an empty signature.
     */
    private static String hmacSha1(String value, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] bytes = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output on one line with no trailing newline, which a header
            // value cannot contain.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            new StringBuilder().append("hmacSHA1Encrypt Exception ").append(e.getMessage());
            return "";
        }
    }

    public static void setAppPackage(String appPackage) {
        // Null or empty names are ignored, so the earlier value is kept.
        if (!TextUtils.isEmpty(appPackage)) {
            SignedHeaderInterceptor.appPackage = appPackage;
        }
    }

    private String getEnvelopeVersion(Request request) {
        AcNeedEncrypt annotation = AnnotationUtils.getAnnotation(request, AcNeedEncrypt.class);
        // V1 is used when the request carries no AcNeedEncrypt annotation.
        return annotation != null ? annotation.version() : "V1";
    }

    /**
     * Used as method references in the stream path of buildSignature.
     */
    private static boolean hasNonNullValue(Map.Entry entry) {
        return entry.getValue() != null;
    }

    /**
     * The casts hold because the TreeMap in buildSignature has only String keys and values.
     */
    private static String toQueryPair(Map.Entry entry) {
        return (String) entry.getKey() + "=" + (String) entry.getValue();
    }

    public static String buildSignature(Request request, String signAlgorithm, String timestamp) {
        String queryString;
        // TreeMap orders keys alphabetically, so with a body MD5 of abc and a time of 123 the text
        // is requestBody=abc&requestTime=123&signAlgorithm=HMAC1_SK, followed by signKey for
        // HMAC1_SK.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("signAlgorithm", signAlgorithm);
        map.put("requestBody", calculateBodyMd5(request.body()));
        map.put("requestTime", timestamp);
        // Both branches yield the same key-ordered string; the older branch sorts again by key,
        // which keeps the TreeMap order.
        if (Build.VERSION.SDK_INT >= 24) {
            queryString = map.entrySet().stream().filter(SignedHeaderInterceptor::hasNonNullValue).map(SignedHeaderInterceptor::toQueryPair).collect(Collectors.joining("&"));
        } else {
            // No stream API before N: sort and join by hand
            List<Map.Entry<String, String>> list = new ArrayList<>(map.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> entry2) {
                    return entry.getKey().compareTo(entry2.getKey());
                }
            });
            queryString = "";
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<String, String> entry = list.get(i);
                if (entry != null) {
                    String pair = entry.getKey() + "=" + entry.getValue();
                    // The & goes after every pair except the last, so the string has no trailing
                    // separator.
                    boolean isLast = i == list.size() - 1;
                    if (!isLast) {
                        queryString = queryString + pair + "&";
                    } else {
                        queryString = queryString + pair;
                    }
                }
            }
        }
        String signInput;
        // Only HMAC1_SK, in any letter case, adds signKey to the signed text; signSecret is the
        // HMAC key in both cases.
        if (SIGN_ALGORITHM_HMAC.equalsIgnoreCase(signAlgorithm)) {
            signInput = queryString + signKey;
        } else {
            signInput = queryString;
        }
        return hmacSha1(signInput, signSecret);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Headers go on a builder copied from the request, and the original request object is left
        // unchanged.
        Request.Builder builder = request.newBuilder();
        // Free-text values are URL-encoded as UTF-8 so that spaces and non-ASCII characters are
        // header-safe; the "" + prefix turns a null into the text null before encoding.
        builder.addHeader("X-Device-Model", URLEncoder.encode("" + DeviceInfoUtils.getModel(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Device-HT", "" + DeviceInfoUtils.getScreenHeight(context));
        builder.addHeader("X-Device-WD", "" + DeviceInfoUtils.getScreenWidth(context));
        builder.addHeader("X-Device-Brand", URLEncoder.encode("" + DeviceInfoUtils.getBrand(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Device-HardwareType", URLEncoder.encode("" + DeviceInfoUtils.getHardwareType(context), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Device-LSD", "" + DeviceInfoUtils.getDeviceLsd(context));
        builder.addHeader("X-Context-Country", DeviceInfoUtils.getCountry());
        builder.addHeader("X-Context-TimeZone", DeviceInfoUtils.getTimeZone());
        builder.addHeader("X-Context-MaskRegion", DeviceInfoUtils.getMaskRegion());
        builder.addHeader("X-Context-Locale", DeviceInfoUtils.getLocale());
        builder.addHeader("X-Sys-RomVersion", URLEncoder.encode("" + DeviceInfoUtils.getRomVersion(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Sys-OsVersion", DeviceInfoUtils.getOsVersion());
        builder.addHeader("X-Sys-AndroidVersion", DeviceInfoUtils.getAndroidVersion());
        builder.addHeader("X-Sys-OsVersionCode", "" + DeviceInfoUtils.getOsVersionCode());
        builder.addHeader("X-Sys-OsBuildTime", "" + DeviceInfoUtils.getOsBuildTime());
        builder.addHeader("X-Sys-RpName", URLEncoder.encode("" + DeviceInfoUtils.getRpName(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Sys-Rotaver", URLEncoder.encode("" + DeviceInfoUtils.getRotaVersion(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-App-AcPackage", "" + DeviceInfoUtils.getAcPackage(context));
        builder.addHeader("X-App-AcVersion", "" + DeviceInfoUtils.getAcVersion(context));
        builder.addHeader("X-App-OverseaClient", "" + overseaClient);
        builder.addHeader("X-App-HostPackage", DeviceInfoUtils.getHostPackage(context));
        builder.addHeader("X-App-HostVersion", DeviceInfoUtils.getHostVersion(context));
        builder.addHeader("X-App-FoldMode", DeviceInfoUtils.getFoldMode(context));
        builder.addHeader("X-Safety-DeviceName", URLEncoder.encode("" + DeviceInfoUtils.getDeviceName(context), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Safety-MarketName", URLEncoder.encode("" + DeviceInfoUtils.getMarketName(), StandardCharsets.UTF_8.name()));
        builder.addHeader("X-Envelope-Version", getEnvelopeVersion(request));
        // signKey is read at call time and fills two headers as well as the signed text.
        builder.addHeader("X-Sign-Key", signKey);
        builder.addHeader("X-App-AcAppKey", signKey);
        builder.addHeader("X-Sign-Algorithm", "HMAC1_SK");
        // One timestamp feeds both X-RequestTime and the signature input, so the header and the
        // signed time match.
        long timestamp = System.currentTimeMillis();
        builder.addHeader("X-RequestTime", "" + timestamp);
        // The signature covers the body of the original request, and none of the headers added
        // here are part of it.
        builder.addHeader("X-Sign", "" + buildSignature(request, "HMAC1_SK", "" + timestamp));
        builder.addHeader("X-LanguageTag", "" + DeviceInfoUtils.getLanguageTag());
        // overseaClient is sent above as the text true or false, and is also passed to
        // getAcceptLanguage.
        builder.addHeader("Accept-Language", "" + DeviceInfoUtils.getAcceptLanguage(context, overseaClient));
        // proceed sends the rebuilt request down the chain and returns its response as is.
        return chain.proceed(builder.build());
    }

    public static void setSignKey(String key) {
        SignedHeaderInterceptor.signKey = key;
    }

    public static void setSignSecret(String secret) {
        SignedHeaderInterceptor.signSecret = secret;
    }

    public static void setOverseaClient(boolean oversea) {
        SignedHeaderInterceptor.overseaClient = oversea;
    }
}
