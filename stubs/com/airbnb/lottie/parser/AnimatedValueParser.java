// Stand-in for the animation library's value parsing as the app's mask parser calls it: Lottie's
// AnimatableValueParser keeps parseInteger and parseShapeData package-private, so this hands a mask's
// opacity and path on to them from their own package.
package com.airbnb.lottie.parser;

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

    public static AnimatableShapeValue parsePath(JsonReader reader, LottieComposition composition) throws IOException {
        return AnimatableValueParser.parseShapeData(reader, composition);
    }
}
