package za

import android.app.ActivityThread
import android.content.pm.ApplicationInfo

/** Debug switch: on in debuggable builds. */
object DebugSwitch {
    @JvmStatic
    val enabled: Boolean
        get() = (ActivityThread.currentApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
