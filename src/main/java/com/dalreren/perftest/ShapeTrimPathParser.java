/*
 * Builds a ShapeTrimPath from the fields of one JSON object: three animatable float values, a
 * name, a type looked up by integer id, and a hidden flag. It only reads fields, so the caller
 * must have entered the object beforehand and must leave it after parse returns.
 */
package com.dalreren.perftest;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {

    /**
     * Positions match the case numbers in parse, so reordering this array changes which field each
     * key fills.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of(new String[] { "s", "e", "o", "nm", "m", "hd" });

    public static ShapeTrimPath parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        ShapeTrimPath.Type type = null;
        AnimatableFloatValue analogInt = null;
        AnimatableFloatValue analogInt2 = null;
        AnimatableFloatValue analogInt3 = null;
        boolean hd = false;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    analogInt = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 1:
                    analogInt2 = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 2:
                    analogInt3 = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    type = ShapeTrimPath.Type.forId(reader.nextInt());
                    break;
                case 5:
                    hd = reader.nextBoolean();
                    break;
                default:
                    // Unrecognised keys are skipped so the reader stays in step with the next
                    // field.
                    reader.skipValue();
                    break;
            }
        }
        // Fields absent from the JSON reach the constructor as null, or as false for hd.
        return new ShapeTrimPath(name, type, analogInt, analogInt2, analogInt3, hd);
    }
}
