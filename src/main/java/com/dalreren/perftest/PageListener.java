package com.dalreren.perftest;

/**
 * Hears a PageOwner's page events (see PageEventsKt).
 */
public interface PageListener {
}
