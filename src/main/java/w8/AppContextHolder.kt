package w8

import android.app.ActivityThread
import android.content.Context

/** Holder of the application context. */
class AppContextHolder private constructor() {
    val appContext: Context
        get() = ActivityThread.currentApplication()

    fun getContext(): Context = appContext

    companion object {
        private val INSTANCE = AppContextHolder()

        @JvmStatic
        fun instance(): AppContextHolder = INSTANCE

        @JvmStatic
        fun getInstance(): AppContextHolder = INSTANCE
    }
}
