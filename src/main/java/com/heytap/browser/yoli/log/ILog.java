package com.heytap.browser.yoli.log;

/** What Log forwards to; LogImpl writes through the common browser logger. */
public interface ILog {
    void p(String message);

    void p(boolean onlyWriteToErrorLog, String message);

    void v(String tag, String message, Object... extras);

    void v(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void v(String tag, Throwable throwable, String message, Object... extras);

    void v(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);

    void d(String tag, String message, Object... extras);

    void d(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void d(String tag, Throwable throwable, String message, Object... extras);

    void d(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);

    void i(String tag, String message, Object... extras);

    void i(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void i(String tag, Throwable throwable, String message, Object... extras);

    void i(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);

    void w(String tag, String message, Object... extras);

    void w(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void w(String tag, Throwable throwable, String message, Object... extras);

    void w(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);

    void e(String tag, String message, Object... extras);

    void e(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void e(String tag, Throwable throwable, String message, Object... extras);

    void e(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);

    void f(String tag, String message, Object... extras);

    void f(boolean onlyWriteToErrorLog, String tag, String message, Object... extras);

    void f(String tag, Throwable throwable, String message, Object... extras);

    void f(boolean onlyWriteToErrorLog, String tag, Throwable throwable, String message, Object... extras);
}
