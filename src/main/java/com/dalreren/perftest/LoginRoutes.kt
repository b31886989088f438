/*
 * Holds the route path constant for the user login provider.
 */
package com.dalreren.perftest

object LoginRoutes {
    const val LOGIN_PROVIDER_PATH = "/login/user_login_provider"
}
