package com.ixtavio.cmn.biz.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Opens what an ad's click leads to: a deep link, or an instant (quick) app through the instant
 * platform of the device. Where nothing on the device takes the link, the call fails.
 */
public final class InteractionTools {
    private static final String TAG = "InteractionTools";

    private InteractionTools() {
    }

    /** Result of opening an instant app. */
    public interface InstantCallback {
        void onSuccess();

        void onFail();
    }

    public static boolean executeDeepLink(Context context, String deepLink) {
        if (context == null || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.getData() == null && intent.getComponent() == null && intent.getAction() == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            }
            return start(context, intent);
        } catch (Exception e) {
            LogTool.w(TAG, "executeDeepLink: " + deepLink, e);
            return false;
        }
    }

    /**
     * Opens the instant app's url through the instant platform, the app's own origin and secret
     * identifying the caller.
     */
    public static void executeInstant(Context context, String origin, String secret, String url, String traceId,
                                      InstantCallback callback) {
        openInstant(context, url, origin, traceId, callback, false);
    }

    /**
     * Like executeInstant, with the platform choosing how the instant app is opened.
     */
    public static void executeInstantByPlatform(Context context, String origin, String secret, String url, String traceId,
                                                InstantCallback callback) {
        openInstant(context, url, origin, traceId, callback, true);
    }

    private static void openInstant(Context context, String url, String origin, String traceId,
                                    InstantCallback callback, boolean byPlatform) {
        boolean started = false;
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("origin", origin);
            intent.putExtra("traceId", traceId);
            intent.putExtra("byPlatform", byPlatform);
            started = start(context, intent);
        }
        LogTool.i(TAG, "openInstant: url = " + url + ", started = " + started);
        if (callback != null) {
            if (started) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogTool.w(TAG, "start: ", e);
            return false;
        }
    }
}
