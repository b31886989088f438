package com.dalreren.perftest

import java.io.IOException

/**
 * One method of a cloud-config service interface, bound once: a call on the service's proxy
 * invokes it with the config id and the call's arguments.
 */
abstract class BaseServiceMethod<ReturnT> {

    @Throws(IOException::class)
    abstract fun invoke(configId: String?, args: Array<Any?>): ReturnT?
}
