/*
 * Message-less IOException for an expired token, carrying a needRefreshToken flag.
 */
package com.heytap.login.webservice

import java.io.IOException

internal class TokenExpired(val needRefreshToken: Boolean) : IOException()
