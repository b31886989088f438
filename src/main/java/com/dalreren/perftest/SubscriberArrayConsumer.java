/*
 * A callback that receives a whole array of subscribers at once.
 */
package com.dalreren.perftest;

import org.reactivestreams.Subscriber;

public interface SubscriberArrayConsumer<T> {

    void subscribeAll(Subscriber<? super T>[] subscriberArr);
}
