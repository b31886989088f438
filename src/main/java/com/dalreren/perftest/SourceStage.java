package com.dalreren.perftest;

/**
 * The reading end of a channel (see ChannelPair).
 */
public interface SourceStage {
}
