package com.dalreren.perftest;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads single values of the animation JSON that are not keyframed.
 */
public class JsonReaderUtils {

    /** A colour given as [r, g, b] or [r, g, b, a] (each 0..1, or all 0..255), as an ARGB int. */
    public static int parseColor(JsonReader reader) throws IOException {
        return KeyframeParserFactory.COLOR.parse(reader, 1f);
    }
}
