/*
 * A stateless singleton value factory that reads a JSON point, scaled, into a PointF through
 * PointParsers.jsonToPoint. It takes the moshi-style JsonReader rather than the android.util one.
 */
package com.dalreren.perftest;

import android.graphics.PointF;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueFactory<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    private PointFParser() {
    }

    @Override
    public PointF parse(JsonReader jsonReader, float scale) throws IOException {
        return PointParsers.jsonToPoint(jsonReader, scale);
    }
}
