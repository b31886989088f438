package com.dalreren.perftest;

/**
 * One child record of a ContainerBox: its type and its data as ints.
 */
public abstract class Record {
    public int type;

    public abstract int[] toArray();
}
