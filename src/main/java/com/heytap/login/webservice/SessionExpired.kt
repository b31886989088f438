/*
 * IOException for an expired session, with a message and an optional data payload.
 */
package com.heytap.login.webservice

import java.io.IOException

internal class SessionExpired(message: String, val data: Any? = null) : IOException(message)
