package com.dalreren.perftest

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a deep link in the app that handles it. [start] throws (ActivityNotFoundException) when
 * no app does, or when there is nothing to start from.
 */
class DeepLinkLauncher {
    private var uri: Uri? = null

    fun setUri(uri: Uri): DeepLinkLauncher {
        this.uri = uri
        return this
    }

    fun start(context: Context?) {
        val target = requireNotNull(uri) { "no uri to open" }
        val from = requireNotNull(context) { "no context to open $target from" }
        val intent = Intent(Intent.ACTION_VIEW, target)
        if (from !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }
}
