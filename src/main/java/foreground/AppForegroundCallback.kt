package foreground

/**
 * The app foreground/background listener under the name these callers import; the one listener
 * type is com.dalreren.perftest.AppLifecycleListener (registered with AppStateObserver).
 */
typealias AppForegroundCallback = com.dalreren.perftest.AppLifecycleListener
