package com.dalreren.perftest;

import com.uber.autodispose.internal.DoNotMock;

import io.reactivex.annotations.CheckReturnValue;

@DoNotMock("Use TestScopeProvider instead")
public interface ScopeProvider {

  /**
   * A provider whose scope never ends, so bound subscriptions stay alive until disposed.
   */
  ScopeProvider NEVER = LifecycleScope::never;

  @CheckReturnValue
  Subscribable requestScope() throws Exception;
}
