package com.dalreren.perftest;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
    /**
     * Only the "k" key is read; every other key is skipped.
     */
    public static JsonReader.a_2 NAMES = JsonReader.a_2.a("k");
    public static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale,
                                                ValueFactory<T> valueFactory, boolean isDimensional) throws IOException {
        List<Keyframe2<T>> keyframes = new ArrayList<>();
        // A string value means an expression. A warning is recorded and an empty list is returned
        // without consuming the value.
        if (reader.x() == JsonReader.Token.STRING) {
            composition.addWarning("Effective doesn't support expressions.");
            return keyframes;
        }

        reader.c();
        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    if (reader.x() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.b();
                        // An array whose first element is a number is one static multi-value
                        // keyframe, not a list of keyframes.
                        if (reader.x() == JsonReader.Token.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueFactory, false, isDimensional));
                        } else {
                            while (reader.k()) {
                                keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueFactory, true, isDimensional));
                            }
                        }
                        reader.e();
                    } else {
                        keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueFactory, false, isDimensional));
                    }
                    break;
                default:
                    reader.C();
            }
        }
        reader.g();

        // Called even when no keyframes were parsed; an empty list is left as it is.
        setupKeyframeEndValues(keyframes);

        return keyframes;
    }

    /**
     * Sets the end frame of every keyframe to the start frame of the next keyframe, and a missing
     * end value to the start value of the next keyframe.
     *
     * Lastly, removes the last keyframe if it lacks a start or end value, unless it is the only one.
     */
    public static <T> void setupKeyframeEndValues(List<? extends  Keyframe2<T>> keyframes) {
        int size = keyframes.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size - 1; i++) {
            // In the json, the keyframes only specify their start values
            // We have to create end values for them based on the start values of the subsequent
            // Keyframe
            Keyframe2<T> keyframe = keyframes.get(i);
            Keyframe2<T> nextKeyframe = keyframes.get(i + 1);
            // Example: keyframes starting at frames 0 and 30 give the first one an end frame of
            // 30.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // Path keyframes cache their path, so it must be rebuilt once the end value is
                // filled in.
                if (keyframe instanceof PointKeyframePath) {
                    ((PointKeyframePath) keyframe).updatePath();
                }
            }
        }
        Keyframe2<T> lastKeyframe = keyframes.get(size - 1);
        // A single keyframe is always kept, even when it is incomplete.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
