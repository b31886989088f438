package com.dalreren.perftest;

/**
 * The ARGB colour a fraction of the way between two colours, blended in linear light (the sRGB
 * channels are linearised, mixed, then encoded again) so a fade does not dip in brightness.
 */
public class ColorEvaluator {

    private static float toLinear(float srgb) {
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

    private static float toSrgb(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f : (float) (Math.pow(linear, 1.0f / 2.4f) * 1.055f - 0.055f);
    }

    public static int evaluate(float fraction, int startColor, int endColor) {
        if (startColor == endColor) {
            return startColor;
        }
        float startA = ((startColor >> 24) & 0xff) / 255f;
        float startR = toLinear(((startColor >> 16) & 0xff) / 255f);
        float startG = toLinear(((startColor >> 8) & 0xff) / 255f);
        float startB = toLinear((startColor & 0xff) / 255f);
        float endA = ((endColor >> 24) & 0xff) / 255f;
        float endR = toLinear(((endColor >> 16) & 0xff) / 255f);
        float endG = toLinear(((endColor >> 8) & 0xff) / 255f);
        float endB = toLinear((endColor & 0xff) / 255f);

        float a = startA + fraction * (endA - startA);
        float r = toSrgb(startR + fraction * (endR - startR)) * 255f;
        float g = toSrgb(startG + fraction * (endG - startG)) * 255f;
        float b = toSrgb(startB + fraction * (endB - startB)) * 255f;
        return Math.round(a * 255f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
