package com.dalreren.perftest

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens web addresses outside the app, in the system's browser. */
object BrowserUtils {
    private const val TAG = "BrowserUtils"

    /**
     * Opens [url] with the app that views web pages; returns whether one took it. A blank url or
     * context does nothing.
     */
    @JvmStatic
    fun openUrl(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrBlank()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger3.e(TAG, "openUrl: no app for $url")
            false
        }
    }
}
