/*
 * Passes a preference and its containing screen straight to PreferenceWrapper.performClick through
 * one static method, adding no logic.
 */
package com.dalreren.perftest;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.color.inner.preference.PreferenceWrapper;

public class PreferenceClicker {

    public static void performPreferenceClick(final Preference preference,
                                              final PreferenceScreen screen) {
        PreferenceWrapper.performClick(preference, screen);
    }

}
