package com.ixtavio.ca.core.innerapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.WindowManager;

import java.math.BigDecimal;

/**
 * Helpers of the ad framework's pages and views.
 */
public final class FeedUtilities {

    private FeedUtilities() {
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Lets the activity show above the lock screen.
     */
    public static void setShowWhenLocked(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the device's connected network is a mobile (cellular) one.
     */
    public static boolean isMobileNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The application's resources (its assets included); the system's before the application
     * exists.
     */
    public static Resources getResources() {
        Context context = AppContext.get();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static float convertDpToPixelFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp in pixels, rounded to the nearest pixel.
     */
    public static int dp2px(int dp) {
        return Math.round(convertDpToPixelFloat(dp));
    }

    public static int dp2px(float dp) {
        return Math.round(convertDpToPixelFloat(dp));
    }

    /**
     * An amount as shown on a coupon: no trailing zeros, so 5.0 gives "5" and 5.50 gives "5.5".
     */
    public static String getFormatAmount(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /**
     * The throwable's class and message, for logs and stat messages.
     */
    public static String getExceptionMessage(Throwable t) {
        if (t == null) {
            return "";
        }
        return t.getClass().getName() + ": " + t.getMessage();
    }

    /**
     * The first lines of the throwable's stack trace (at most 10 frames), one per line, for
     * reports that must stay short.
     */
    public static String getSubStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(getExceptionMessage(t));
        StackTraceElement[] frames = t.getStackTrace();
        for (int i = 0; i < frames.length && i < 10; i++) {
            builder.append("\n\tat ").append(frames[i]);
        }
        return builder.toString();
    }

    /**
     * The map's entries as a JSON object (an empty one for a null map).
     */
    public static org.json.JSONObject mapToJSONObject(java.util.Map<String, String> map) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        if (map != null) {
            for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (org.json.JSONException ignored) {
                    // A null key cannot be put; the entry is left out.
                }
            }
        }
        return jsonObject;
    }

    /**
     * Commas become semicolons, so a JSON message stays one field of a comma-separated stat line.
     */
    public static String replaceComma(String text) {
        return text == null ? null : text.replace(',', ';');
    }

    /**
     * The value as text, URL-encoded in UTF-8; null gives "".
     */
    public static String urlEncode(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Puts the value into the JSON object; a null object or a refused key is left as it is.
     */
    public static void putObject(org.json.JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null || key == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (org.json.JSONException ignored) {
            // left out
        }
    }

    /**
     * Starts the package's launcher activity; false when it is not installed or cannot be started.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Video position (ms) the ad's views last put on it, 0 when none.
     */
    public static long getVideoPosition(com.ixtavio.feed.nativead.FeedNativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getMutableInfo() == null) {
            return 0L;
        }
        Object progress = nativeAd.getMutableInfo().get(com.ixtavio.feed.nativead.impl.MutableInfoImpl.VIDEO_PROGRESS);
        return progress instanceof Number ? ((Number) progress).longValue() : 0L;
    }

    /**
     * Whether the ad's pages may show above the lock screen: the flag its views put on its mutable
     * info, false when none.
     */
    public static boolean isShowWhenLocked(com.ixtavio.feed.nativead.FeedNativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getMutableInfo() == null) {
            return false;
        }
        return Boolean.TRUE.equals(nativeAd.getMutableInfo().get(com.ixtavio.feed.nativead.impl.MutableInfoImpl.SHOW_WHEN_LOCKED));
    }

    /**
     * A stand-alone ad with only its id, as a warm-up builds it.
     */
    public static com.ixtavio.feed.nativead.impl.FeedNativeAdImpl createMockFeedAd(String id) {
        return new com.ixtavio.feed.nativead.impl.FeedNativeAdImpl.Builder().setId(id)
                .setExtraInfo(new com.ixtavio.feed.nativead.impl.ExtraInfoImpl.Builder().build())
                .build();
    }

    /**
     * The views of all arrays in order, in one array; null arrays and null views are left out.
     */
    public static android.view.View[] concat(android.view.View[]... arrays) {
        java.util.List<android.view.View> all = new java.util.ArrayList<>();
        if (arrays != null) {
            for (android.view.View[] array : arrays) {
                if (array == null) {
                    continue;
                }
                for (android.view.View view : array) {
                    if (view != null) {
                        all.add(view);
                    }
                }
            }
        }
        return all.toArray(new android.view.View[0]);
    }

    /** Click position types tagged on views that overlay an ad (a swipe or shake layer, ...). */
    private static final java.util.Map<android.view.View, String> CLICK_POSITION_OVERLAYS = new java.util.WeakHashMap<>();

    /** Tags a view so a click on it reports the given click position type; null removes it. */
    /** Hands the player view to the feed ad's monitor, which reports its playback. */
    public static void bindPlayerView(com.ixtavio.feed.api.ad.FeedAd feedAd, com.ixtavio.feed.api.view.PlayerView playerView) {
        android.view.View.OnClickListener monitor = getAdClickListener(feedAd);
        if (monitor instanceof com.ixtavio.ca.core.monitor.AdViewMonitor) {
            ((com.ixtavio.ca.core.monitor.AdViewMonitor) monitor).bindPlayerView(playerView);
        }
    }

    /** The click handler the feed ad put on the views it is bound to; null for another kind of ad. */
    public static android.view.View.OnClickListener getAdClickListener(com.ixtavio.feed.api.ad.FeedAd feedAd) {
        return feedAd instanceof com.ixtavio.ca.core.innerapi.provider.FeedAdImpl
                ? ((com.ixtavio.ca.core.innerapi.provider.FeedAdImpl) feedAd).getOnClickListener() : null;
    }

    public static void setClickPositionOverlay(android.view.View view, String clickPositionType) {
        synchronized (CLICK_POSITION_OVERLAYS) {
            if (clickPositionType == null) {
                CLICK_POSITION_OVERLAYS.remove(view);
            } else {
                CLICK_POSITION_OVERLAYS.put(view, clickPositionType);
            }
        }
    }

    /** The click position type tagged on the view, or null when it has none. */
    public static String getClickPositionOverlay(android.view.View view) {
        if (view == null) {
            return null;
        }
        synchronized (CLICK_POSITION_OVERLAYS) {
            return CLICK_POSITION_OVERLAYS.get(view);
        }
    }

    /** Stores where the ad's video is, so a return to the ad resumes there (see getVideoPosition). */
    public static void recordVideoPosition(com.ixtavio.feed.nativead.FeedNativeAd nativeAd, long position) {
        if (nativeAd == null || nativeAd.getMutableInfo() == null || position < 0) {
            return;
        }
        nativeAd.getMutableInfo().put(com.ixtavio.feed.nativead.impl.MutableInfoImpl.VIDEO_PROGRESS, position);
    }

    /** Stores the player's current position for the ad; nothing when there is no player. */
    public static void recordVideoPosition(com.ixtavio.feed.nativead.FeedNativeAd nativeAd,
                                           com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView playerView) {
        if (playerView != null) {
            recordVideoPosition(nativeAd, playerView.getCurrentPosition());
        }
    }

    /** Name of the splash ad view factory; ads requested through it are splash ads. */
    private static final String SPLASH_AD_VIEW_FACTORY = "com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdViewFactory";

    /** Whether the factory is the splash ad view factory, so its ads are splash ads. */
    public static boolean isSplashAd(com.ixtavio.feed.api.AbsAdViewFactory factory) {
        return factory != null && SPLASH_AD_VIEW_FACTORY.equals(factory.getClass().getName());
    }

    /**
     * The throwable's class and message, cut to 256 characters, for the short reason a load report
     * carries.
     */
    public static String getSubExceptionMessage(Throwable t) {
        String message = getExceptionMessage(t);
        return message.length() > 256 ? message.substring(0, 256) : message;
    }

    /**
     * The object's members as text values (nested objects as their JSON text); empty for null.
     */
    public static java.util.Map<String, String> jsonToMap(org.json.JSONObject jsonObject) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (jsonObject != null) {
            java.util.Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    /**
     * A value as it goes into a monitor url: url-encoded, "" for null.
     */
    public static String formatValue(String value) {
        return value == null ? "" : urlEncode(value);
    }

    /**
     * Reports a stat event of the ad SDK (off the caller's thread) with the ad's transparent value
     * added to the event's keys when there is one.
     */
    public static void reportStEvent(Context context, String transparent, java.util.Map<String, String> eventMap) {
        java.util.Map<String, String> keyMap = new java.util.HashMap<>();
        if (eventMap != null) {
            keyMap.putAll(eventMap);
        }
        if (transparent != null && !transparent.isEmpty()) {
            keyMap.put("transparent", transparent);
        }
        com.ixtavio.ca.core.utils.StatMonitorUtilities.reportStEvent(context, null, keyMap);
    }

    /** The value kept within min..max. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A creative value of an interactive's data: the value under the key, else the key's value in
     * the JSON object under "creative"; null when neither has it.
     */
    public static String getCreativeValue(java.util.Map<String, String> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        String value = map.get(key);
        if (value == null) {
            Object creative = getJsonValue(map.get("creative"), key);
            value = creative != null ? String.valueOf(creative) : null;
        }
        return value;
    }

    /** The value under the key of a JSON object string; null when the string is no object or lacks the key. */
    public static Object getJsonValue(String json, String key) {
        if (json == null || json.isEmpty() || key == null) {
            return null;
        }
        try {
            return new org.json.JSONObject(json).opt(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** A colour string ("#RRGGBB", "#AARRGGBB", with or without "#") as a colour; the default when it is none. */
    public static int getFormatColor(String color, int defaultColor) {
        if (color == null || color.trim().isEmpty()) {
            return defaultColor;
        }
        String value = color.trim();
        try {
            return android.graphics.Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /** The list as an array; null for a null list. */
    public static String[] listToArray(java.util.List<String> list) {
        return list != null ? list.toArray(new String[0]) : null;
    }

    /**
     * The body of a GET of the url as text (sent with the given headers, null for none); null when
     * the request fails or does not answer 200. Blocks: not for the main thread.
     */
    public static String getContentFromHttpUrl(Context context, String url, java.util.Map<String, String> headers) {
        java.net.HttpURLConnection connection = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != java.net.HttpURLConnection.HTTP_OK) {
                return null;
            }
            java.io.InputStream in = connection.getInputStream();
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            com.ixtavio.cmn.an.logan.LogTool.w("FeedUtilities", "getContentFromHttpUrl: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
