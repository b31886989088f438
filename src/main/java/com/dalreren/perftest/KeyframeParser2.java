/*
 * Parses one keyframe from animation JSON: for animated properties parseBezierKeyframe reads
 * frame, start and end values, easing control points, a hold flag and path tangents, then builds
 * an easing interpolator; otherwise the whole value becomes a single keyframe. Interpolators built
 * from control points are shared through a class-wide cache keyed by a hash of the clamped points
 * and held by weak references, so identical easings reuse one object while unused ones can be
 * collected. Cache reads and writes lock on the class.
 */
package com.dalreren.perftest;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.utils.Utils;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KeyframeParser2 {
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Created lazily by getInterpolatorCache; in parseBezierKeyframe getCachedInterpolator runs
     * before putCachedInterpolator, so the map exists when put uses the field directly.
     */
    public static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;
    /**
     * Each key's position is the case number it selects in parseBezierKeyframe's switch, so
     * reordering this array changes which local each key fills.
     */
    public static JsonReader.a_2 NAMES = JsonReader.a_2.a(new String[] { "t", "s", "e", "o", "i", "h", "to", "ti" });

    @Nullable
    public static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        WeakReference<Interpolator> weakReference;
        synchronized (KeyframeParser2.class) {
            weakReference = getInterpolatorCache().get(hash);
        }
        return weakReference;
    }
    /**
     * The animated flag chooses between reading a full keyframe object and treating the current
     * value as a single unanimated keyframe.
     */
    public static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale, ValueFactory<T> valueParser, boolean animated) throws IOException {
        if (animated) {
            return parseBezierKeyframe(composition, reader, scale, valueParser);
        }
        return parseValueKeyframe(reader, scale, valueParser);
    }
    public static <T> Keyframe<T> parseBezierKeyframe(LottieComposition composition, JsonReader reader, float scale, ValueFactory<T> valueParser) throws IOException {
        float startFrame = 0.0f;
        boolean hold = false;
        Interpolator interpolator = null;
        reader.c();
        PointF cp1 = null;
        PointF cp2 = null;
        Object endValue = null;
        Object startValue = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        while (reader.k()) {
            switch (reader.A(NAMES)) {
                case 0:
                    startFrame = (float) reader.q();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    cp1 = PointParsers.jsonToPoint(reader, scale);
                    break;
                case 4:
                    cp2 = PointParsers.jsonToPoint(reader, scale);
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
                    break;
            }
        }
        reader.g();
        // A hold keyframe keeps its start value for the whole span, so the end value is replaced
        // and the easing has no effect.
        if (hold) {
            interpolator = LINEAR_INTERPOLATOR;
            endValue = startValue;
        } else if (cp1 == null || cp2 == null) {
            interpolator = LINEAR_INTERPOLATOR;
        } else {
            // Clamping bounds x to plus or minus scale and y to plus or minus 100 before hashing,
            // so extreme points share a key: with scale 2, cp1 (3, 150) becomes (2, 100).
            cp1.x = GeometryUtils.clamp(cp1.x, -scale, scale);
            cp1.y = GeometryUtils.clamp(cp1.y, -100.0f, 100.0f);
            cp2.x = GeometryUtils.clamp(cp2.x, -scale, scale);
            cp2.y = GeometryUtils.clamp(cp2.y, -100.0f, 100.0f);
            int hash = Utils.hashFor(cp1.x, cp1.y, cp2.x, cp2.y);
            WeakReference<Interpolator> cachedInterpolator = getCachedInterpolator(hash);
            if (cachedInterpolator != null) {
                interpolator = cachedInterpolator.get();
            }
            // The curve is rebuilt when nothing is cached or the weak reference has been cleared.
            // Division comes after hashing, so the key uses unscaled values while the curve uses
            // normalised ones: (2, 100) with scale 2 becomes (1, 50), changed in place on the
            // points.
            if (cachedInterpolator == null || interpolator == null) {
                cp1.x /= scale;
                cp1.y /= scale;
                cp2.x /= scale;
                cp2.y /= scale;
                try {
                    interpolator = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
                } catch (IllegalArgumentException e) {
                    // For the loop-back error, it retries with cp1.x capped at 1 and cp2.x raised
                    // to at least 0; any other rejected curve falls back to linear easing.
                    interpolator = e.getMessage().equals("The Path cannot loop back on itself.") ? PathInterpolatorCompat.create(Math.min(cp1.x, 1.0f), cp1.y, Math.max(cp2.x, 0.0f), cp2.y) : new LinearInterpolator();
                }
                try {
                    // An exception from storing in the cache is dropped, and the keyframe keeps
                    // its new interpolator either way.
                    putCachedInterpolator(hash, new WeakReference(interpolator));
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        }
        Keyframe<T> keyframe = new Keyframe(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }
    public static <T> Keyframe<T> parseValueKeyframe(JsonReader reader, float scale, ValueFactory<T> valueParser) throws IOException {
        return new Keyframe(valueParser.parse(reader, scale));
    }
    public static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArrayCompat();
        }
        return interpolatorCache;
    }
    public static void putCachedInterpolator(int hash, WeakReference<Interpolator> weakReference) {
        synchronized (KeyframeParser2.class) {
            interpolatorCache.put(hash, weakReference);
        }
    }
}
