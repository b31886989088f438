package com.dalreren.perftest

/**
 * The login module's callback for the system account: login, a changed name and logout. A user
 * info change reported by LogoutReceiver counts as a changed name.
 */
interface UserCenterLoginCallback : LogoutCallback {
    fun onLogin()

    fun onNameModified()

    override fun onUserInfoChanged() {
        onNameModified()
    }
}
