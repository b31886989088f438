// Stand-in for the ad SDK's bundled Lottie shape keyframe animation (an obfuscated copy of an animation
// player no registry serves): between two keyframes each point of the outline (start, control points,
// vertices) moves linearly, and the result is handed out as one reused Path.
package com.bytedance.adsdk.lottie.ox.dq;

import android.graphics.Path;
import android.graphics.PointF;

import com.dalreren.perftest.BaseKeyframeAnimation2;
import com.dalreren.perftest.GeometryUtils;
import com.dalreren.perftest.Keyframe2;
import com.dalreren.perftest.MathUtils;
import com.dalreren.perftest.PathData;
import com.dalreren.perftest.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class ShapeAnimation extends BaseKeyframeAnimation2<PathData, Path> {
    private final Path path = new Path();

    public ShapeAnimation(List<Keyframe2<PathData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe2<PathData> keyframe, float keyframeProgress) {
        PathData start = keyframe.startValue;
        PathData end = keyframe.endValue == null ? start : keyframe.endValue;
        GeometryUtils.buildPath(interpolate(start, end, keyframeProgress), path);
        return path;
    }

    /** Outlines of different lengths move only over the segments both have. */
    private static PathData interpolate(PathData start, PathData end, float progress) {
        int count = Math.min(start.getSegments().size(), end.getSegments().size());
        List<ShapeData> segments = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ShapeData from = start.getSegments().get(i);
            ShapeData to = end.getSegments().get(i);
            segments.add(new ShapeData(lerp(from.getCp1(), to.getCp1(), progress),
                    lerp(from.getCp2(), to.getCp2(), progress),
                    lerp(from.getVertex(), to.getVertex(), progress)));
        }
        return new PathData(lerp(start.getStart(), end.getStart(), progress),
                start.isClosed() || end.isClosed(), segments);
    }

    private static PointF lerp(PointF from, PointF to, float progress) {
        return new PointF(MathUtils.lerp(from.x, to.x, progress), MathUtils.lerp(from.y, to.y, progress));
    }
}
