package com.dalreren.perftest;

import com.uber.autodispose.internal.DoNotMock;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.Nullable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Represents an events-based scope provider that delivers a lifecycle via an observable.
 *
 * @param <E> the lifecycle event type.
 */
@DoNotMock("Use TestLifecycleScopeProvider instead")
public interface EventScopeProvider<E> extends ScopeProvider {
  @CheckReturnValue
  Observable<E> lifecycleEvents();

  @CheckReturnValue
  Maybe<E> lifecycleMaybe();

  @Override
  CompletableSource requestScope();

  /**
   * Returns the current lifecycle event or null, so callers must check for null.
   */
  @Nullable
  E peekLifecycle();
}
