package debug

import android.app.ActivityThread
import android.content.pm.ApplicationInfo
import env.BuildEnv

/** Debug switches of the ad and config modules: on in debuggable builds; test as the environment says. */
object DebugSwitch {
    @JvmStatic
    val enabled: Boolean
        get() = (ActivityThread.currentApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    val isEnabled: Boolean
        get() = enabled

    @JvmStatic
    val isDebug: Boolean
        get() = enabled

    @JvmStatic
    val debug: Boolean
        get() = enabled

    @JvmStatic
    val isTestEnv: Boolean
        get() = BuildEnv.isTestEnv

    /** The mobile ad SDK's app id of the release build; the real id is not part of this tree. */
    const val APP_ID = "YOUR_MOB_APP_ID"
}
