// Stand-in for the HeyTap push SDK's entry point (com.heytap.msp.push.HeytapPushManager), which no
// registry serves. Push runs on this machine: register hands out a register id kept in the app's
// preferences, the notification switch is a stored flag, and messages reach the app's
// DataMessageCallbackService as intents (see that class). Callbacks arrive on the main thread.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.UUID;

public final class HeytapPushManager {
    private static final String TAG = "HeytapPushManager";
    private static final String PREFS = "heytap_push_sdk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static boolean debug;
    private static ICallBackResultService registerCallback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debug = isDebug;
        if (debug) {
            Log.d(TAG, "init");
        }
    }

    /** Push is supported once the SDK was initialised with a context. */
    public static boolean isSupportPush(Context context) {
        return context != null && appContext != null;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (appContext == null) {
            init(context, debug);
        }
        registerCallback = callback;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            post(() -> {
                if (callback != null) {
                    callback.onRegister(-2, "appKey or appSecret is empty");
                }
            });
            return;
        }
        getRegister();
    }

    /** Answers the stored register id (made on first registration) to the last register callback. */
    public static void getRegister() {
        final ICallBackResultService callback = registerCallback;
        if (appContext == null) {
            post(() -> {
                if (callback != null) {
                    callback.onRegister(-1, "push sdk is not initialised");
                }
            });
            return;
        }
        SharedPreferences prefs = prefs();
        String id = prefs.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("register_id", id).apply();
        }
        final String registerId = id;
        post(() -> {
            if (callback != null) {
                callback.onRegister(0, registerId);
            }
        });
    }

    public static void getAppNotificationSwitch(IGetAppNotificationCallBackService callback) {
        if (appContext == null) {
            post(() -> callback.onGetAppNotificationSwitch(-1, 0));
            return;
        }
        final int status = prefs().getBoolean("notification_switch", true) ? 1 : 2;
        post(() -> callback.onGetAppNotificationSwitch(0, status));
    }

    public static void enableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        setSwitch(true, callback);
    }

    public static void disableAppNotificationSwitch(ISetAppNotificationCallBackService callback) {
        setSwitch(false, callback);
    }

    private static void setSwitch(boolean on, ISetAppNotificationCallBackService callback) {
        if (appContext == null) {
            post(() -> callback.onSetAppNotificationSwitch(-1));
            return;
        }
        prefs().edit().putBoolean("notification_switch", on).apply();
        post(() -> callback.onSetAppNotificationSwitch(0));
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
