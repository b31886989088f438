// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.config.GlobalsConfig;
import com.oplus.tblplayer.config.PlayerConfiguration;

public final class TBLPlayerManager {
    private static GlobalsConfig globals;

    private TBLPlayerManager() {
    }

    public static void initGlobals(Context context, GlobalsConfig config) {
        globals = config;
    }

    public static GlobalsConfig getGlobals() {
        return globals;
    }

    public static IMediaPlayer createPlayer(Context context, int type, PlayerConfiguration configuration) {
        return new ClockMediaPlayer(context, configuration);
    }
}
