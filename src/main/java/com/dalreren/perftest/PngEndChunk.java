/*
 * Holds the four-character code of the PNG IEND chunk type, built by the inherited fourCc.
 */
package com.dalreren.perftest;

public class PngEndChunk extends ChunkHeader {

    public static final int CHUNK_TYPE = fourCc("IEND");
}
