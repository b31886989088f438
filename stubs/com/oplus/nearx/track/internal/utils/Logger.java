// Stand-in for the track SDK's logger (com.oplus.nearx.track.internal.utils.Logger), which no
// registry serves: each level writes one line through android.util.Log.
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

public class Logger {

    /** Warning line. */
    public void b(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Error line. */
    public void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void d(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /** Debug line. */
    public void k(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Info line. */
    public void n(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Verbose line. */
    public void u(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
