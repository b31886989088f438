// Stand-in for the track SDK's multi-process preferences (com.oplus.nearx.track.internal.storage.sp
// .MultiProcessSharedPreferences), which no registry serves. The app runs in one process here, so
// each file is the app's own SharedPreferences of that name, read and written through this wrapper.
package com.oplus.nearx.track.internal.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MultiProcessSharedPreferences implements SharedPreferences {

    private final SharedPreferences base;

    private MultiProcessSharedPreferences(SharedPreferences base) {
        this.base = base;
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return new MultiProcessSharedPreferences(context.getSharedPreferences(name, mode));
    }

    @Override
    public Map<String, ?> getAll() {
        return base.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return base.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return base.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return base.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return base.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return base.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return base.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return base.contains(key);
    }

    @Override
    public Editor edit() {
        return base.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
