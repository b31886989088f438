package com.heytap.login.yoli

import com.dalreren.perftest.AppLoginDomain
import com.dalreren.perftest.EnvironmentConfig

/**
 * The app's side of the login module: the login mode is the server environment of the app's
 * clients (0 release, 1 pre-release, 2/4 test, 3 dev; see WebServiceFactory), set once at start
 * by LaunchInitializer; services are created on the main API's domain.
 */
object LoginManager {
    @JvmStatic
    fun setLoginMode(mode: Int) = EnvironmentConfig.setEnv(mode)

    /** The main API's domain; callers create their Retrofit services on it. */
    @JvmStatic
    fun getInstance(): AppLoginDomain = EnvironmentConfig.getInstance()

    /** The domain the ad and login modules send their requests on. */
    @JvmStatic
    fun loginInfo(): AppLoginDomain = EnvironmentConfig.getInstance()
}
