package logging

import android.util.Log

/** Logger of this module: writes through android.util.Log (format arguments as in String.format). */
object Logger {
    @JvmStatic
    fun debug(tag: String?, message: String?, vararg args: Any?) {
        Log.d(tag, format(message, args))
    }

    @JvmStatic
    fun debug(tag: String?, message: String?, error: Throwable?) {
        Log.d(tag, message.toString(), error)
    }

    @JvmStatic
    fun e(tag: String?, message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    @JvmStatic
    fun e(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun error(tag: String?, message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    @JvmStatic
    fun error(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun i(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun i(tag: String?, message: String?, error: Throwable?) {
        Log.i(tag, message.toString(), error)
    }

    @JvmStatic
    fun info(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun info(tag: String?, message: String?, error: Throwable?) {
        Log.i(tag, message.toString(), error)
    }

    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun log(tag: String?, message: String?, error: Throwable?) {
        Log.i(tag, message.toString(), error)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    @JvmStatic
    fun logError(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun logError(tag: String?, error: Throwable?, message: String?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun logException(tag: String?, message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    @JvmStatic
    fun logException(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun logException(tag: String?, error: Throwable?, message: String?) {
        Log.e(tag, message.toString(), error)
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?, error: Throwable?) {
        Log.i(tag, message.toString(), error)
    }

    @JvmStatic
    fun w(tag: String?, message: String?, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    @JvmStatic
    fun w(tag: String?, message: String?, error: Throwable?) {
        Log.w(tag, message.toString(), error)
    }

    @JvmStatic
    fun warn(tag: String?, message: String?, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    @JvmStatic
    fun warn(tag: String?, message: String?, error: Throwable?) {
        Log.w(tag, message.toString(), error)
    }

    private fun format(message: String?, args: Array<out Any?>): String =
        if (args.isEmpty()) message.toString() else String.format(message.toString(), *args)
}
