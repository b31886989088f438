/*
 * Static logging entry point that sends every call to an ILog implementation looked up once
 * through ServiceLocator and cached in sLog. Each level (p, v, d, i, w, e, f) has overloads with
 * and without an onlyWriteToErrorLog flag and with and without a Throwable. Overloads without the
 * flag pass false, and the f variants without a Throwable pass null, so every call ends in one
 * ILog method. Callers never handle the ILog instance themselves.
 */
package com.heytap.browser.yoli.log;

import com.dalreren.perftest.ServiceLocator;

public class Log {
    /**
     * Cached implementation; it stays null until the first log call reaches getLog.
     */
    private static ILog sLog;

    /**
     * Resolves the implementation lazily on the first call and reuses it after that, so the
     * locator must be able to provide ILog before anything is logged.
     */
    private static ILog getLog() {
        if (sLog == null) {
            sLog = ServiceLocator.getService(ILog.class);
        }
        return sLog;
    }

    /**
     * Raw-content variant with no tag or format arguments; the one-argument form below passes
     * false for the flag.
     */
    public static void p(boolean onlyWriteToErrorLog, String content){
        getLog().p(onlyWriteToErrorLog, content);
    }
    public static void p(String content){
        p(false, content);
    }

    /**
     * The short form of each level passes false for onlyWriteToErrorLog and then delegates to the
     * full form.
     */
    public static void v(String tag, String message, Object... extras) {
        v(false, tag, message, extras);
    }

    public static void v(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        getLog().v(onlyWriteToErrorLog, tag, message ,extras);
    }

    public static void d(String tag, String message, Object... extras) {
        d(false, tag, message, extras);
    }

    public static void d(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        getLog().d(onlyWriteToErrorLog, tag, message ,extras);
    }

    public static void i(String tag, String message, Object... extras) {
        i(false, tag, message, extras);
    }

    public static void i(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        getLog().i(onlyWriteToErrorLog, tag, message ,extras);
    }

    public static void w(String tag, String message, Object... extras) {
        w(false, tag, message, extras);
    }

    public static void w(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        getLog().w(onlyWriteToErrorLog, tag, message ,extras);
    }

    public static void e(String tag, String message, Object... extras) {
        e(false, tag, message, extras);
    }

    public static void e(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        getLog().e(onlyWriteToErrorLog, tag, message ,extras);
    }

    public static void f(String tag, String message, Object... extras) {
        // Passing null here picks the Throwable overload, because extras is already an Object[]
        // and that overload fits four arguments without varargs expansion; the call therefore logs
        // with no throwable.
        f(tag, null, message, extras);
    }

    public static void f(boolean onlyWriteToErrorLog, String tag, String message, Object... extras) {
        // As with the tag-only f, the null literal resolves to the five-argument Throwable
        // overload, so the flag is kept and the throwable is null.
        f(onlyWriteToErrorLog, tag, null, message, extras);
    }

    public static void v(String tag, Throwable throwable, String message, Object... extras){
        v(false, tag, throwable, message, extras);
    }

    public static void v(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        getLog().v(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }

    public static void d(String tag, Throwable throwable, String message, Object... extras){
        d(false, tag, throwable, message, extras);
    }

    public static void d(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        getLog().d(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }

    public static void i(String tag, Throwable throwable, String message, Object... extras){
        i(false, tag, throwable, message, extras);
    }

    public static void i(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        getLog().i(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }

    public static void w(String tag, Throwable throwable, String message, Object... extras){
        w(false, tag, throwable, message, extras);
    }

    public static void w(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        getLog().w(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }

    public static void e(String tag, Throwable throwable, String message, Object... extras){
        e(false, tag, throwable, message, extras);
    }

    public static void e(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        getLog().e(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }

    public static void f(String tag, Throwable throwable, String message, Object... extras){
        f(false, tag, throwable, message, extras);
    }

    public static void f(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras){
        // Every other f overload ends here, so this is the one place the fatal level reaches the
        // implementation.
        getLog().f(onlyWriteToErrorLog, tag, throwable ,message, extras);
    }


}
