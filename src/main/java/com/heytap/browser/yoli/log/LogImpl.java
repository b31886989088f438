/*
 * ILog implementation that forwards each call to the static com.heytap.browser.common.log.Log with
 * the same level. Short overloads fill in false for onlyWriteToErrorLog or null for the throwable,
 * as the static facade does. Every full overload receives the flag but does not pass it on, so
 * error-log-only calls are logged the same way as normal ones.
 */
package com.heytap.browser.yoli.log;

import com.dalreren.perftest.Logger3;

/**
 * Instances are expected to be obtained by Log through ServiceLocator rather than built by
 * callers.
 */
public class LogImpl implements ILog {

    @Override
    public void p(String message) {
        p(false, message);
    }

    @Override
    public void p(boolean onlyWriteToErrorLog, String message) {
        // Only the message is forwarded; onlyWriteToErrorLog has no effect on the output.
        com.heytap.browser.common.log.Log.p(message);
    }

    private String getLog(String tag, Throwable throwable, String message, Object... extras) {
        // Builds "tag formatted-message", where Logger3.formatMessage combines the throwable,
        // message and extras.
        return String.format("%s %s", tag, Logger3.formatMessage(throwable, message, extras));
    }

    @Override
    public void v(String tag, String message, Object... extras) {
        v(false, tag, message, extras);
    }

    @Override
    public void v(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        // The flag is accepted to satisfy ILog, but the target Log.v takes only the tag, message
        // and extras.
        com.heytap.browser.common.log.Log.v(tag, message, extras);
    }

    @Override
    public void d(String tag, String message, Object... extras) {
        d(false, tag, message, extras);
    }

    @Override
    public void d(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        com.heytap.browser.common.log.Log.d(tag, message, extras);
    }

    @Override
    public void i(String tag, String message, Object... extras) {
        i(false, tag, message, extras);
    }

    @Override
    public void i(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        com.heytap.browser.common.log.Log.i(tag, message, extras);
    }

    @Override
    public void w(String tag, String message, Object... extras) {
        w(false, tag, message, extras);
    }

    @Override
    public void w(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        com.heytap.browser.common.log.Log.w(tag, message, extras);
    }

    @Override
    public void e(String tag, String message, Object... extras) {
        e(false, tag, message, extras);
    }

    @Override
    public void e(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        com.heytap.browser.common.log.Log.e(tag, message, extras);
    }

    @Override
    public void f(String tag, String message, Object... extras) {
        // The null literal selects the Throwable overload, because extras is already an array, so
        // this logs with no throwable and the flag false.
        f(tag, null, message, extras);
    }

    @Override
    public void f(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        // Keeps the flag and resolves to the five-argument Throwable overload with a null
        // throwable.
        f(onlyWriteToErrorLog, tag, null, message, extras);
    }

    @Override
    public void v(String tag, Throwable throwable, String message, Object... extras) {
        v(false, tag, throwable, message, extras);
    }

    @Override
    public void v(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        // Throwable overloads forward the throwable unchanged, so a null from the f shortcuts
        // reaches the common Log as null.
        com.heytap.browser.common.log.Log.v(tag, throwable, message, extras);
    }

    @Override
    public void d(String tag, Throwable throwable, String message, Object... extras) {
        d(false, tag, throwable, message, extras);
    }

    @Override
    public void d(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        com.heytap.browser.common.log.Log.d(tag, throwable, message, extras);
    }

    @Override
    public void i(String tag, Throwable throwable, String message, Object... extras) {
        i(false, tag, throwable, message, extras);
    }

    @Override
    public void i(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        com.heytap.browser.common.log.Log.i(tag, throwable, message, extras);
    }

    @Override
    public void w(String tag, Throwable throwable, String message, Object... extras) {
        w(false, tag, throwable, message, extras);
    }

    @Override
    public void w(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        com.heytap.browser.common.log.Log.w(tag, throwable, message, extras);
    }

    @Override
    public void e(String tag, Throwable throwable, String message, Object... extras) {
        e(false, tag, throwable, message, extras);
    }

    @Override
    public void e(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        com.heytap.browser.common.log.Log.e(tag, throwable, message, extras);
    }

    @Override
    public void f(String tag, Throwable throwable, String message, Object... extras) {
        f(false, tag, throwable, message, extras);
    }

    @Override
    public void f(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras) {
        // Every f path ends here; the flag, like everywhere else in this class, is not forwarded.
        com.heytap.browser.common.log.Log.f(tag, throwable, message, extras);
    }
}
