/*
 * Supplies the CompletableSource whose completion ends an AutoDispose scope; NEVER returns
 * Completable.never(), so that scope never completes.
 */
package com.dalreren.perftest;

import com.uber.autodispose.internal.DoNotMock;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;

@DoNotMock("Use TestScopeProvider instead")
public interface ScopeProvider {

  ScopeProvider NEVER = Completable::never;

  @CheckReturnValue
  CompletableSource requestScope() throws Exception;
}
