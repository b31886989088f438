package com.dalreren.perftest

/**
 * The request signer's shared state: the client SignHelper signs and posts through (made by
 * SignHelper.init) and the lock its replacement runs under.
 */
object SignGlobals {
    @JvmField
    val lock = Any()

    @Volatile
    lateinit var mRequestApi: SignedRequestClient
}
