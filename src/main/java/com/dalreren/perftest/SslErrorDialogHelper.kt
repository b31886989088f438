package com.dalreren.perftest

import android.app.Activity
import android.app.AlertDialog
import android.webkit.SslErrorHandler
import com.melvalor.drama.R

/**
 * Asks the user whether a page with a certificate error may still load. The load goes on only
 * when the user chooses to continue; any other way out of the dialog cancels it.
 */
class SslErrorDialogHelper private constructor() {

    fun handleSslError(activity: Activity?, handler: SslErrorHandler?) {
        if (handler == null) {
            return
        }
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            handler.cancel()
            return
        }
        var proceed = false
        AlertDialog.Builder(activity)
            .setTitle(R.string.ssl_error_title)
            .setMessage(R.string.ssl_error_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> proceed = true }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (proceed) handler.proceed() else handler.cancel() }
            .show()
    }

    companion object {
        private val instance = SslErrorDialogHelper()

        @JvmStatic
        fun getInstance(): SslErrorDialogHelper = instance
    }
}
