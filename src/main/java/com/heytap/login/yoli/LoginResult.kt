package com.heytap.login.yoli

import okhttp3.OkHttpClient

/**
 * What the app hands the login module when it registers (LoginInfo.loginCallback): its common
 * setup of the login domains' network clients.
 */
interface LoginResult {
    fun configureClient(builder: OkHttpClient.Builder)
}
