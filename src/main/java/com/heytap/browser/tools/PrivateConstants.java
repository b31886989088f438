package com.heytap.browser.tools;

import android.text.TextUtils;
import android.util.Pair;

/**
 * The keys of the browser tools' ciphers. No key value is part of the sources: each one reads the
 * setting {@code browser.tools.key.<name>} (a system property) and is empty when that is unset, so
 * the callers take their no-key paths.
 */
public final class PrivateConstants {

    private PrivateConstants() {
    }

    private static String setting(String name) {
        return System.getProperty("browser.tools.key." + name, "");
    }

    /** The key of the id store. */
    public static String getKey() {
        return setting("id");
    }

    /** The key of the client-id cache. */
    public static String getKeyForClientId() {
        return setting("client_id");
    }

    /**
     * The V3 KKUA key named {@code name} (null: the default one) as (key id, key), or null when
     * there is none. The key id is the setting {@code browser.tools.key.kkua.id}, 0 when unset.
     */
    public static Pair<Integer, String> getV3KeyForKKUA(String name) {
        String key = setting(TextUtils.isEmpty(name) ? "kkua" : "kkua." + name);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return new Pair<>(Integer.getInteger("browser.tools.key.kkua.id", 0), key);
    }

    /** The V3 text key at {@code index}. */
    public static String v3text(int index) {
        return setting("v3text." + index);
    }
}
