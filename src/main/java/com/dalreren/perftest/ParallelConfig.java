package com.dalreren.perftest;

/**
 * The parallel-request config handed to WebResourceProvider.ParallelConfigHandler.setParallelConfig;
 * its callers only pass it along.
 */
public class ParallelConfig {
}
