/*
 * Calls a static method of a tracing class that is found only by name at runtime, so there is no
 * compile-time dependency on that library.
 */
package com.dalreren.perftest

import android.content.Context

object MethodTraceHelper {
    private const val TAG = "MethodTraceUtil"

    /**
     * 通过反射调用 WyTrace 的 fix14debugApp，调用失败时只打印日志。
     */
    @JvmStatic
    fun fixRunningSlowForDebugVersion(context: Context) {
        try {
            Logger3.info(
                TAG,
                "fixRunningSlowForDebugVersionInOS14"
            )
            // The first argument to invoke is the receiver; null works here only because the
            // target method is static.
            Class.forName("com.wy.lib.wytrace.ArtMethodTrace")
                .getDeclaredMethod("fix14debugApp", Context::class.java)
                .invoke(null, context)
        } catch (t: Throwable) {
            Logger3.warn(TAG,"fixRunningSlowForDebugVersionInOS14 failed for wytrace is not implement")
        }
    }
}
