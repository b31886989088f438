/*
 * Requests a download token for an ad's package from a remote forwarding service and hands the
 * outcome to a TokenCallback. requestToken arms a timeout on the main-thread handler and then
 * calls fetchToken. fetchToken validates the TokenRequest, runs the one-time setup in initMspSdk,
 * sends a JSON body with fixed headers through yr2.b and parses the nested reply. Whichever of the
 * timeout or the reply first wins a shared AtomicBoolean is delivered to the caller and reported
 * through fireStat. TokenRequest is an immutable value assembled with TokenRequestBuilder.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.cm0;
import com.dalreren.perftest.yr2;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MarketTokenRequester {

    /**
     * Becomes true after the first setup attempt, whether it succeeded or threw, and is never
     * reset, so initMspSdk makes the call at most once per process.
     */
    private static volatile boolean mspInited;
    private static final Object lock = new Object();

    public static void reportStat(Context context, FeedNativeAd feedNativeAd, TokenRequest tokenRequest, int code, String msg, String type){
        fireStat(context, feedNativeAd, tokenRequest, code, msg, type);
    }

    /**
     * The secret itself never goes into the report: the field holds "***" when a secret is set, or
     * null when it is not.
     */
    private static void fireStat(@NonNull Context context, @Nullable FeedNativeAd feedNativeAd, @NonNull TokenRequest tokenRequest, int code, String msg, String type) {
        Stat.newStat(context, 125)
                .putStatUrl(Stat.newStatMsgObject()
                        .put("downloadPackageName", tokenRequest.getPackageName())
                        .put("systemId", tokenRequest.getSystemId())
                        .put("appSecrete", tokenRequest.getAppSecret() != null ? "***" : null)
                        .getStatMsg())
                .putStatCode(String.valueOf(code))
                .putStatMsg(msg)
                .putStatType(type)
                .setFeedNativeAd(feedNativeAd)
                .fire();
    }

    public static void requestToken(final @NonNull Context context, final @Nullable FeedNativeAd feedNativeAd, final @NonNull TokenRequest tokenRequest, @NonNull final TokenCallback callback) {

        // Whichever of the timeout or the response comes first is delivered; the other is ignored.
        final AtomicBoolean timedOut = new AtomicBoolean(false);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogTool.iArray("MarketTokenRequester", "requestToken: timeout ", ", tokenRequest = ", tokenRequest, ", nativeAd = ", NativeAdUtilities.toSimpleString(feedNativeAd));
                if (timedOut.compareAndSet(false, true)) {
                    callback.onError(-10004, "time out");
                    reportStat(context, feedNativeAd, tokenRequest, -10004, "time out", "fail");
                }
            }
        };

        // A non-positive timeout falls back to 5000 ms; for example a request carrying timeout 0
        // still gets a five-second limit.
        long timeout = tokenRequest.getTimeout();
        if (timeout <= 0) {
            timeout = 5000L;
        }
        // The timeout is posted before fetchToken starts so that a reply delivered synchronously,
        // such as the validation error for a missing field, can already remove it with
        // removeCallbacks.
        MainThreadHandler.getHandler().postDelayed(runnable, timeout);


        // This is the same AtomicBoolean as timedOut under another name, so the timeout runnable
        // and both reply paths race on one flag.
        final AtomicBoolean callbackFlag = timedOut;
        fetchToken(context, tokenRequest, new TokenCallback() {

            @Override
            public void onError(int code, @Nullable String msg) {
                LogTool.iArray("MarketTokenRequester", "onError: code = ", code, ", message = ", msg,
                        ", tokenRequest = ", tokenRequest, ", nativeAd = ", NativeAdUtilities.toSimpleString(feedNativeAd));
                // Removing the pending timeout keeps it from running and logging after the reply;
                // if the timeout already ran, the compareAndSet below fails and this reply is
                // dropped.
                MainThreadHandler.getHandler().removeCallbacks(runnable);
                if (callbackFlag.compareAndSet(false, true)) {
                    callback.onError(code, msg);
                    reportStat(context, feedNativeAd, tokenRequest, code, msg, "fail");
                }
            }

            @Override
            public void onTokenLoad(@NonNull String token) {
                LogTool.iArray("MarketTokenRequester", "onTokenLoad: token = ", token, ", tokenRequest = ",
                        tokenRequest, ", nativeAd = ", NativeAdUtilities.toSimpleString(feedNativeAd));
                MainThreadHandler.getHandler().removeCallbacks(runnable);
                if (callbackFlag.compareAndSet(false, true)) {
                    callback.onTokenLoad(token);
                    // On success the token itself is passed as the stat message, with code 0 and
                    // type "success".
                    reportStat(context, feedNativeAd, tokenRequest, 0, token, "success");
                }
            }
        });
    }

    private static void initMspSdk(Context context){
        // Serializes the setup under lock; because mspInited is set in finally, a setup that
        // throws is logged and later requests do not retry it.
        synchronized (lock) {
            if(!mspInited) {
                try {
                    yr2.d(context.getApplicationContext());
                    LogTool.i("MarketTokenRequester", "msp auth sdk init");
                } catch (Throwable throwable) {
                    LogTool.e("MarketTokenRequester", "msp auth sdk init error:", throwable);
                } finally {
                    mspInited = true;
                }
            }
        }
    }

    private static void fetchToken(@NonNull Context context, @NonNull TokenRequest tokenRequest, @NonNull final TokenCallback callback) {
        String systemId = tokenRequest.getSystemId();
        String packageName = tokenRequest.getPackageName();
        String appSecrete = tokenRequest.getAppSecret();

        // All three fields must be non-empty; otherwise onError gets -10002 synchronously and no
        // request is sent. In the message the secret appears only when it is empty and is masked
        // otherwise.
        if (TextUtils.isEmpty(systemId) || TextUtils.isEmpty(packageName)||TextUtils.isEmpty(appSecrete)) {
            callback.onError(-10002, "systemId = "+systemId + ", packageName = " +packageName+", appSecrete = "+(TextUtils.isEmpty(appSecrete) ? appSecrete : "***"));
            return;
        }

        try {
            initMspSdk(context);

            HashMap<String, String> headParams = new HashMap<>();
            headParams.put("msp-serviceId", "appstore-download-token");
            headParams.put("msp-serviceNum", "download");

            JSONObject jsonObject =new JSONObject();
            // The body carries the ad's system id and package plus the host app's own package
            // name, encoded as UTF-8 bytes.
            jsonObject.put("systemId", TokenRequest.systemIdOf(tokenRequest));
            jsonObject.put("adPkgName", TokenRequest.packageNameOf(tokenRequest));
            jsonObject.put("mediaPkgName", context.getPackageName());
            byte[] content = jsonObject.toString().getBytes(Charset.forName("UTF-8"));
            // The secret is passed to yr2.b as a separate argument, not inside the JSON body, and
            // the result arrives through the cm0 callback's onSuccess or onFailed.
            yr2.b(getTokenUrl(), TokenRequest.appSecretOf(tokenRequest), headParams, content, new cm0<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                    try {
                        // The reply is expected to hold a "data" string that is itself a JSON
                        // object with ret, msg and data fields; if the outer data is empty, ret
                        // stays -10001 and the request fails with an empty message.
                        String responseData = new String(data);
                        LogTool.i("MarketTokenRequester", "onSuccess: responseData = " + responseData);
                        JSONObject response = new JSONObject(responseData);
                        String tokenData = response.optString("data");
                        String data1 = "";
                        String msg = "";
                        int ret = -10001;
                        if (!TextUtils.isEmpty(tokenData)) {
                            JSONObject obj = new JSONObject(tokenData);
                            ret = obj.optInt("ret", -10001);
                            msg = obj.optString("msg");
                            data1 = obj.optString("data");
                        }

                        // Success needs ret 0 and a token that is neither empty nor the text
                        // "null" in any case, which is what optString yields for a JSON null. For
                        // example, an inner {"ret":0,"data":null} reaches onFailed(0, msg), so the
                        // caller sees error code 0.
                        if(ret != 0 || TextUtils.isEmpty(data1) || "null".equalsIgnoreCase(data1)){
                            onFailed(ret, msg);
                            return;
                        }

                        callback.onTokenLoad(data1);
                    } catch (Throwable throwable) {
                        // Any parse error, including a reply that is not JSON, becomes -10003 with
                        // the exception text and is routed through onFailed like other failures.
                        onFailed(-10003, FeedUtilities.getExceptionMessage(throwable));
                    }
                }

                @Override
                public void onFailed(Integer errCode, String errMsg) {
                    // A null error code is mapped to -10001 so TokenCallback.onError always
                    // receives a plain int.
                    if (errCode != null) {
                        callback.onError(errCode, errMsg);
                    } else {
                        callback.onError(-10001, errMsg);
                    }
                }
            });

        } catch (Throwable t) {
            // Exceptions thrown during setup or while building and sending the request, before any
            // reply, are reported as -10003 synchronously from fetchToken.
            callback.onError(-10003, FeedUtilities.getExceptionMessage(t));
        }
    }

    private static String getTokenUrl() {
        return "https://token-forward.example/api/forward/service-forward/appstore-download-token";
    }

    /**
     * Through requestToken this receives at most one of the two outcomes. The timeout arrives on
     * the main-thread handler, and a reply arrives on whatever thread the request callback uses.
     */
    public static abstract class TokenCallback {
        public abstract void onError(int errorCode, @Nullable String errorMsg);
        public abstract void onTokenLoad(@NonNull String token);
    }

    /**
     * Immutable once built; toString masks the secret the same way the stats do, so logging a
     * request, as requestToken does, does not print it.
     */
    public static class TokenRequest {
        private final String packageName;
        private final String systemId;
        private final String appSecret;
        private final long timeout;

        /**
         * Copies each field from the builder through its static peek accessors, so later changes
         * to the builder do not affect a request already built.
         */
        private TokenRequest(TokenRequestBuilder tokenRequestBuilder){
            packageName = TokenRequestBuilder.peekPackageName(tokenRequestBuilder);
            systemId = TokenRequestBuilder.peekSystemId(tokenRequestBuilder);
            appSecret = TokenRequestBuilder.peekAppSecret(tokenRequestBuilder);
            timeout = TokenRequestBuilder.peekTimeout(tokenRequestBuilder);
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSystemId() {
            return systemId;
        }

        public long getTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            return "TokenRequest{" +
                    "packageName='" + packageName + '\'' +
                    ", systemId='" + systemId + '\'' +
                    ", appSecrete='" + (appSecret != null ? "***" : null) + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }

        /**
         * Collects the fields for TokenRequest; the timeout starts at 5000 ms and has no setter,
         * so every built request carries that value.
         */
        public static class TokenRequestBuilder {
            private String packageName;
            private String systemId;
            private String appSecret;
            private long timeout;

            public TokenRequestBuilder(){
                timeout = 5000;
            }

            public static long peekTimeout(TokenRequestBuilder tokenRequestBuilder) {
                return tokenRequestBuilder.timeout;
            }

            public static String peekSystemId(TokenRequestBuilder tokenRequestBuilder) {
                return tokenRequestBuilder.systemId;
            }

            public static String peekPackageName(TokenRequestBuilder tokenRequestBuilder) {
                return tokenRequestBuilder.packageName;
            }

            public static String peekAppSecret(TokenRequestBuilder tokenRequestBuilder) {
                return tokenRequestBuilder.appSecret;
            }

            public TokenRequestBuilder setAppSecret(String appSecret) {
                this.appSecret = appSecret;
                return this;
            }

            public TokenRequestBuilder setPackageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public TokenRequestBuilder setSystemId(String systemId) {
                this.systemId = systemId;
                return this;
            }

            public TokenRequest build(){
                return new TokenRequest(this);
            }
        }

        /**
         * Static accessors used by fetchToken to build the body and pass the secret; they return
         * the same fields as the getters.
         */
        public static String systemIdOf(TokenRequest tokenRequest){
            return tokenRequest.systemId;
        }

        public static String packageNameOf(TokenRequest tokenRequest){
            return tokenRequest.packageName;
        }

        public static String appSecretOf(TokenRequest tokenRequest){
            return tokenRequest.appSecret;
        }
    }
}
