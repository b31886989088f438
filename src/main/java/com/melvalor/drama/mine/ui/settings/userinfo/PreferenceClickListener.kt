/*
 * Callbacks for taps on a preference's key or value; both default to doing nothing.
 */
package com.melvalor.drama.mine.ui.settings.userinfo

interface PreferenceClickListener {

    fun onPreferenceKeyClick(key: String) {}

    fun onPreferenceValueClick(key: String, title: CharSequence?) {}

}
