package env

import android.app.ActivityThread
import android.content.pm.PackageManager

/** Distribution channel of this install, from the manifest's "channel" meta-data (empty when none). */
object ChannelInfo {
    @JvmStatic
    fun getChannel(): String {
        val app = ActivityThread.currentApplication()
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("channel")?.toString() ?: ""
    }
}
