package setup

/** Set-up manager: holds the debug switch and the provider it was given. */
class SetupManager private constructor() {
    /** Supplies the set-up values. */
    interface Provider {
        fun isDebug(): Boolean
    }

    @Volatile
    var debugEnabled: Boolean = false
        private set

    @Volatile
    var currentProvider: Provider? = null
        private set

    fun setDebug(debug: Boolean): SetupManager = apply { debugEnabled = debug }

    fun setProvider(provider: Provider?): SetupManager = apply { currentProvider = provider }

    companion object {
        private val INSTANCE = SetupManager()

        @JvmStatic
        fun getInstance(): SetupManager = INSTANCE
    }
}
