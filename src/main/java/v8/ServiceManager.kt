package v8

import android.util.Log

/** Service manager started by the launch task. */
class ServiceManager private constructor() {
    @Volatile
    var initialized: Boolean = false
        private set

    fun init() {
        initialized = true
        Log.i("ServiceManager", "init")
    }

    companion object {
        private val INSTANCE = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager = INSTANCE
    }
}
