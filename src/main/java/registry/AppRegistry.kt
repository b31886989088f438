package registry

import android.util.Log

/** Registry of the app's event handlers, loaded once the launch tasks are queued. */
class AppRegistry private constructor() {
    @Volatile
    var loaded: Boolean = false
        private set

    fun load() {
        loaded = true
        Log.i("AppRegistry", "loaded")
    }

    companion object {
        private val INSTANCE = AppRegistry()

        @JvmStatic
        fun getInstance(): AppRegistry = INSTANCE
    }
}
