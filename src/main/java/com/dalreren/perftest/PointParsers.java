package com.dalreren.perftest;

import android.graphics.PointF;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a point from the animation JSON: two bare numbers, an [x, y] array or an {"x", "y"} object.
 */
public class PointParsers {
    private static final JsonReader.a_2 POINT_NAMES = JsonReader.a_2.a("x", "y");

    public static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        switch (reader.x()) {
            case NUMBER: {
                float x = (float) reader.q();
                float y = (float) reader.q();
                while (reader.k()) {
                    reader.C();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.b();
                float x = (float) reader.q();
                float y = (float) reader.q();
                while (reader.x() != JsonReader.Token.END_ARRAY) {
                    reader.C();
                }
                reader.e();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                float x = 0f;
                float y = 0f;
                reader.c();
                while (reader.k()) {
                    switch (reader.A(POINT_NAMES)) {
                        case 0:
                            x = valueFromObject(reader);
                            break;
                        case 1:
                            y = valueFromObject(reader);
                            break;
                        default:
                            reader.B();
                            reader.C();
                    }
                }
                reader.g();
                return new PointF(x * scale, y * scale);
            }
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.x());
        }
    }

    /** A number, or the first number of an array. */
    public static float valueFromObject(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.x();
        switch (token) {
            case NUMBER:
                return (float) reader.q();
            case BEGIN_ARRAY: {
                reader.b();
                float value = (float) reader.q();
                while (reader.k()) {
                    reader.C();
                }
                reader.e();
                return value;
            }
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
