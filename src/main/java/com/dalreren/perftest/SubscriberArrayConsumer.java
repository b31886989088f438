package com.dalreren.perftest;

public interface SubscriberArrayConsumer<T> {

    /**
     * Receives every subscriber in one call, as a single array.
     */
    void subscribeAll(FlowSubscriber<? super T>[] subscriberArr);
}
