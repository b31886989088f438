/*
 * Implements PreferenceStore over a MultiProcessSharedPreferences file. Reads go straight to the
 * preferences object. Writes go through a single editor that is created at construction, and each
 * put, remove or clear calls apply right away, so no writes are batched.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.storage.sp.MultiProcessSharedPreferences

/**
 * PreferenceStore backed by a multi-process preference file opened with Context.MODE_PRIVATE.
 */
class SharedPreferencesEditorWrapper(context: Context, fileName: String) : PreferenceStore {

    /**
     * The cast fails at construction unless the factory returns a MultiProcessSharedPreferences
     * instance.
     */
    private val sharedPreferences: MultiProcessSharedPreferences =
        MultiProcessSharedPreferences.getSharedPreferences(context, fileName, Context.MODE_PRIVATE) as MultiProcessSharedPreferences
    /**
     * One editor shared by every write on this instance and reused after each apply, not created
     * per call.
     */
    private val editor: SharedPreferences.Editor

    init {
        this.editor = sharedPreferences.edit()
    }

    override fun clear() {
        editor.clear()
        editor.apply()
    }

    override fun remove(key: String) {
        editor.remove(key)
        editor.apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    override fun putString(key: String, value: String?) {
        // A null value is passed on unchanged; for standard SharedPreferences that removes the
        // key.
        editor.putString(key, value).apply()
    }

    override fun putStringSet(key: String, value: Set<String>?) {
        editor.putStringSet(key, value).apply()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        // Reads go through the preferences object, not the editor; def is returned when the key is
        // absent.
        return sharedPreferences.getBoolean(key, def)
    }

    override fun getFloat(key: String, def: Float): Float {
        return sharedPreferences.getFloat(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return sharedPreferences.getInt(key, def)
    }

    override fun getLong(key: String, def: Long): Long {
        return sharedPreferences.getLong(key, def)
    }

    override fun getString(key: String, def: String?): String? {
        return sharedPreferences.getString(key, def)
    }

    override fun getStringSet(key: String, def: Set<String>?): Set<String>? {
        return sharedPreferences.getStringSet(key, def)
    }

}
