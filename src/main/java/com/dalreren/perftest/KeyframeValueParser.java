package com.dalreren.perftest;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe: an animated one is an object (t start frame, s/e start/end value, o/i the
 * bezier out/in control points, h hold, to/ti path control points); a static one is the bare value.
 */
public class KeyframeValueParser {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final float MAX_CP_VALUE = 100;
    private static final JsonReader.a_2 NAMES = JsonReader.a_2.a("t", "s", "e", "o", "i", "h", "to", "ti");
    private static final JsonReader.a_2 INTERPOLATOR_NAMES = JsonReader.a_2.a("x", "y");

    public static <T> Keyframe2<T> parse(JsonReader reader, LottieComposition composition, float scale,
            ValueFactory<T> valueFactory, boolean animated, boolean isDimensional) throws IOException {
        if (!animated) {
            return new Keyframe2<>(valueFactory.parse(reader, scale));
        }
        PointF cp1 = null;
        PointF cp2 = null;
        // Per-axis control points: [0] for x, [1] for y; each point is (out/in x, out/in y).
        PointF[] axisCp1 = null;
        PointF[] axisCp2 = null;
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.c();
        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    startFrame = (float) reader.q();
                    break;
                case 1:
                    startValue = valueFactory.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueFactory.parse(reader, scale);
                    break;
                case 3:
                    if (isDimensional && reader.x() == JsonReader.Token.BEGIN_OBJECT) {
                        axisCp1 = parseAxisControlPoints(reader);
                    } else {
                        cp1 = PointParsers.jsonToPoint(reader, 1f);
                    }
                    break;
                case 4:
                    if (isDimensional && reader.x() == JsonReader.Token.BEGIN_OBJECT) {
                        axisCp2 = parseAxisControlPoints(reader);
                    } else {
                        cp2 = PointParsers.jsonToPoint(reader, 1f);
                    }
                    break;
                case 5:
                    hold = reader.r() == 1;
                    break;
                case 6:
                    pathCp1 = PointParsers.jsonToPoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = PointParsers.jsonToPoint(reader, scale);
                    break;
                default:
                    reader.C();
            }
        }
        reader.g();

        Interpolator interpolator = null;
        Interpolator xInterpolator = null;
        Interpolator yInterpolator = null;
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            interpolator = interpolatorFor(cp1, cp2);
        } else if (axisCp1 != null && axisCp2 != null) {
            xInterpolator = interpolatorFor(axisCp1[0], axisCp2[0]);
            yInterpolator = interpolatorFor(axisCp1[1], axisCp2[1]);
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe2<T> keyframe = new Keyframe2<>(composition, startValue, endValue, interpolator, xInterpolator,
                yInterpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /**
     * {"x": n or [xn, yn], "y": n or [xn, yn]}: the control point of the x axis and of the y axis.
     */
    private static PointF[] parseAxisControlPoints(JsonReader reader) throws IOException {
        float[] xs = {0f, 0f};
        float[] ys = {0f, 0f};
        reader.c();
        while (reader.k()) {
            switch (reader.A(INTERPOLATOR_NAMES)) {
                case 0:
                    readAxisPair(reader, xs);
                    break;
                case 1:
                    readAxisPair(reader, ys);
                    break;
                default:
                    reader.C();
            }
        }
        reader.g();
        return new PointF[] {new PointF(xs[0], ys[0]), new PointF(xs[1], ys[1])};
    }

    /** One number for both axes, or [x axis, y axis] (a lone array entry counts for both). */
    private static void readAxisPair(JsonReader reader, float[] out) throws IOException {
        if (reader.x() == JsonReader.Token.NUMBER) {
            out[0] = (float) reader.q();
            out[1] = out[0];
            return;
        }
        reader.b();
        out[0] = (float) reader.q();
        out[1] = reader.x() == JsonReader.Token.NUMBER ? (float) reader.q() : out[0];
        while (reader.k()) {
            reader.C();
        }
        reader.e();
    }

    /**
     * The cubic bezier easing through the two control points, x kept in 0..1 and y in -100..100.
     */
    private static Interpolator interpolatorFor(PointF cp1, PointF cp2) {
        float x1 = clamp(cp1.x, 0f, 1f);
        float y1 = clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE);
        float x2 = clamp(cp2.x, 0f, 1f);
        float y2 = clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE);
        try {
            return PathInterpolatorCompat.create(x1, y1, x2, y2);
        } catch (IllegalArgumentException e) {
            if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                return PathInterpolatorCompat.create(Math.min(x1, 1f), y1, Math.max(x2, 0f), y2);
            }
            return new LinearInterpolator();
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
