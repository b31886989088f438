package com.heytap.browser.tools.util;

import android.content.Context;

/**
 * The app's own uuid: made once on the device and kept (through {@link LocalIdGenerator}); the
 * stat callback hears when it is first read.
 */
public final class IdentityUtil {

    private static final String KEY_UUID = "uuid";

    private static volatile StatCallback statCallback;
    private static volatile String uuid;

    private IdentityUtil() {
    }

    public interface StatCallback {
        void onStat(Context context, IdentityInfo info);
    }

    /** How the uuid was got, for the stat callback. */
    public static final class IdentityInfo {
        public final String initBy;
        public final String initSource;
        public final int type;
        public final boolean forceNonStore;
        public final String uuid;

        public IdentityInfo(String initBy, String initSource, int type, boolean forceNonStore, String uuid) {
            this.initBy = initBy;
            this.initSource = initSource;
            this.type = type;
            this.forceNonStore = forceNonStore;
            this.uuid = uuid;
        }
    }

    public static void setStatCallback(StatCallback callback) {
        statCallback = callback;
    }

    public static String getUuid(Context context) {
        String value = uuid;
        if (value == null) {
            synchronized (IdentityUtil.class) {
                value = uuid;
                if (value == null) {
                    value = LocalIdGenerator.getInstance().getLocalId(context, KEY_UUID);
                    uuid = value;
                    StatCallback callback = statCallback;
                    if (callback != null) {
                        callback.onStat(context, new IdentityInfo("getUuid", "local", 0, false, value));
                    }
                }
            }
        }
        return value;
    }
}
