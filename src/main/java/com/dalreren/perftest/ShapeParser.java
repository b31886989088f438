/*
 * Builds a ShapeStroke from a JsonReader. It loops while reader.k() returns true and branches on
 * the int that reader.A(NAMES) returns. Float animations come from KeyframeParserFactory and the
 * transform comes from TransformParser, and both get the same composition.
 */
package com.dalreren.perftest;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {

    /**
     * The case numbers in parseShape follow the order of these five keys: case 0 goes with "nm"
     * and case 4 with "hd". Inserting a key here shifts every later case.
     */
    public static final JsonReader.a_2 NAMES = JsonReader.a_2.a("nm", "c", "o", "tr", "hd");

    public static ShapeStroke parseShape(
            JsonReader reader, Composition composition) throws IOException {
        // If a key never appears, its field stays null (or false for hidden) and is passed to
        // ShapeStroke that way.
        String name = null;
        FloatKeyframeAnimation opacity = null;
        FloatKeyframeAnimation width = null;
        TransformAnimation color = null;
        boolean hidden = false;

        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    name = reader.v();
                    break;
                case 1:
                    opacity = KeyframeParserFactory.parseFloatAnimation(reader, composition, false);
                    break;
                case 2:
                    width = KeyframeParserFactory.parseFloatAnimation(reader, composition, false);
                    break;
                case 3:
                    color = TransformParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.m();
                    break;
                default:
                    reader.C();
            }
        }

        return new ShapeStroke(name, opacity, width, color, hidden);
    }
}
