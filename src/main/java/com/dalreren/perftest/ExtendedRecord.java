package com.dalreren.perftest;

/**
 * A record (type 4096 in ContainerBox) whose length depends on the count of its elements.
 */
public abstract class ExtendedRecord extends Record {
    public int count;
}
