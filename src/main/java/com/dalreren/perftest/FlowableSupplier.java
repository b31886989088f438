package com.dalreren.perftest;

/**
 * Supplies the AsyncSource that produces values of type T.
 */
public interface FlowableSupplier<T> {
    AsyncSource<T> getSource();
}
