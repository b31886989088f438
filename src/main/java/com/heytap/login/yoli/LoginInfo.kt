package com.heytap.login.yoli

/**
 * Holds what the app registered with the login module; the login domains apply it to their
 * clients.
 */
object LoginInfo {

    interface LoginCallback {
        fun register(result: LoginResult?)
    }

    @Volatile
    var loginResult: LoginResult? = null
        private set

    @JvmStatic
    val loginCallback: LoginCallback = object : LoginCallback {
        override fun register(result: LoginResult?) {
            loginResult = result
        }
    }
}
