// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.logger;

/** Where the player library's log lines go. */
public interface LoggerAdapter {
    void log(int priority, String tag, String message);
}
