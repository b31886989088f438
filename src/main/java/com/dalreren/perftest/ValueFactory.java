package com.dalreren.perftest;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe value of type V from the animation JSON, scaling lengths by scale.
 */
public interface ValueFactory<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
