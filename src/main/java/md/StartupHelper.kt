package md

import android.app.Application
import android.util.Log

/** First step of the launch task; records that it ran for the application. */
object StartupHelper {
    @Volatile
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun init(application: Application) {
        initialized = true
        Log.i("StartupHelper", "init " + application.packageName)
    }
}
