package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

/**
 * Carries only a context. Cancellation depends on whatever Job that context holds.
 */
public interface CoroutineScope {
  /**
   * The context of this scope.
   */
  public val coroutineContext: CoroutineContext
}
