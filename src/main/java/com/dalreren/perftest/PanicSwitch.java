/*
 * Keeps a process-wide panic flag taken from the persist.sys.assert.panic system property: init
 * reads it once and registers SwitchObserver on the log_switch_type setting, and each change to
 * that setting re-reads the property into the flag.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;

public class PanicSwitch {
    private static final String panicProperty = "persist.sys.assert.panic";
    /**
     * Marked volatile because the observer writes it from the thread that delivers content changes
     * while other threads read it.
     */
    private static volatile boolean panicEnabled;

    public static boolean isPanicEnabled() {
        return panicEnabled;
    }

    public static void setPanicEnabled(boolean panicEnabled) {
        PanicSwitch.panicEnabled = panicEnabled;
    }

    public static boolean updatePanicEnabled(boolean enable) {
        panicEnabled = enable;
        return enable;
    }

    public static void init(Context context) {
        panicEnabled = SystemProperties.getBoolean(panicProperty, false);
        Uri uri = Settings.System.getUriFor("log_switch_type");
        context.getContentResolver().registerContentObserver(uri, false, new SwitchObserver());
    }

    public static void logDebug(String debug) {
    }

    public static void logInfo(String debug) {
    }

    public static void logError(String debug) {
    }

    public static void logWarn(String debug) {
    }

    public static class SwitchObserver extends ContentObserver {

        public SwitchObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Re-reads the property rather than the changed setting, so the setting change only
            // acts as a trigger.
            updatePanicEnabled(SystemProperties.getBoolean(panicProperty, false));
        }

    }

}
