// Stand-in for the NearX cloud-config SDK's error hook (com.heytap.nearx.cloudconfig.api), which no
// registry serves: told of each failure inside the controller.
package com.heytap.nearx.cloudconfig.api

interface IExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
