/*
 * Reads one Lottie mask object from JSON into a Mask, taking the mode, path, opacity and inversion
 * flag and skipping any other property. The caller positions the reader at the object's start, and
 * the method consumes through its closing brace.
 */
package com.dalreren.perftest;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.AnimatedValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MaskParser {
    public static Mask parseMask(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        // Properties absent from the JSON keep these starting values, so a mask without "mode",
        // "pt" or "o" is built with null for them and inverted stays false.
        Mask.MaskMode maskMode = null;
        AnimatableShapeValue path = null;
        AnimatableIntegerValue opacity = null;
        boolean inverted = false;

        while (reader.hasNext()) {
            String propertyName = reader.nextName();
            // Reset to 3 for each property, so a mode string of "s", which sets nothing in the
            // switch below, falls through to subtract: "s" keeps 3 and yields MASK_MODE_SUBTRACT.
            int modeIndex = 3;
            switch (propertyName) {
                case "o":
                    opacity = AnimatedValueParser.parseOpacity(reader, composition);
                    continue;
                case "pt":
                    path = AnimatedValueParser.parsePath(reader, composition);
                    continue;
                case "inv":
                    inverted = reader.nextBoolean();
                    continue;
                case "mode":
                    String modeName = reader.nextString();
                    switch (modeName) {
                        case "a":
                            modeIndex = 0;
                            break;
                        case "i":
                            modeIndex = 1;
                            break;
                        case "n":
                            modeIndex = 2;
                            break;
                        case "s":
                            break;
                        // Any other mode string becomes -1, which the second switch turns into a
                        // logged warning and the add mode.
                        default:
                            modeIndex = -1;
                            break;
                    }

                    switch (modeIndex) {
                        case 0:
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case 1:
                            // The intersect case records its warning on the composition itself,
                            // separate from the log used for unknown modes.
                            composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        case 2:
                            maskMode = Mask.MaskMode.MASK_MODE_NONE;
                            break;
                        case 3:
                            maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        default:
                            WarningLog.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                    }
                    continue;
                default:
                    // Unrecognised keys have their value skipped whole, so the reader stays
                    // aligned on the next name.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        return new Mask(maskMode, path, opacity, inverted);
    }

}
