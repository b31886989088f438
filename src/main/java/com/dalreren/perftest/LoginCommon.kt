package com.dalreren.perftest

/**
 * The app's common network setup for the login module, as the app names it; the login module
 * receives it as a LoginResult (LaunchInitializer registers it through LoginInfo.loginCallback).
 */
typealias LoginCommon = com.heytap.login.yoli.LoginResult
