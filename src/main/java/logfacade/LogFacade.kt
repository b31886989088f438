package logfacade

import android.util.Log

/** Log facade of the cold-start task: writes through android.util.Log. */
object LogFacade {
    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }
}
