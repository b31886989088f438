// Stand-in for the animation library's value parsing as the app's parser copies call it: Lottie keeps
// AnimatableValueParser.parseInteger/parseShapeData and JsonUtils.jsonToPoint package-private, so this
// hands a mask's opacity and path, and a keyframe's control points, on to them from their own package.
package com.airbnb.lottie.parser;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class AnimatedValueParser {
    private AnimatedValueParser() {
    }

    public static AnimatableIntegerValue parseOpacity(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseInteger(reader, composition);
    }

    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        return JsonUtils.jsonToPoint(reader, scale);
    }

    public static AnimatableShapeValue parsePath(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseShapeData(reader, composition);
    }
}
