/*
 * Reads one stroke object from the streaming JsonReader and builds a ShapeStroke with its name,
 * color, width, opacity, cap and join types, miter limit, hidden flag and dash pattern. The outer
 * switch, fed by reader.A(NAMES), picks the property to fill. Animated properties are handed to
 * KeyframeParserFactory together with the shared composition. Dash entries are read in an inner
 * loop with VALUE_NAMES, and each entry's name string routes its value to the offset or to the
 * dash list. Properties that never appear keep their defaults, and opacity is filled in after the
 * loop.
 */
package com.dalreren.perftest;

import com.oplus.anim.model.content.ShapeStroke;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeStrokeParser {

    /**
     * Built once and shared by every parse call.
     */
    public static final JsonReader.a_2 NAMES = JsonReader.a_2.a("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    public static final JsonReader.a_2 VALUE_NAMES = JsonReader.a_2.a("n", "v");

    /**
     * Parses the shape stroke.
     *
     */
    public static ShapeStroke parse(JsonReader reader,LottieComposition composition) throws IOException {
        String name = null;
        FloatKeyframeAnimation offset = null;
        List<FloatKeyframeAnimation> lineDashPattern = new ArrayList<>();
        FloatKeyframeAnimation width = null;
        ColorKeyframeAnimation color = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        boolean hidden = false;
        IntegerKeyframeAnimation opacity = null;
        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    name = reader.v();
                    break;
                case 1:
                    color = KeyframeParserFactory.parseColorAnimation(reader, composition);
                    break;
                case 2:
                    width = KeyframeParserFactory.parseScaledFloatAnimation(reader, composition);
                    break;
                case 3:
                    opacity = KeyframeParserFactory.parseIntegerAnimation(reader, composition);
                    break;
                case 4:
                    // The number read is reduced by one before indexing LineCapType.values(), so 1
                    // picks the first constant, while 0 or a value past the count throws
                    // ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.r() - 1];
                    break;
                case 5:
                    // The same one-based indexing is used for LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[reader.r() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.q();
                    break;
                case 7:
                    hidden = reader.m();
                    break;
                case 8:
                    reader.b();
                    while (reader.k()) {
                        reader.c();
                        // n and val are reset for each entry, so one entry's values never carry
                        // into the next.
                        String n = null;
                        FloatKeyframeAnimation val = null;
                        while (reader.k()) {
                            switch (reader.A(VALUE_NAMES)) {
                                case 0:
                                    n = reader.v();
                                    break;
                                case 1:
                                    val = KeyframeParserFactory.parseScaledFloatAnimation(reader, composition);
                                    break;
                                default:
                                    reader.B();
                                    reader.C();
                                    break;
                            }
                        }
                        reader.g();
                        // An entry without a name leaves n null, and switching on a null String
                        // throws NullPointerException; names other than o, d and g are ignored.
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                // Any d or g entry marks the composition and is added to the list,
                                // even if its value stayed null.
                                composition.setHasDashPattern(true);
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.e();
                    // A lone dash value is repeated, so [5] becomes [5, 5]; empty or longer lists
                    // are left as they are.
                    if (lineDashPattern.size() == 1) {
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.C();
            }
        }
        // Without an opacity key the stroke gets a single keyframe of 100 instead of null; the
        // other properties may still be null when passed on.
        if (opacity == null) {
            opacity = new IntegerKeyframeAnimation(Collections.singletonList(new Keyframe2<>(100)));
        }
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
    }
}
