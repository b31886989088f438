package env

import android.app.ActivityThread
import android.content.pm.ApplicationInfo

/** Build and server environment of this install: debug from the build, test and preview as switched. */
object BuildEnv {
    @JvmStatic
    val isDebug: Boolean
        get() = (ActivityThread.currentApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    @Volatile
    var isTestEnv: Boolean = false

    @JvmStatic
    @Volatile
    var isPreviewEnv: Boolean = false
}
