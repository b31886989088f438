/*
 * Static helpers for drawing and number math: `buildPath` turns path data into an Android `Path`,
 * and the rest clamp, interpolate, add points and take a floored integer modulo. `buildPath` keeps
 * the previous vertex in one static scratch point that every call shares.
 */
package com.dalreren.perftest;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import java.util.List;

public class GeometryUtils {
    private static final PointF scratchPoint = new PointF();

    /**
     * Integer division rounded toward negative infinity: for x=-7, y=2 Java gives -3, and the
     * remainder check lowers it to -4; a zero y throws `ArithmeticException`.
     */
    private static int floorDiv(int x, int y) {
        int r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }

    public static void buildPath(PathData pathData, Path path) {
        path.reset();
        PointF start = pathData.getStart();
        path.moveTo(start.x, start.y);
        scratchPoint.set(start.x, start.y);
        for (int i = 0; i < pathData.getSegments().size(); i++) {
            ShapeData segment = (ShapeData) pathData.getSegments().get(i);
            PointF cp1 = segment.getCp1();
            PointF cp2 = segment.getCp2();
            PointF vertex = segment.getVertex();
            // A segment whose first control point lies on the previous vertex and whose second
            // lies on its own vertex is drawn as a straight line; any other segment is drawn as a
            // cubic curve.
            if (!cp1.equals(scratchPoint) || !cp2.equals(vertex)) {
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            } else {
                path.lineTo(vertex.x, vertex.y);
            }
            scratchPoint.set(vertex.x, vertex.y);
        }
        if (pathData.isClosed()) {
            path.close();
        }
    }

    public static void collectMatchingNode(ViewNode target, int depth, List<ViewNode> list, ViewNode currentNode, NamedNode namedNode) {
        // Adds the current node's child only when the target matches the name at this depth.
        if (target.matches(namedNode.getName(), depth)) {
            list.add(currentNode.child(namedNode.getName()).attach(namedNode));
        }
    }

    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }

    public static double clamp(double number, double min, double max) {
        // A value above max gives max, so clamp(5, 0, 3) is 3; if min exceeds max the result is
        // min.
        return Math.max(min, Math.min(max, number));
    }

    public static float clamp(float number, float min, float max) {
        return Math.max(min, Math.min(max, number));
    }

    public static int clamp(int number, int min, int max) {
        return Math.max(min, Math.min(max, number));
    }

    public static boolean isInRange(float number, float min, float max) {
        return number >= min && number <= max;
    }

    /**
     * Both arguments are cut to int first: floorModFloat(-7.9f, 2f) becomes floorMod(-7, 2) = -7 -
     * 2*(-4) = 1, so the result takes the sign of y.
     */
    public static int floorModFloat(float x, float y) {
        return floorMod((int) x, (int) y);
    }

    private static int floorMod(int x, int y) {
        return x - (y * (GeometryUtils.floorDiv(x, y)));
    }

    public static double lerpDouble(double start, double end, @FloatRange(from = 0.0d, to = 1.0d) double fraction) {
        return start + (fraction * (end - start));
    }

    public static float lerpFloat(float start, float end, @FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        return start + (fraction * (end - start));
    }

    public static int lerpInt(int start, int end, @FloatRange(from = 0.0d, to = 1.0d) float fraction) {
        // The cast truncates toward zero: lerpInt(0, 10, 0.25f) gives 2 and lerpInt(0, -5, 0.5f)
        // gives -2.
        return (int) (start + (fraction * (end - start)));
    }
}
