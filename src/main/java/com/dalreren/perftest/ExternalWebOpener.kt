package com.dalreren.perftest

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.heytap.config.utils.ShortDramaLogger

/**
 * Opens an address the app's web views do not show in the device's browser.
 */
object ExternalWebOpener {

    private const val TAG = "ExternalWebOpener"

    /** False when no app can open [url]; [newTask] starts the browser in a task of its own. */
    @JvmStatic
    fun openExternal(activity: Activity, url: String, newTask: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ShortDramaLogger.e(TAG) { "no app opens $url" }
            false
        }
    }
}
