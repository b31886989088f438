/*
 * Turns a lifecycle scope provider into a Completable that finishes when the lifecycle reaches the
 * end event that matches its current event. scopeAsCompletable peeks at the current event, maps it
 * through the provider's corresponding-events function, and passes the provider's lifecycle stream
 * to completeWhenValueReached. That method then picks either an ordering or an equality test.
 * Failures while mapping become error Completables, except that an ended lifecycle may be routed
 * through the global outside-scope handler.
 */
package com.dalreren.perftest;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import io.reactivex.annotations.Nullable;

import java.util.Comparator;
import com.uber.autodispose.AutoDisposePlugins;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public final class ScopedCompletables {
    /**
     * A raw natural-order comparator, cast to Comparator<E> at the point of use when the end event
     * is Comparable.
     */
    private static final Comparator<Comparable<Object>> NATURAL_ORDER = Comparable::compareTo;

    private ScopedCompletables() {
        // Throws even when called through reflection, so the class is used only through its static
        // methods.
        throw new InstantiationError();
    }

    public static <E> CompletableSource scopeAsCompletable(
            final LifecycleScopeProvider<E> provider, final boolean returnExceptionIfScopeEnded)
            throws OutsideScopeException {
        final E lifecycleEvent = provider.peekLifecycle();
        final CorrespondingEventsFunction<E> function = provider.correspondingEvents();
        // Having no event yet means the lifecycle has not started. This is thrown to the caller
        // rather than returned as an error Completable.
        if (lifecycleEvent == null) {
            throw new LifecycleNotStartedException();
        }
        final E endedEvent;
        try {
            endedEvent = function.apply(lifecycleEvent);
        } catch (final Exception e) {
            // Only an ended lifecycle, with the flag set, reaches the handler. With no handler the
            // exception is rethrown. A handler that returns normally gives an already completed
            // Completable, and a handler that throws gives its error. Every other exception
            // becomes an error Completable.
            if (returnExceptionIfScopeEnded && e instanceof LifecycleEndedException) {
                final Consumer callback = AutoDisposePlugins.getOutsideScopeHandler();
                if (callback == null) {
                    throw e;
                }
                try {
                    callback.accept((LifecycleEndedException) e);
                    return Completable.complete();
                } catch (final Exception handlerError) {
                    return Completable.error(handlerError);
                }
            }
            return Completable.error(e);
        }
        return completeWhenValueReached(provider.lifecycle(), endedEvent);
    }

    @SuppressWarnings("unchecked")
    public static <E> CompletableSource completeWhenValueReached(
            final Observable<E> view, final E value) {
        if (value instanceof Comparable) {
            // Comparable events end the scope on the first event at or past the end event, while
            // other events need an equal one. For example, if the events are an enum ordered A < B
            // < C and the end event is B, then either B or C completes the scope.
            return completeWhenValueReachedCompared(view, value, (Comparator<E>) (Comparator) NATURAL_ORDER);
        }
        return completeWhenValueReachedCompared(view, value, null);
    }

    public static <E> CompletableSource completeWhenValueReachedCompared(
            final Observable<E> view,
            final E endedEvent, @Nullable final Comparator<E> comparator) {

        final Predicate2<E> scopeEndPredicate =
                comparator != null
                        ? (E next) -> {
                    return ScopedCompletables.isAtLeast(comparator, endedEvent, next);
                }
                        : (E next) -> {
                    return ScopedCompletables.isEqualValue(endedEvent, next);
                };

        // skip(1) ignores the first emitted event. takeUntil stops at the first event the
        // predicate accepts, and ignoreElements keeps only the completion or the error.
        return view.skip(1).takeUntil(scopeEndPredicate).ignoreElements();
    }

    private static boolean isAtLeast(final Comparator comparator, final Object endedEvent, final Object value) throws Exception {
        // The incoming value is compared against the end event, so this returns true once the
        // incoming value orders at or after the end event.
        return comparator.compare(value, endedEvent) >= 0;
    }

    private static boolean isEqualValue(final Object endedEvent, final Object value) throws Exception {
        return value.equals(endedEvent);
    }

    public static <E> CompletableSource toCompletable(final LifecycleScopeProvider<E> provider) throws OutsideScopeException {
        // Passes true, so an ended lifecycle goes through the outside-scope handler instead of
        // failing outright.
        return scopeAsCompletable(provider, true);
    }
}
