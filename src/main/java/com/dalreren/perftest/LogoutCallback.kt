package com.dalreren.perftest

/**
 * Told by LogoutReceiver when the system account logs out or its user info changes.
 */
interface LogoutCallback {
    fun onLogout()

    fun onUserInfoChanged()
}
