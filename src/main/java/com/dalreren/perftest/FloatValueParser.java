/*
 * A contract for reading the next JSON value as a V, using the given scale factor.
 */
package com.dalreren.perftest;

import android.util.JsonReader;

import java.io.IOException;

public interface FloatValueParser<V> {
   V parse(JsonReader reader, float scale) throws IOException;
}
