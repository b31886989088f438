/*
 * IOException for a failed login, with a message and an optional data payload.
 */
package com.heytap.login.webservice

import java.io.IOException

internal class LoginFailedException(message: String, val data: Any? = null) : IOException(message)
