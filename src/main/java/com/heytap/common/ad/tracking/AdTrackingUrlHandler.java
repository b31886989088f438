/*
 * Fills ad tracking URL templates whose placeholders are written as $key$. fillUpThirdUrl copies
 * the shared cache and the caller's args into a per-call map, then replaces each match with
 * getReplacement's value. That value comes from the cache, then the map, or else is computed from
 * device and app state, URL-encoded and cached unless it can change between requests.
 * handleRankTrackingUrl instead does plain literal replacement of two fixed markers. One instance
 * is shared through a lazily created singleton.
 */
package com.heytap.common.ad.tracking;

import android.content.Context;
import android.os.Build;

import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.NetworkUtils;
import com.heytap.browser.tools.util.ScreenUtils;
import com.heytap.yoli.component.db.collection.CollectionHelper;
import com.heytap.yoli.component.db.collection.DataType;
import com.dalreren.perftest.DeviceIdHelper;
import com.dalreren.perftest.KkUserAgent;
import com.dalreren.perftest.Logger3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdTrackingUrlHandler {
    private static final String TAG = "ThirdUrlHandler";
    private static volatile AdTrackingUrlHandler sInstance;
    /**
     * Shared across threads and guarded by synchronizing on itself; it holds encoded values only
     * for keys whose value does not change per request.
     */
    private final HashMap<String, String> mCache = new HashMap<>();
    /**
     * Group 1 is the text between two dollar signs, at least one character; for "a?w=$w$&h=$h$"
     * the keys found are w and h.
     */
    private final Pattern PARAMS_PATTERN = Pattern.compile("\\$([^$]+)\\$");

    private AdTrackingUrlHandler() {}

    /**
     * UTF-8 is a charset every Java platform must support, so the empty-string fallback is not
     * reached in practice.
     */
    private String encode(String originStr) {
        try {
            return URLEncoder.encode(originStr, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            Logger3.e(TAG, "encode", e);
        }
        return "";
    }

    /**
     * Double-checked locking; volatile makes the fully constructed instance visible to other
     * threads.
     */
    public static AdTrackingUrlHandler getInstance() {
        if (sInstance == null) {
            synchronized(AdTrackingUrlHandler.class) {
                if (sInstance == null) {
                    sInstance = new AdTrackingUrlHandler();
                }
            }
        }
        return sInstance;
    }

    private String getReplacement(Context context, String key, HashMap<String, String> map) {
        if (key == null) {
            return "";
        }

        boolean needCache = true;
        String value;
        synchronized (mCache) {
            value = mCache.get(key);
        }
        if (value != null) {
            return value;
        }

        if (map != null) {
            // Values found here are returned as stored, so caller args reach the URL without the
            // encoding below.
            value = map.get(key);
            if (value != null) {
                return value;
            }
        }

        // Keys whose value can change between requests (progress, ca, nt and the per-request keys)
        // turn off caching; an unknown key becomes an empty string and is cached.
        switch(key) {
            case "progress":
                value = "0";
                needCache = false;
                break;
            case "c":
                value = context.getResources().getConfiguration().locale.getCountry();
                break;
            case "ca":  //运营商
                value = String.valueOf(getCarrier(context));
                needCache = false;
                break;
            case "w":  //分辨率宽
                value = String.valueOf(ScreenUtils.getScreenWidth(context));
                break;
            case "h":  //分辨率高
                value = String.valueOf(ScreenUtils.getScreenHeight(context));
                break;
            case "im":  //imei
                value = DeviceIdHelper.getImei(context);
                break;
            case "ov":  //系统自身版本
                value = Build.VERSION.RELEASE;
                break;
            case "av":  //App Version
                value = AppUtils.getVersionName(context);
                break;
            case "os":  //手机操作系统相公信息，　如：　android
                value = "android";
                break;
            case "m":  //手机型号
                value = Build.MODEL;
                break;
            case "ua":
                value = KkUserAgent.getInstance().getUserAgent(context, context.getPackageName());
                break;
            case "lan":
                value = context.getResources().getConfiguration().locale.getLanguage();
                break;
            case "ci":
            case "cp":
            case "cr":
            case "ev":
            case "tn":
            case "tid":
                // filled per request, never cached
                value = "";
                needCache = false;
                break;
            case "nt":  //2g,3g,4g,wifi
                value = NetworkUtils.getNetTypeName(context);
                // Each computation also records the network type; since nt is not cached, every
                // fill that contains $nt$ records it again.
                CollectionHelper.INSTANCE.addRecord(DataType.DEVICE_CONNECT, value);
                needCache = false;
                break;
            case "pkg":
                value = context.getPackageName();
                break;
            default:
                value = "";
                break;
        }

        // The value is URL-encoded first, then escaped so appendReplacement treats any $ or \ in
        // it literally.
        value = Matcher.quoteReplacement(encode(value));
        if (needCache) {
            synchronized (mCache) {
                mCache.put(key, value);
            }
        }
        // Putting the value in the per-call map means a key repeated in one template is computed
        // once, even when it is not cached.
        if (map != null) {
            map.put(key, value);
        }
        return value;
    }

    public String fillUpThirdUrl(Context context, String thirdUrlTemplate, Map<String, String> args) {

        // A null or empty template gives "", and a template with no '$' is returned unchanged
        // without running the regex.
        if (thirdUrlTemplate == null || thirdUrlTemplate.length() == 0) {
            return "";
        }

        if (thirdUrlTemplate.indexOf('$') == -1) {
            return thirdUrlTemplate;
        }

        StringBuffer buffer = new StringBuffer();
        String key;
        Matcher m = PARAMS_PATTERN.matcher(thirdUrlTemplate);
        HashMap<String, String> map;
        synchronized (mCache) {
            // The cache is copied so the lock is not held during replacement; args put afterwards
            // override cached entries with the same key.
            map = new HashMap<>(mCache);
        }
        if (args != null) {
            map.putAll(args);
        }
        while(m.find()) {
            key = m.group(1);
            key = getReplacement(context, key, map);
            // appendReplacement copies the text before the match plus the replacement, and
            // appendTail copies whatever follows the last match.
            m.appendReplacement(buffer, key);
        }
        m.appendTail(buffer);

        return buffer.toString();
    }

    /**
     * When the template contains a marker, args must map it to a non-null value, because
     * String.replace throws NullPointerException on a null replacement.
     */
    public String handleRankTrackingUrl(String thirdUrlTemplate, Map<String, String> args) {
        String template = thirdUrlTemplate;
        if (thirdUrlTemplate.contains("__CONTENT__")) {
            template = thirdUrlTemplate.replace("__CONTENT__", args.get("__CONTENT__"));
        }
        if (thirdUrlTemplate.contains("__PMP_SHOW_INDEX__")) {
            template = template.replace("__PMP_SHOW_INDEX__", args.get("__PMP_SHOW_INDEX__"));
        }
        return template;
    }

    /**
     * NetworkUtils mobile types 2, 5 and 6 map to 2, 1 and 3; any other type gives 0.
     */
    private int getCarrier(Context context) {
        int carrier = 0;
        switch(NetworkUtils.getMobileType(context)) {
            case 2:
                carrier = 2;
                break;
            case 5:
                carrier = 1;
                break;
            case 6:
                carrier = 3;
                break;
        }
        return carrier;
    }
}
