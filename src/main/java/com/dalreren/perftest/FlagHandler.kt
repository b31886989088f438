/*
 * Lets an implementer react to a boolean flag change or intercept it.
 */
package com.dalreren.perftest

/**
 * FlagHandler通用处理接口
 */
interface FlagHandler {

    fun onFlagChanged(flag: Boolean):Boolean
    fun shouldInterceptFlag(flag: Boolean):Boolean

}
