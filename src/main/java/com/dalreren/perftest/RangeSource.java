package com.dalreren.perftest;

/**
 * A source that covers a range of positions, from start to end.
 */
public interface RangeSource {
    int getStart();

    int getEnd();
}
