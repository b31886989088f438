package com.dalreren.perftest;

/**
 * The header a ContainerBox belongs to.
 */
public class RecordHeader {
}
