/*
 * Binds a reflected method to an EntityAdapter that CloudConfigCtrl picks from the method's
 * generic return type and annotations, then forwards every invoke to that adapter together with
 * the stored ConfigMethod. Because the constructor is private, instances come only from
 * createServiceMethod, which resolves the adapter first.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import java.io.IOException
import java.lang.reflect.Method

class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val methodParams: ConfigMethod

) : BaseServiceMethod<ReturnT>() {

    @Throws(IOException::class)
    override fun invoke(configId: String?, args: Array<Any?>): ReturnT? {
        return adapter.invoke(configId, methodParams, args)
    }

    companion object {
        private var TAG = "ServiceMethodInvoker"

        /**
         * Only the raw EntityAdapter type is checked by the cast; its type arguments are not. Any
         * RuntimeException, including a failed cast, is logged and then rethrown to the caller.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <ResultT, ReturnT> createCallAdapter(
            cloudConfig: CloudConfigCtrl, method: Method
        ): EntityAdapter<ResultT, ReturnT> {
            return try {
                val returnType = method.genericReturnType
                val annotations = method.annotations
                cloudConfig.w(returnType, annotations) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                LogUtil2.logger.error(TAG, "createCallAdapter Error is ${e.message}", e)
                throw e
            }
        }

        fun <ResultT, ReturnT> createServiceMethod(
            ccfit: CloudConfigCtrl, method: Method, params: ConfigMethod
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            return ServiceMethodInvoker(adapter, params)
        }
    }
}
