package com.dalreren.perftest;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {

    /**
     * Case numbers in parse follow this array's order, so reordering or inserting names changes
     * which field each key fills.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of(new String[] { "s", "e", "o", "nm", "m", "hd" });

    /**
     * Keys may come in any order. Absent keys leave their field null, and hd stays false.
     */
    public static ShapeTrimPath parse(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        ShapeTrimPath.Type type = null;
        AnimatableFloat analogInt = null;
        AnimatableFloat analogInt2 = null;
        AnimatableFloat analogInt3 = null;
        boolean hd = false;
        while (reader.k()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    analogInt = AnimatableParsers.parseFloat(reader, composition, false);
                    break;
                case 1:
                    analogInt2 = AnimatableParsers.parseFloat(reader, composition, false);
                    break;
                case 2:
                    analogInt3 = AnimatableParsers.parseFloat(reader, composition, false);
                    break;
                case 3:
                    name = reader.v();
                    break;
                case 4:
                    type = ShapeTrimPath.Type.forId(reader.r());
                    break;
                case 5:
                    hd = reader.m();
                    break;
                default:
                    reader.C();
                    break;
            }
        }
        // The three animatable values go to the constructor in "s", "e", "o" order.
        return new ShapeTrimPath(name, type, analogInt, analogInt2, analogInt3, hd);
    }
}
