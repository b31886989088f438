// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.monitor;

/** What one playback came to: its address, duration, how far it played and how it ended. */
public final class Report {
    public final String url;
    public final long durationMs;
    public final long playedMs;
    public final int errorCode;
    public final String errorMessage;

    public Report(String url, long durationMs, long playedMs, int errorCode, String errorMessage) {
        this.url = url;
        this.durationMs = durationMs;
        this.playedMs = playedMs;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "Report{url=" + url + ", durationMs=" + durationMs + ", playedMs=" + playedMs
                + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
