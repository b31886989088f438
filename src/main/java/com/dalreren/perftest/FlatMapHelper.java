/*
 * Flat-map shortcuts for publishers that implement Callable: the value is read by calling it
 * rather than by subscribing. subscribeScalarMapped lets a flatMap-style operator handle a
 * Callable source inline, and its return value tells the operator whether it must fall back to a
 * normal subscription. scalarFlatMap builds a Flowable for one known value whose mapped publisher
 * is resolved at subscription time. On both paths, a null from a Callable completes the subscriber
 * with no items, errors go to onError, and a mapped publisher that is not Callable gets the
 * subscriber subscribed to it directly.
 */
package com.dalreren.perftest;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;

import java.util.concurrent.Callable;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapHelper {
    private FlatMapHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns false only when source is not a Callable, which leaves the caller to subscribe
     * normally. When source is a Callable, every outcome, including errors, is signalled to output
     * here and true is returned.
     */
    public static <T, R> boolean subscribeScalarMapped(Publisher<T> source, Subscriber<? super R> output, ThrowingFunction<? super T, ? extends Publisher<? extends R>> mapper) {
        if (source instanceof Callable) {
            Object value;
            try {
                value = ((Callable<?>) source).call();
            } catch (Throwable ex) {
                RxExceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, output);
                return true;
            }
            // A null from call() counts as an empty source, so output completes at once and mapper
            // is never invoked.
            if (value == null) {
                EmptySubscription.complete(output);
                return true;
            }
            Publisher<? extends R> p;
            try {
                p = ObjectChecks.requireNonNull(mapper.apply((T) value), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                RxExceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, output);
                return true;
            }
            // An inner publisher that is Callable is read now, and its single value is handed over
            // through a ScalarSubscription, which emits it once output requests it.
            if (p instanceof Callable) {
                Object u;
                try {
                    u = ((Callable<?>) p).call();
                } catch (Throwable ex) {
                    RxExceptions.throwIfFatal(ex);
                    EmptySubscription.error(ex, output);
                    return true;
                }
                if (u == null) {
                    EmptySubscription.complete(output);
                    return true;
                }
                output.onSubscribe(new ScalarSubscription<>(output, (R) u));
            } else {
                p.subscribe(output);
            }
            return true;
        }
        return false;
    }

    public static <T, U> Flowable<U> scalarFlatMap(T t, ThrowingFunction<? super T, ? extends Publisher<? extends U>> mapper) {
        return RxJavaPlugins.R(new ScalarFlatMapPublisher<>(t, mapper));
    }

    public static final class ScalarFlatMapPublisher<T, R> extends Flowable<R> {

        public final ThrowingFunction<? super T, ? extends Publisher<? extends R>> mapper;
        public final T value;

        public ScalarFlatMapPublisher(T value, ThrowingFunction<? super T, ? extends Publisher<? extends R>> mapper) {
            this.value = value;
            this.mapper = mapper;
        }

        @Override // com.dalreren.perftest.Observable2
        public void subscribeActual(Subscriber<? super R> s) {
            Publisher<? extends R> p;
            try {
                p = ObjectChecks.requireNonNull(this.mapper.apply(this.value), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                EmptySubscription.error(ex, s);
                return;
            }
            if (p instanceof Callable) {
                Object u = null;
                try {
                    u = ((Callable) p).call();
                } catch (Throwable ex) {
                    RxExceptions.throwIfFatal(ex);
                    EmptySubscription.error(ex, s);
                    return;
                }
                if (u == null) {
                    EmptySubscription.complete(s);
                    return;
                } else {
                    s.onSubscribe(new ScalarSubscription(s, u));
                    return;
                }
            }
            p.subscribe(s);
        }
    }
}
