package com.dalreren.perftest

import android.app.Application
import android.content.Context

/**
 * Runs the app's startup step ([AppInitializer]) for the application the given context belongs to.
 */
class AppInitializer2(private val context: Context) {
    fun init() {
        AppInitializer.init(context.applicationContext as Application)
    }
}
