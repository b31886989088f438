package com.heytap.omas.omkms.utils;

import android.content.Context;
import android.provider.Settings;

import w8.AppContextHolder;

/**
 * The device facts the key service client sends: the device id (the app's Android id) and the
 * offset of the key service's clock from the local one, stored when the service's time was
 * learned (0 until then).
 */
public final class DeviceInfoHelper {
    private static final String PREFS = "omkms_device_info";
    private static final String KEY_TIME_OFFSET = "time_offset";
    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    private DeviceInfoHelper() {
    }

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    /** Key service time minus local time, in ms. */
    public long getTimeOffset(Context context) {
        if (context == null) {
            return 0L;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_TIME_OFFSET, 0L);
    }

    /** The device id; "" when the system has none. */
    public String getDeviceId() {
        Context context = AppContextHolder.getInstance().getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
