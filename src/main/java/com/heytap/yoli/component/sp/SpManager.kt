package com.heytap.yoli.component.sp

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference

/**
 * The app's key-value store: each value lives in a named preference file under a key. A mode of
 * [MULTI_PROCESS_MODE] opens the file so that other processes' writes are seen.
 */
object SpManager {

    const val SINGLE_PROCESS_MODE = 1
    const val MULTI_PROCESS_MODE = 2

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context?) {
        if (context != null) {
            appContext = context.applicationContext ?: context
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = appContext != null

    private fun context(): Context = appContext ?: ActivityThread.currentApplication().also { appContext = it }

    @Suppress("DEPRECATION")
    private fun open(context: Context, name: String, mode: Int): SharedPreferences =
        context.getSharedPreferences(
            name,
            if (mode == MULTI_PROCESS_MODE) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
        )

    @JvmStatic
    @JvmOverloads
    fun getSharedPreferences(name: String, mode: Int = SINGLE_PROCESS_MODE): SharedPreferences =
        open(context(), name, mode)

    @JvmStatic
    fun getPreferences(name: String, mode: Int): SharedPreferences = getSharedPreferences(name, mode)

    /** Opens the file now, so its first read later does not wait for the disk. */
    @JvmStatic
    fun preload(name: String) {
        getSharedPreferences(name)
    }

    @JvmStatic
    fun getBoolean(name: String, key: String, defValue: Boolean): Boolean =
        getSharedPreferences(name).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(name: String, key: String, value: Boolean) {
        getSharedPreferences(name).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getBooleanInMode(name: String, key: String, defValue: Boolean, mode: Int): Boolean =
        getSharedPreferences(name, mode).getBoolean(key, defValue)

    @JvmStatic
    fun putBooleanInMode(name: String, key: String, value: Boolean, mode: Int) {
        getSharedPreferences(name, mode).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getString(name: String, key: String, defValue: String?): String? =
        getSharedPreferences(name).getString(key, defValue)

    @JvmStatic
    fun putString(name: String, key: String, value: String?) {
        getSharedPreferences(name).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getStringInMode(name: String, key: String, defValue: String?, mode: Int): String? =
        getSharedPreferences(name, mode).getString(key, defValue)

    @JvmStatic
    fun putStringInMode(name: String, key: String, value: String?, mode: Int) {
        getSharedPreferences(name, mode).edit().putString(key, value).apply()
    }

    /** Reads through the context the reference holds while it is alive, else the app's. */
    @JvmStatic
    fun getStringWithReference(
        name: String, key: String, defValue: String?, mode: Int, reference: WeakReference<*>?
    ): String? {
        val context = reference?.get() as? Context ?: context()
        return open(context, name, mode).getString(key, defValue)
    }

    /** A value stored with [putLong] under the key reads back as an Int too. */
    @JvmStatic
    fun getInt(name: String, key: String, defValue: Int): Int {
        val preferences = getSharedPreferences(name)
        return try {
            preferences.getInt(key, defValue)
        } catch (e: ClassCastException) {
            preferences.getLong(key, defValue.toLong()).toInt()
        }
    }

    @JvmStatic
    fun putInt(name: String, key: String, value: Int) {
        getSharedPreferences(name).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(name: String, key: String, defValue: Long): Long = getSharedPreferences(name).getLong(key, defValue)

    @JvmStatic
    fun putLong(name: String, key: String, value: Long) {
        getSharedPreferences(name).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getFloat(name: String, key: String, defValue: Float): Float =
        getSharedPreferences(name).getFloat(key, defValue)

    @JvmStatic
    fun putFloat(name: String, key: String, value: Float) {
        getSharedPreferences(name).edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun remove(name: String, key: String) {
        getSharedPreferences(name).edit().remove(key).apply()
    }

    @JvmStatic
    fun clear(name: String) {
        getSharedPreferences(name).edit().clear().apply()
    }
}
