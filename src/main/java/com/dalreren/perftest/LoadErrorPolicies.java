/*
 * Static helpers that unpack a LoadErrorInfo into the four-argument policy calls for blacklist
 * duration and retry delay.
 */
package com.dalreren.perftest;

import com.oplus.tbl.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;

public final class LoadErrorPolicies {
    @Deprecated
    public static long getLegacyBlacklistDuration(LoadErrorHandlingPolicy policy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Always throws; callers must go through getBlacklistDurationFor with a LoadErrorInfo.
        throw new UnsupportedOperationException();
    }



    public static long getBlacklistDurationFor(LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        // Takes the data type from the media load data and the duration from the load event info,
        // then passes the exception and error count through.
        return policy.getBlacklistDurationMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);
    }


    @Deprecated
    public static long getLegacyRetryDelay(LoadErrorHandlingPolicy policy, int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Always throws; getRetryDelayFor is the usable path.
        throw new UnsupportedOperationException();
    }

    public static long getRetryDelayFor(LoadErrorHandlingPolicy policy, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        return policy.getRetryDelayMsFor(loadErrorInfo.mediaLoadData.dataType, loadErrorInfo.loadEventInfo.loadDurationMs, loadErrorInfo.exception, loadErrorInfo.errorCount);

    }

    public static void ignoreMinRetry(LoadErrorHandlingPolicy policy, long retryDelay) {
    }
}
