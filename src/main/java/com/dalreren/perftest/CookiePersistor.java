package com.dalreren.perftest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Disk store for PersistentCookieJar: one SharedPreferences entry a cookie, keyed by the cookie's
 * identity, holding the cookie's Set-Cookie form and read back with Cookie.parse.
 */
public class CookiePersistor {
    private static final String PREFS_NAME = "CookiePersistence";
    private final SharedPreferences sharedPreferences;

    public CookiePersistor() {
        this(ContextListenerHub.getInstance().getAppContext());
    }

    public CookiePersistor(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Cookie cookie = decode(entry.getKey(), String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(CookieCache.identity(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(CookieCache.identity(cookie));
        }
        editor.apply();
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /** The key starts with the cookie's scheme, domain and path, the URL it is parsed against. */
    private static Cookie decode(String key, String value) {
        int end = key.indexOf('|');
        HttpUrl url = end > 0 ? HttpUrl.parse(key.substring(0, end)) : null;
        return url == null ? null : Cookie.parse(url, value);
    }
}
