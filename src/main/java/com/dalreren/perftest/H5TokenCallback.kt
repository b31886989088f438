package com.dalreren.perftest

/**
 * The callback that receives the account's H5 token: the same as [LoginCallback].
 */
typealias H5TokenCallback = LoginCallback
