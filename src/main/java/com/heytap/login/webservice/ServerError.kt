package com.heytap.login.webservice

import java.io.IOException

/**
 * The app server answered with its server-error code (1502); a new login would not help.
 */
internal class ServerError : IOException("server error")
