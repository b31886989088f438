package com.dalreren.perftest;

/**
 * The header of a segmented source: the position the source starts at.
 */
public class SourceHeader {
    public int start;
}
