package com.dalreren.perftest

/** The application's activity tracking, as the app and teen-mode pages name it. */
typealias IApp = ActivityTracker
