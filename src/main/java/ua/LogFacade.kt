package ua

import android.util.Log

/** Log facade of the startup tasks: writes through android.util.Log. */
object LogFacade {
    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    @JvmStatic
    @JvmName("logArgs")
    fun log(tag: String?, message: String?, args: Array<Any?>?) {
        log(tag, message, *(args ?: emptyArray()))
    }

    /** A report line: logged at warning level so it shows with release log filters. */
    @JvmStatic
    fun logReport(tag: String?, message: String?) {
        Log.w(tag, message.toString())
    }
}
