package com.dalreren.perftest;

/** Where the app is when an ad event happens: in the foreground or in the background. */
public enum EventState {
    FOREGROUND,
    BACKGROUND;

    /** The app's state now, as the system ranks its process. */
    public static EventState current() {
        return ForegroundMonitor.getInstance().isForeground() ? FOREGROUND : BACKGROUND;
    }
}
