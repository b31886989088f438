package services

import android.util.Log

/** Service hub started by the cold-start task. */
class ServiceHub private constructor() {
    @Volatile
    var initialized: Boolean = false
        private set

    fun initialize() {
        initialized = true
        Log.i("ServiceHub", "initialized")
    }

    companion object {
        private val INSTANCE = ServiceHub()

        @JvmStatic
        fun getInstance(): ServiceHub = INSTANCE
    }
}
