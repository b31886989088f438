package com.dalreren.perftest;

/**
 * The writing end of a channel (see ChannelPair).
 */
public interface SinkStage {
}
