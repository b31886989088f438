package com.dalreren.perftest;

import android.content.res.Resources;
import android.graphics.Color;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads an animated property (its "k" keyframes) of the animation JSON into its keyframes holder.
 */
public class KeyframeParserFactory {
    private static final ValueFactory<Float> FLOAT = (reader, scale) -> PointParsers.valueFromObject(reader) * scale;
    private static final ValueFactory<Integer> INTEGER =
            (reader, scale) -> Math.round(PointParsers.valueFromObject(reader) * scale);
    /** [r, g, b] or [r, g, b, a], each 0..1 (or all 0..255), into an ARGB int. */
    static final ValueFactory<Integer> COLOR = (reader, scale) -> {
        boolean isArray = reader.x() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.b();
        }
        double r = reader.q();
        double g = reader.q();
        double b = reader.q();
        double a = 1;
        if (reader.x() == JsonReader.Token.NUMBER) {
            a = reader.q();
        }
        if (isArray) {
            reader.e();
        }
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    };

    /** Lengths given in dp, scaled to pixels. */
    public static FloatKeyframeAnimation parseScaledFloatAnimation(JsonReader reader, LottieComposition composition)
            throws IOException {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return new FloatKeyframeAnimation(KeyframeParser.parseKeyframes(reader, composition, scale, FLOAT, false));
    }

    public static IntegerKeyframeAnimation parseIntegerAnimation(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new IntegerKeyframeAnimation(KeyframeParser.parseKeyframes(reader, composition, 1f, INTEGER, false));
    }

    public static ColorKeyframeAnimation parseColorAnimation(JsonReader reader, LottieComposition composition)
            throws IOException {
        return new ColorKeyframeAnimation(KeyframeParser.parseKeyframes(reader, composition, 1f, COLOR, false));
    }
}
