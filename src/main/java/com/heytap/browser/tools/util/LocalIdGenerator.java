package com.heytap.browser.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Ids made on the device when the system gives none: a random id per name, kept in preferences so
 * it stays the same. defaultIds holds ids the app already knows (DUID ...), set by the KKUA encoder.
 */
public final class LocalIdGenerator {

    private static final String PREF_NAME = "browser_tools_local_ids";
    private static final LocalIdGenerator INSTANCE = new LocalIdGenerator();

    public Map<KKUAUtil.Key, String> defaultIds = new HashMap<>();

    private LocalIdGenerator() {
    }

    public static LocalIdGenerator getInstance() {
        return INSTANCE;
    }

    /** The id kept under name, made and stored on first use. */
    public synchronized String getLocalId(Context context, String name) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(name, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(name, id).apply();
        }
        return id;
    }
}
