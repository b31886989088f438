package com.dalreren.perftest;

import android.content.res.Resources;
import android.graphics.PointF;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * Reads a transform object of the animation JSON ("ks" of a layer, "tr" of a group): anchor point
 * "a" and position "p" (in dp, scaled to pixels), scale "s" (in percent), rotation "r" (degrees)
 * and opacity "o" (0..100), and a repeater's start and end opacity "so" and "eo" (0..100), each
 * keyframed or static; other keys are skipped.
 */
public class AnimatableTransformParser {
    private static final JsonReader.a_2 NAMES = JsonReader.a_2.a("a", "p", "s", "r", "o", "so", "eo");
    private static final ValueFactory<PointF> POINT = PointParsers::jsonToPoint;
    private static final ValueFactory<PointF> SCALE = (reader, scale) -> {
        PointF percent = PointParsers.jsonToPoint(reader, scale);
        return new PointF(percent.x / 100f, percent.y / 100f);
    };
    private static final ValueFactory<Float> FLOAT = (reader, scale) -> PointParsers.valueFromObject(reader) * scale;

    public static AnimatableTransform parse(JsonReader reader, LottieComposition composition) throws IOException {
        float density = Resources.getSystem().getDisplayMetrics().density;
        List<Keyframe2<PointF>> anchorPoint = null;
        List<Keyframe2<PointF>> position = null;
        List<Keyframe2<PointF>> scale = null;
        FloatKeyframeAnimation rotation = null;
        IntegerKeyframeAnimation opacity = null;
        FloatKeyframeAnimation startOpacity = null;
        FloatKeyframeAnimation endOpacity = null;

        reader.c();
        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    anchorPoint = KeyframeParser.parseKeyframes(reader, composition, density, POINT, true);
                    break;
                case 1:
                    position = KeyframeParser.parseKeyframes(reader, composition, density, POINT, true);
                    break;
                case 2:
                    scale = KeyframeParser.parseKeyframes(reader, composition, 1f, SCALE, true);
                    break;
                case 3:
                    rotation = new FloatKeyframeAnimation(
                            KeyframeParser.parseKeyframes(reader, composition, 1f, FLOAT, false));
                    break;
                case 4:
                    opacity = KeyframeParserFactory.parseIntegerAnimation(reader, composition);
                    break;
                case 5:
                    startOpacity = new FloatKeyframeAnimation(
                            KeyframeParser.parseKeyframes(reader, composition, 1f, FLOAT, false));
                    break;
                case 6:
                    endOpacity = new FloatKeyframeAnimation(
                            KeyframeParser.parseKeyframes(reader, composition, 1f, FLOAT, false));
                    break;
                default:
                    reader.C();
            }
        }
        reader.g();
        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity,
                endOpacity);
    }
}
