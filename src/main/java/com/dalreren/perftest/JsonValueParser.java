package com.dalreren.perftest;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe value of type T from the animation library's JSON reader, scaling lengths by
 * scale.
 */
public interface JsonValueParser<T> {
    T parse(JsonReader reader, float scale) throws IOException;
}
