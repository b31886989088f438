/*
 * Contract for invoking a call with arguments, entity type and result adapter.
 */
package com.dalreren.perftest

import java.lang.reflect.Type

interface RequestInvoker<ResultT> {

  fun <ReturnT : Any?> invoke(
    isAsync: Boolean,
    entityType: Type,
    args: Array<out Any>,
    adapter: ResultAdapter2
  ): ReturnT?
}
