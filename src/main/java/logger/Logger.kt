package logger

import android.util.Log

/** Logger of this module: writes through android.util.Log (format arguments as in String.format). */
object Logger {
    @JvmStatic
    fun d(tag: String?, message: String?, vararg args: Any?) {
        Log.d(tag, format(message, args))
    }

    @JvmStatic
    fun d(tag: String?, message: String?, error: Throwable?) {
        Log.d(tag, message.toString(), error)
    }

    @JvmStatic
    fun i(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun i(tag: String?, message: String?, error: Throwable?) {
        Log.i(tag, message.toString(), error)
    }

    private fun format(message: String?, args: Array<out Any?>): String =
        if (args.isEmpty()) message.toString() else String.format(message.toString(), *args)
}
