package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import java.io.IOException
import java.lang.reflect.Type

interface EntityAdapter<ResultT, ReturnT> {
    fun entityType(): Type

    /**
     * Callers must handle IOException, and a null return is a valid result.
     */
    @Throws(IOException::class)
    fun invoke(
        configId: String?,
        methodParams: ConfigMethod,
        args: Array<Any?>
    ): ReturnT?

    abstract class Factory {
        /**
         * Returns an [EntityAdapter] for [returnType], or null if it cannot be handled by this factory.
         */
        abstract fun create(
            returnType: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl
        ): EntityAdapter<*, *>?
    }
}
