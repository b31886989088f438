package com.dalreren.perftest

/**
 * A key-value preference store. [getInstance] is the app's shared store, a preference file kept
 * through [SharedPreferencesEditorWrapper] and opened on first use.
 */
interface PreferenceStore {
    fun clear()
    fun remove(key: String)
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putStringSet(key: String, value: Set<String>?)
    fun getBoolean(key: String, def: Boolean = false): Boolean
    fun getFloat(key: String, def: Float = 0f): Float
    fun getInt(key: String, def: Int = 0): Int
    fun getLong(key: String, def: Long = 0L): Long
    fun getString(key: String, def: String? = null): String?
    fun getStringSet(key: String, def: Set<String>? = null): Set<String>?

    companion object {
        private const val DEFAULT_FILE = "app_preferences"

        private val shared: PreferenceStore by lazy {
            SharedPreferencesEditorWrapper(ContextListenerHub.getInstance().appContext, DEFAULT_FILE)
        }

        @JvmStatic
        fun getInstance(): PreferenceStore = shared
    }
}
