package com.heytap.omas.omkms.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.ResultInfo;
import com.heytap.omas.proto.Omkms3;

import java.security.SecureRandom;

import w8.AppContextHolder;

/**
 * Gets and holds the app's service session (the key-encryption keys the key service hands out),
 * one implementation a way of authenticating.
 */
public interface KekProvider {
    /** Asks the key service for a session ticket; code 0 when one is now held. */
    ResultInfo requestSessionTicket(Context context, KmsSession session);

    /** The session held for the app, or null when none is. */
    Omkms3.ServiceSessionInfo getServiceSessionInfo(Context context, AppInfo2 appInfo);

    /**
     * This device's key-encryption key (32 bytes), which wraps the session keys carried in a
     * pack's nonce: made at random on first use and kept in the app's preferences; null without
     * an application context.
     */
    default byte[] getLocalKek() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        synchronized (KekProvider.class) {
            SharedPreferences prefs = context.getSharedPreferences("omkms_local_kek", Context.MODE_PRIVATE);
            String stored = prefs.getString("kek", null);
            if (stored != null) {
                return Base64.decode(stored, Base64.NO_WRAP);
            }
            byte[] kek = new byte[32];
            new SecureRandom().nextBytes(kek);
            prefs.edit().putString("kek", Base64.encodeToString(kek, Base64.NO_WRAP)).apply();
            return kek;
        }
    }
}
