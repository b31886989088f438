package com.dalreren.perftest;

/**
 * An evaluation result that holds another value, e.g. the values of a comma list.
 */
public interface ValueWrapper {
    Object getValue();
}
