package com.dalreren.perftest;

import java.util.concurrent.atomic.AtomicInteger;

public final class AutoConnectFlowable<T> extends BaseFlowable<T> {
    public final ConsumerCallback<? super Disposable2> connectConsumer;
    public final ConnectableSource<? extends T> source;
    public final AtomicInteger subscriberCount = new AtomicInteger();
    public final int subscriberThreshold;

    public AutoConnectFlowable(ConnectableSource<? extends T> source, int numberOfSubscribers, ConsumerCallback<? super Disposable2> connection) {
        this.source = source;
        this.subscriberThreshold = numberOfSubscribers;
        this.connectConsumer = connection;
    }

    @Override
    public void subscribeActual(FlowSubscriber<? super T> subscriber) {
        this.source.subscribe(subscriber);
        // Subscribes before counting, so the subscriber that reaches the threshold is attached
        // before connect. Connects once, on exactly that count. A threshold of 0 or less is never
        // reached, because the first count is 1.
        if (this.subscriberCount.incrementAndGet() == this.subscriberThreshold) {
            this.source.connect(this.connectConsumer);
        }
    }
}
