package com.dalreren.perftest

/**
 * Told whether a desktop shortcut that was asked for is on the home screen once the user is back.
 */
interface ShortcutCheckCallback {
    fun onSucceed()

    fun onFailed()
}

/** The add-shortcut result callback under another name: the same as [ShortcutCheckCallback]. */
typealias ShortcutAddCallback = ShortcutCheckCallback
