package com.dalreren.perftest;

import android.content.Context;
import android.content.SharedPreferences;

/** Hands out the preferences file of a name (see {@link PreferencesManager}). */
public interface PreferencesProvider {
    SharedPreferences getSharedPreferences(Context context, String name, int mode);
}
