package log

import android.util.Log

/** Log facade of the push and timing tasks: writes through android.util.Log. */
object LogFacade {
    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    @JvmStatic
    fun info(tag: String?, message: String?, args: Array<Any>) {
        log(tag, message, *args)
    }
}
