package com.dalreren.perftest

/**
 * The listener the login manager hands an account token request's answer to: the same as
 * [LoginCallback].
 */
typealias TokenListener = LoginCallback
