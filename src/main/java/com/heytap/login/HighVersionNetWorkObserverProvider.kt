/*
 * Function object that builds a new HighVersionNetWorkObserver on each call, using the application
 * context it obtains from the held LoginManager.
 */
package com.heytap.login

import com.heytap.login.webservice.network.HighVersionNetWorkObserver

internal class HighVersionNetWorkObserverProvider(private val manager: LoginManager) :
    () -> HighVersionNetWorkObserver {
    override fun invoke(): HighVersionNetWorkObserver {
        return HighVersionNetWorkObserver(LoginManager.getAppContextStatic(manager))
    }
}
