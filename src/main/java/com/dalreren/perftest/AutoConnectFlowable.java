/*
 * Wraps a connectable flowable so that it connects to its upstream once a set number of
 * subscribers have arrived. Each subscription is passed to the source first and then counted. The
 * subscriber whose arrival makes the count equal the threshold triggers connect, and the
 * connection's disposable goes to the given consumer.
 */
package com.dalreren.perftest;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import org.reactivestreams.Subscriber;

public final class AutoConnectFlowable<T> extends Flowable<T> {
    public final ConsumerCallback<? super Disposable> connectConsumer;
    public final ConnectableFlowable<? extends T> source;
    public final AtomicInteger subscriberCount = new AtomicInteger();
    public final int subscriberThreshold;

    public AutoConnectFlowable(ConnectableFlowable<? extends T> source, int numberOfSubscribers, ConsumerCallback<? super Disposable> connection) {
        this.source = source;
        this.subscriberThreshold = numberOfSubscribers;
        this.connectConsumer = connection;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(subscriber);
        // The test is for equality, not >=, so connect runs once: with a threshold of 2 the second
        // subscriber connects and the third does not. A threshold of zero or less is never
        // reached, because the count starts at 1.
        if (this.subscriberCount.incrementAndGet() == this.subscriberThreshold) {
            this.source.connect(this.connectConsumer);
        }
    }
}
