/*
 * Sets up an OkHttpClient.Builder with HttpDns, HTTP statistics, logging and an event listener
 * through HeyConfig, and provides small helpers for IPv4 checks, URL query building and expiry
 * times. configure does nothing until the user privacy service reports agreement. Each level of
 * LOG_HOOK forwards to the matching Logger3 call. The class holds no instance state, and its
 * private constructor prevents it from being created.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.browser.tools.util.AppUtils;
import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.yoli.component.api.IBaseUserPrivacyService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * HttpDns Extension Config.<br>
 *
 * 该配置针对OkHttp的使用，决定哪些情况使用HttpDns功能甚至进行参数设定。<br>
 * HttpDns模块统一处理逻辑集中在这里<br>
 * 1. 判断是否使用HttpDns<br>
 * 2. 构建HttpDns配置<br>
 *
 */
public class OkHttpConfigurator {

    public static final String PROTOCOL_VERSION = "protocolVersion";
    public static final String HTTP_UTIL_TAG = "HttpUtil";

    private static final long ONE_MINUTE_MILLIS = 60 * 1000;
    private static final long FIVE_MINUTES_MILLIS = 5 * ONE_MINUTE_MILLIS;
    private static final long FIVE_SECONDS_MILLIS = 5 * 1000;
    /**
     * 300,000 ms; this is the offset that getExpireTime adds.
     */
    private static final long FIVE_MINUTES_TTL_MILLIS = 5 * 60 * 1000;
    private static final String IP_REGEX =
            "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
    private static final Pattern IP_PATTERN = Pattern.compile(IP_REGEX);

    public static Logger.ILogHook LOG_HOOK = new Logger.ILogHook() {
        @Override
        public boolean v(@NotNull String tag, @NotNull String msg, @org.jetbrains.annotations.Nullable Throwable throwable, @NotNull Object... args) {
            // Logger3 takes the throwable before the message, so the arguments are reordered here;
            // every level returns true.
            Logger3.v(tag, throwable, msg, args);
            return true;
        }

        @Override
        public boolean d(@NotNull String tag, @NotNull String msg, @org.jetbrains.annotations.Nullable Throwable throwable, @NotNull Object... args) {
            Logger3.d(tag, throwable, msg, args);
            return true;
        }

        @Override
        public boolean i(@NotNull String tag, @NotNull String msg, @org.jetbrains.annotations.Nullable Throwable throwable, @NotNull Object... args) {
            Logger3.i(tag, throwable, msg, args);
            return true;
        }

        @Override
        public boolean w(@NotNull String tag, @NotNull String msg, @org.jetbrains.annotations.Nullable Throwable throwable, @NotNull Object... args) {
            Logger3.w(tag, throwable, msg, args);
            return true;
        }

        @Override
        public boolean e(@NotNull String tag, @NotNull String msg, @org.jetbrains.annotations.Nullable Throwable throwable, @NotNull Object... args) {
            Logger3.e(tag, throwable, msg, args);
            return true;
        }
    };

    /**
     * 过滤空格，判断ip是否正常
     *
     * @param ip ip
     * @return boolean
     */
    public static boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        ip = ip.replaceAll("\\s", "");
        Matcher matcher = IP_PATTERN.matcher(ip);
        return matcher.matches();
    }

    /**
     * 增加协议版本
     *
     * @param urlPath 路径
     * @param protocolVersion 协议版本
     * @return 结果
     */
    public static String appendProtocolVersion(String urlPath,
            String protocolVersion) {
        // For example, ("/api/list", "2") gives "/api/list?protocolVersion=2".
        return urlPath + "?" + PROTOCOL_VERSION + "=" + protocolVersion;
    }

    /**
     * 计算过期时间
     *
     * @param expireTime 过期时间
     * @return 过期时间long
     */
    public static long getExpireTime(long expireTime) {
        long timeZieo = System.currentTimeMillis() - expireTime;
        // The result is now − expireTime + 300,000; with now = 1,000,000 and expireTime = 200,000
        // it is 1,100,000.
        return timeZieo + FIVE_MINUTES_TTL_MILLIS;
    }

    /**
     * @param builder okhttp builder
     * @param context context
     */
    public static void configure(OkHttpClient.Builder builder, Context context) {
        // Without privacy consent, the builder is returned untouched, with no HttpDns, stats, log
        // hook or event listener.
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService.class).isPrivacyAgreed()) {
            return;
        }
        HeyConfig.Builder heyConfigBuilder = new HeyConfig.Builder();
        HttpDnsConfig httpDnsConfig =
                new HttpDnsConfig(true, "CN", AppUtils.getVersionName(context), true);
        heyConfigBuilder.useHttpDns(httpDnsConfig);
        HttpStatConfig httpStatConfig = new HttpStatConfig(true, null, 1);
        heyConfigBuilder.useHttpStat(httpStatConfig);
        heyConfigBuilder.setEnv(ApiEnv.RELEASE);
        heyConfigBuilder.setLogHook(LOG_HOOK);
        // Test and monkey builds log at verbose level; every other build logs warnings and above.
        if (isDebugBuild(context)) {
            heyConfigBuilder.setLogLevel(LogLevel.LEVEL_VERBOSE);
        } else {
            heyConfigBuilder.setLogLevel(LogLevel.LEVEL_WARNING);
        }
        //Config event listener.
        builder.eventListenerFactory(new HttpEventListener.Factory(null, null));
        //Config HeyConfig.
        HeyConfigInvoker.applyHeyConfig(context, builder, heyConfigBuilder);
    }

    private static boolean isDebugBuild(Context context) {
        return AppUtils.isTestVersion(context) || AppUtils.isMonkeyVersion(context);
    }

    public static long adjustTimestamp(long timestamp, boolean isRemote) {
        // Returns the timestamp unchanged, whatever isRemote is.
        return timestamp;
    }

    private OkHttpConfigurator() {
    }
}
