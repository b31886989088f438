package com.dalreren.perftest;

/**
 * One segment of a segmented source, described by its header.
 */
public class SegmentEntry {
    public SegmentHeader header;
}
