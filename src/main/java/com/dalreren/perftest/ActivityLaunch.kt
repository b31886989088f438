package com.dalreren.perftest

import android.app.Activity
import android.content.Intent

/**
 * Opens another page of the app from this one.
 */
fun Activity.launchActivity(intent: Intent) {
    startActivity(intent)
}
