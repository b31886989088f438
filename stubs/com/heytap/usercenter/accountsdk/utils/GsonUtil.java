// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk), which no registry serves.
// No account service runs here (see com.platform.usercenter.account.ams.AcAccountManager).
package com.heytap.usercenter.accountsdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The account SDK's JSON helper, handing on to Gson; bad or empty JSON gives null. */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
