package business

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** Config business of the launch: prepared before the tasks are queued, listeners registered by type. */
class ConfigBusiness private constructor() {
    private val listenerTypes = CopyOnWriteArrayList<Class<*>>()

    @Volatile
    var prepared: Boolean = false
        private set

    fun prepare() {
        prepared = true
        Log.i("ConfigBusiness", "prepared")
    }

    fun register(type: Class<*>) {
        if (!listenerTypes.contains(type)) listenerTypes.add(type)
    }

    companion object {
        private val INSTANCE = ConfigBusiness()

        @JvmStatic
        fun getInstance(): ConfigBusiness = INSTANCE
    }
}
