package com.dalreren.perftest;

import android.util.Log;

/**
 * Hands out the logger the database helpers write to: android.util.Log.
 */
public final class LogProvider {
    private static final DbLogger LOGGER = new DbLogger();

    private LogProvider() {
    }

    public static DbLogger getLogger() {
        return LOGGER;
    }

    public static final class DbLogger {
        private DbLogger() {
        }

        public void error(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    }
}
