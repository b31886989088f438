package pl

import android.content.Context
import android.util.Log

/** Plugin start-up step; no plugin host runs here, the start is recorded. */
object PluginInit {
    @JvmStatic
    val instance: PluginInit
        get() = this

    @Volatile
    var started: Boolean = false
        private set

    fun start(context: Context) {
        started = true
        Log.i("PluginInit", "start " + context.packageName)
    }
}
