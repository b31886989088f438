/*
 * Immutable holder that keeps two source stages and two sink stages together as one value.
 */
package com.dalreren.perftest;

public class ChannelPair {
    public final SourceStage secondSource;
    public final SinkStage firstSink;
    public final SinkStage secondSink;
    public final SourceStage firstSource;

    /**
     * Arguments come as both sources, then both sinks.
     */
    public ChannelPair(SourceStage firstSource, SourceStage secondSource, SinkStage firstSink, SinkStage secondSink) {
        this.secondSource = secondSource;
        this.firstSink = firstSink;
        this.secondSink = secondSink;
        this.firstSource = firstSource;
    }

}
