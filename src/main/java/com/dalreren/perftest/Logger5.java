/*
 * Holds process-wide logging settings: a tag, a separator, and one flag per level under a master
 * enabled switch. Each level method checks its flag, and all except logError and logException also
 * check the master switch, before joining tag, separator and text into a message. In the starting
 * state verbose, warn, error and the master switch are on, while debug and info are off.
 */
package com.dalreren.perftest;

public class Logger5 {

    private static String tag = "MCS";
    private static String separator = "-->";
    private static boolean debugEnabled;
    private static boolean verboseEnabled = true;
    private static boolean infoEnabled;
    private static boolean warnEnabled = true;
    private static boolean errorEnabled = true;
    private static boolean enabled = true;

    public static final String LOG_PREFIX = "mcssdk---";

    public static String getSeparator() {
        return separator;
    }

    public static String getTag() {
        return tag;
    }

    public static void logDebug(String info) {
        if (debugEnabled && enabled) {
            // With the defaults and info "x", the message is "MCS-->x".
            String message = tag +
                    separator +
                    info;
        }

    }

    public static void logDebugWithTag(String tag, String info) {
        if (!debugEnabled || !enabled) {
            return;
        }
        // The parameter tag shadows the field, so the message is built with the class-wide tag,
        // not the tag passed in.
        String message = Logger5.tag +
                separator +
                info;
    }


    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logVerbose(String info) {
        if (verboseEnabled && enabled) {
            String message = tag +
                    separator +
                    info;
        }

    }

    public static void logVerboseWithTag(String tag, String info) {
        if (!verboseEnabled || !enabled) {
            return;
        }
        String message = Logger5.tag +
                separator +
                info;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void logInfo(String info) {
        if (infoEnabled && enabled) {
            String message = tag +
                    separator +
                    info;
        }

    }

    public static void logInfoWithTag(String tag, String info) {
        if (!infoEnabled || !enabled) {
            return;
        }
        String message = Logger5.tag +
                separator +
                info;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void logWarn(String info) {
        if (warnEnabled && enabled) {
            String message = tag +
                    separator +
                    info;
        }
    }

    public static void logWarnWithTag(String tag, String info) {
        if (!warnEnabled || !enabled) {
            return;
        }
        String message = Logger5.tag +
                separator +
                info
                ;

    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }



    /**
     * Checks only errorEnabled, so it still runs while enabled is false; ex must be non-null
     * whenever errors are enabled.
     */
    public static void logError(String info, Throwable ex) {
        if (errorEnabled) {
            ex.toString();
        }
    }

    public static void logErrorMessage(String info) {
        if (errorEnabled && enabled) {
            String message = tag +
                    separator +
                    info;
        }
    }

    public static void logErrorWithTag(String tag, String info) {
        if (!errorEnabled || !enabled) {
            return;
        }
        String message = Logger5.tag +
                separator +
                info;
    }

    /**
     * Also ignores the master switch; a null exception returns early.
     */
    public static void logException(Exception exception) {
        if (errorEnabled) {
            if (exception == null) {
                return;
            }
            exception.getMessage();

        }
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * Sets every level flag to the same value, discarding earlier per-level settings:
     * setEnabled(true) turns on debug and info as well. After setEnabled(false), a single setter
     * such as setWarnEnabled(true) still leaves logWarn off, because it also needs enabled.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        debugEnabled = enable;
        verboseEnabled = enable;
        infoEnabled = enable;
        warnEnabled = enable;
        errorEnabled = enable;
    }

    public static void setErrorEnabled(boolean enable) {
        errorEnabled = enable;
    }

    public static void setInfoEnabled(boolean enable) {
        infoEnabled = enable;
    }

    public static void setSeparator(String value) {
        separator = value;
    }

    public static void setTag(String value) {
        tag = value;
    }

    public static void setVerboseEnabled(boolean enable) {
        verboseEnabled = enable;
    }

    public static void setWarnEnabled(boolean enable) {
        warnEnabled = enable;
    }
}
