package base

/**
 * The application's activity tracking under the name the push code imports; the one interface is
 * com.dalreren.perftest.ActivityTracker, which the App implements.
 */
typealias BaseActivity = com.dalreren.perftest.ActivityTracker
