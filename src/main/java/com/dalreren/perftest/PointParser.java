/*
 * One shared parser that meets the `FloatValueParser` contract by reading a scaled point from JSON
 * through `PointJsonParser`.
 */
package com.dalreren.perftest;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

public class PointParser implements FloatValueParser {

    public static final PointParser INSTANCE = new PointParser();

    private PointParser() {
    }


    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        // The return type is Object to fit the interface; the value is a `PointF`.
        return parsePoint(reader, scale);
    }

    public PointF parsePoint(JsonReader reader, float scale) throws IOException {
        return PointJsonParser.parsePoint(reader, scale);
    }
}
