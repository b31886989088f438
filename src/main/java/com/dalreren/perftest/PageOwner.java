package com.dalreren.perftest;

/**
 * Something that has pages whose events PageListeners hear (see PageEventsKt).
 */
public interface PageOwner {
}
