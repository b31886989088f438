package com.dalreren.perftest

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Intents into the app from outside entries (push bridge). */
object IntentFactory {

    /**
     * An intent that opens the app's main page (the page the Application names, as the splash
     * starts it) with [data] to route and the [extras] passed on.
     */
    @JvmStatic
    fun buildLaunchIntent(context: Context, data: Uri?, extras: Bundle?): Intent {
        val intent = Intent()
        intent.component = ComponentName(
            context,
            (ContextListenerHub.getInstance().context as ActivityTracker).getCurrentPageName()
        )
        intent.data = data
        extras?.let { intent.putExtras(it) }
        return intent
    }
}
