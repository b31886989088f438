package com.color.inner.preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Stand-in for the phone maker's system-framework wrapper over Preference's internal click call
 * (present only on its own ROM): the framework performs the click as its screen would.
 */
public class PreferenceWrapper {
    private PreferenceWrapper() {}

    public static void performClick(Preference preference, PreferenceScreen screen) {
        preference.performClick(screen);
    }
}
