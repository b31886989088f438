package com.dalreren.perftest;

import android.os.Trace;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

/**
 * Wraps android.os.Trace, throwing UnSupportedApiVersionException when VersionChecker reports no
 * support instead of calling the platform.
 */
public class TraceCompat {
    private TraceCompat() {
    }

    /**
     * Writes trace events to indicate the start of an asynchronous event.
     * For writing a synchronous event please see {@link #traceBegin(long, String)}
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.Q)
    public static void asyncTraceBegin(long traceTag, String methodName, int cookie) throws UnSupportedApiVersionException {
        if (VersionChecker.isSupported()) {
            Trace.asyncTraceBegin(traceTag, methodName, cookie);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * Writes trace events to indicate the end of an asynchronous event.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.Q)
    public static void asyncTraceEnd(long traceTag, String methodName, int cookie) throws UnSupportedApiVersionException {
        if (VersionChecker.isSupported()) {
            Trace.asyncTraceEnd(traceTag, methodName, cookie);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }

    /**
     * Writes trace events to indicate the start of a synchronous event.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.Q)
    public static void traceBegin(long traceTag, String methodName) throws UnSupportedApiVersionException {
        if (VersionChecker.isSupported()) {
            Trace.traceBegin(traceTag, methodName);
        } else {
            // Only the synchronous methods give the exception a message; the async ones throw it
            // with none.
            throw new UnSupportedApiVersionException("not supported before Q");
        }
    }

    /**
     * Writes trace events to indicate the end of a synchronous event.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.Q)
    public static void traceEnd(long traceTag) throws UnSupportedApiVersionException {
        if (VersionChecker.isSupported()) {
            Trace.traceEnd(traceTag);
        } else {
            throw new UnSupportedApiVersionException("not supported before Q");
        }
    }
}
