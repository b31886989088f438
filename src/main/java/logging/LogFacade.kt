package logging

import android.content.Context
import android.util.Log

/**
 * Log facade set up at launch with the channel and app key; writes through android.util.Log.
 * Debug lines are written only after debug output was switched on.
 */
object LogFacade {
    @JvmStatic
    @Volatile
    var debugEnabled: Boolean = false

    @Volatile
    private var inited = false
    private var testEnv = false

    @JvmStatic
    fun init(context: Context, isTestEnv: Boolean, channel: String?, appKey: String, autoUpload: Boolean) {
        testEnv = isTestEnv
        Log.i("LogFacade", "init ${context.packageName} channel=$channel key=$appKey test=$isTestEnv upload=$autoUpload")
    }

    /** Set-up without channel and key, after the regular one failed. */
    @JvmStatic
    fun initFallback(context: Context, isTestEnv: Boolean) {
        testEnv = isTestEnv
        Log.w("LogFacade", "fallback init ${context.packageName} test=$isTestEnv")
    }

    @JvmStatic
    fun setInited(value: Boolean) {
        inited = value
    }

    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun info(tag: String?, message: String?, vararg args: Any?) {
        Log.i(tag, format(message, args))
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        if (debugEnabled || testEnv) Log.d(tag, message.toString())
    }

    private fun format(message: String?, args: Array<out Any?>): String =
        if (args.isEmpty()) message.toString() else String.format(message.toString(), *args)
}
