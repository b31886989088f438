package com.dalreren.perftest;

/**
 * Where a segment lies: its offset and its length.
 */
public class SegmentHeader {
    public int offset;
    public int length;
}
