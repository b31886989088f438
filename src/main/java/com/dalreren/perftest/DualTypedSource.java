package com.dalreren.perftest;

/**
 * 需要既可以接收事件又可以发送事件的事件源需要同时实现EventSubscriber和EventPublisher接口
 */
public interface DualTypedSource<T, R> extends EventSubscriber<T>, EventPublisher<R> {
}
