package sb

import android.app.ActivityThread
import android.content.pm.ApplicationInfo
import android.os.Process

/**
 * Launch-timing tracer of this process (the startup tasks ask it whether timing is traced, when the
 * process started and which prefix their lines carry).
 */
object AccountInfo {
    @JvmStatic
    val instance: AccountInfo
        get() = this

    /** Traced in debuggable builds: the timing lines then carry each step's cost. */
    fun isEnabled(): Boolean =
        (ActivityThread.currentApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Start of this process on the elapsedRealtime clock. */
    fun startTime(): Long = Process.getStartElapsedRealtime()

    /** "remote:" for a process named "pkg:remote", empty for the main process. */
    fun tag(): String {
        val processName = ActivityThread.currentProcessName() ?: return ""
        val index = processName.indexOf(':')
        return if (index != -1) processName.substring(index + 1) + ":" else ""
    }

    fun isLogin(): Boolean = isEnabled()

    fun isReady(): Boolean = isEnabled()

    fun isLoggedIn(): Boolean = isEnabled()

    fun hasStartTime(): Boolean = isEnabled()

    fun userId(): Long = startTime()

    fun timestamp(): Long = startTime()

    fun getSyncTime(): Long = startTime()

    fun name(): String = tag()

    fun label(): String = tag()

    fun getAccountName(): String = tag()
}
